/*
 * Bomb image that cycles HIDE → SHRINK → SHOW → HIDE as update() accumulates stateTime, which
 * resets to 0 on each change. shrink() starts an endless blink; after 1.5 in SHRINK the blink is
 * cleared and the bomb shows, and after 2 in SHOW it hides.
 */
package com.dorberia.bottle.shooting.games.simulation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class Bomb extends ImageActor {
	public Bomb(String name, TextureRegion region) {
		super(name, region);
		setOrigin(getWidth()/2, getHeight()/2);
	}

	static final int HIDE=0;
	static final int SHRINK=1;
	static final int SHOW=2;
	int state=HIDE;
	float stateTime=0;
	
	public void update(float deltaTime) {
		stateTime+=deltaTime;
		if(state==SHRINK){
			if(stateTime>=1.5f){
				// Removes the endless blink so it no longer toggles alpha once shown.
				clearActions();
				show();
			}
		}else if(state==SHOW){
			if(stateTime>=2){
				hide();
			}
		}
	}

	public boolean isHide() {
		return state==HIDE;
	}
	
	@Override
	public boolean isShow() {
		return state==SHOW;
	}
	
	@Override
	public void show() {
		state=SHOW;
		super.show();
		stateTime=0;
	}

	@Override
	public void hide() {
		state=HIDE;
		super.hide();
		stateTime=0;
	}

	public void shrink() {
		state=SHRINK;
		stateTime=0;
		// Waits 0.4 then sets alpha to 1, waits 0.4 then sets alpha to 0, giving a 0.8 blink
		// period.
		Action blinkAction=Actions.sequence(Actions.delay(0.4f, Actions.fadeIn(0)),Actions.delay(0.4f, Actions.fadeOut(0)));
		addAction(Actions.forever(blinkAction));
	}
}
