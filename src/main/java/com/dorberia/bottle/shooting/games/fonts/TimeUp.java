/*
 * Hidden time-up sign that pop fades in over 3 seconds while raising it 40 units and stretching it
 * about its centre, then runs the listener.
 */
package com.dorberia.bottle.shooting.games.fonts;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorberia.bottle.shooting.games.OnActionCompleted;
import com.dorberia.bottle.shooting.games.simulation.ImageActor;

public class TimeUp extends ImageActor
{

	private static final float DURATION = 3f;

	public TimeUp (String regionName, TextureRegion region)
	{
		super(regionName, region);
		setOrigin(getWidth() / 2, getHeight() / 2);
		hide();
	}

	public void pop (OnActionCompleted actionListener)
	{
		// Scales unevenly, 2.5 wide by 2 high.
		Action actions = Actions.parallel(Actions.moveBy(0, 40, DURATION), Actions.fadeIn(DURATION), Actions.scaleTo(2.5f, 2f, DURATION));
		addAction(Actions.sequence(actions, Actions.run(actionListener)));
	}
}
