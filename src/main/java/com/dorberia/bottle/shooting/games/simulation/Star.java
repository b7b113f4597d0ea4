/*
 * Star image that bursts once after a delay: starting at half scale, it spins a full turn and
 * grows to triple size over one second.
 */
package com.dorberia.bottle.shooting.games.simulation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class Star extends ImageActor {

	static final float DURATION = 1.0f;
	static final float STAR_SHRINK_STEP = 0.1f;

	public Star(String name, final TextureRegion region) {
		super(name, region);
		this.setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public void shrink(float delay) {
		setScaleX(0.5f);
		setScaleY(0.5f);
		// fadeIn(0) makes it opaque at once; the fade-out covers the second half second.
		Action fadeInOut = Actions.sequence(Actions.fadeIn(0),
				Actions.delay(DURATION / 2, Actions.fadeOut(DURATION / 2)));
		Action effect = Actions.parallel(fadeInOut,
				Actions.rotateBy(360, DURATION), Actions.scaleTo(3, 3, 1));
		Action action = Actions.delay(delay, effect);
		addAction(action);
	}
}
