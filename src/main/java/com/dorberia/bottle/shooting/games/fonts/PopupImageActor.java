/*
 * Praise image; popUp restarts at originalY, rises 40 while fading out over 2 seconds and then
 * drops back. The listener overload runs its listener after that, and showUp only fades it out
 * without moving it.
 */
package com.dorberia.bottle.shooting.games.fonts;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorberia.bottle.shooting.games.OnActionCompleted;
import com.dorberia.bottle.shooting.games.simulation.ImageActor;

public class PopupImageActor extends ImageActor
{
	/**
	 * Must be set by the creator before popUp; otherwise the Java default 0 is used.
	 */
	public float originalY;

	public PopupImageActor (String name, TextureRegion region)
	{
		super(name, region);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public void popUp ()
	{
		setY(originalY);
		show();
		Action actions[] = new Action[2];
		actions[0] = Actions.parallel(Actions.moveBy(0, 40, 2f), Actions.fadeOut(2f));
		actions[1] = Actions.moveBy(0, -40, 0);
		addAction(Actions.sequence(actions));
	}

	public void popUp (OnActionCompleted listener)
	{
		setY(originalY);
		show();
		Action actions = Actions.sequence(Actions.parallel(Actions.moveBy(0, 40, 2f), Actions.fadeOut(2f)),
				Actions.moveBy(0, -40, 0));

		// The listener runs only after the rise and the drop-back are complete.
		addAction(Actions.sequence(actions, Actions.run(listener)));
	}

	/**
	 * Shows the actor and fades it out again.
	 */
	public void showUp ()
	{
		show();
		addAction(Actions.fadeOut(2f));

	}

}
