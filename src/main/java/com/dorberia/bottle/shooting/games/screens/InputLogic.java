/*
 * Turns a swipe that starts in a bottom-centre zone of the screen into a throw. Every touch is
 * also forwarded to the simulation's stage. Touch down records the time and, inside the zone, the
 * position. Touch up computes the drag vector and duration and calls throwStone if the finger was
 * held no more than one second. The back key calls simulation.back.
 */
package com.dorberia.bottle.shooting.games.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.dorberia.bottle.shooting.games.simulation.Simulation;

/**
 * Handles touch and key input for the game screen.
 * 
 */
public class InputLogic extends InputAdapter {

	private int x;
	private int y;
	private long mDownTime = 0;
	private final Vector2 direction=new Vector2();
	private boolean isValidInput=false;
	private final Simulation mSimulation;
	private final int left;
	private final int right;
	private final int top;
	private final int bottom;
	

	public InputLogic(final Simulation simulation) {
		mSimulation = simulation;
		final int w = Gdx.graphics.getWidth();
		// The zone is the middle three fifths of the width and the bottom quarter of the height,
		// in y-down screen pixels. For example, on 480x800 it covers x 96 to 384 and y 600 to 800.
		left = w / 5;
		right = w * 4 / 5;
		final int h = Gdx.graphics.getHeight();
		top = h * 3 / 4;
		bottom = h;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		mSimulation.stage.touchDown(x, y, pointer, button);
		// The time is recorded on every touch, even outside the zone.
		mDownTime = System.currentTimeMillis();
		if (x >= left && x <= right && y >= top && y <= bottom) {
			isValidInput=true;
			this.x = x;
			this.y = y;
		}
		// Touches are always reported as consumed.
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		mSimulation.stage.touchUp(x, y, pointer, button);
		// The flag is cleared on every touch up, so each throw needs a new touch down inside the
		// zone.
		if (isValidInput){
			isValidInput=false;
			final long heldTime = System.currentTimeMillis() - mDownTime;
			if (heldTime<=1000){
				// y is flipped because screen y grows downward, so an upward swipe gives positive
				// y. For example, down at (200,700) and up at (230,600) gives (30,100).
				direction.set(x - this.x, this.y - y);
				mSimulation.throwStone(direction, heldTime);
			}
		}
		return true;
	}

	
	@Override
	public boolean keyDown(int keycode) {
		switch (keycode){
		case Input.Keys.BACK:
			mSimulation.back();
			break;
		}
		// BACK is not consumed here; the result comes from InputAdapter.
		return super.keyDown(keycode);
	}

}
