/*
 * Image actor that is hidden on creation; pop fades it in over 3 seconds while raising it 40 units
 * and growing it to double size about its centre, then runs the listener, which FontManager uses
 * to advance the simulation.
 */
package com.dorberia.bottle.shooting.games.fonts;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorberia.bottle.shooting.games.OnActionCompleted;
import com.dorberia.bottle.shooting.games.simulation.ImageActor;

public class Bomb extends ImageActor
{

	private static final float DURATION = 3f;

	public Bomb (String regionName, TextureRegion region)
	{
		super(regionName, region);
		hide();
		// A centred origin makes scaleTo grow the image about its middle.
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public void pop (OnActionCompleted actionListener)
	{
		// Position and scale are not reset, so a second pop starts 40 units higher and is already
		// at scale 2.
		Action actions = Actions.parallel(Actions.moveBy(0, 40, DURATION), Actions.fadeIn(DURATION), Actions.scaleTo(2, 2, DURATION));
		addAction(Actions.sequence(actions, Actions.run(actionListener)));
	}
}
