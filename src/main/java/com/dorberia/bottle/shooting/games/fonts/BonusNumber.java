/*
 * Bonus digits shown above a bottle; popUp puts the group back at its stored resting y, raises it
 * 40 units while fading it out over 2 seconds, then drops it back.
 */
package com.dorberia.bottle.shooting.games.fonts;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

public class BonusNumber extends ImageNumber
{
	private float restingY;

	public BonusNumber (String name, Array<TextureAtlas.AtlasRegion> regions)
	{
		super(name, regions);
	}

	/**
	 * Only records the resting height for popUp; the group's transform origin is left unchanged.
	 */
	@Override
	public void setOriginY (float y)
	{
		restingY = y;
	}

	public void popUp ()
	{
		setY(restingY);
		show();
		Action actions[] = new Action[2];
		actions[0] = Actions.parallel(Actions.moveBy(0, 40, 2f), Actions.fadeOut(2f));
		// The instant -40 undoes the rise, so the group ends at its starting y.
		actions[1] = Actions.moveBy(0, -40, 0);
		addAction(Actions.sequence(actions));
	}
}
