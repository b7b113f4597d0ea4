/*
 * Bottle image that rocks briefly by rotating 8 degrees away and back over 0.2 each, pivoting on
 * one side edge at mid-height. Rotation is zeroed first so each shake starts upright.
 */
package com.dorberia.bottle.shooting.games.simulation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class Bottle extends ImageActor{
	private static final float STEP=8;
	private static final float DURATION=0.2f;
	public Bottle(String name, TextureRegion region) {
		super(name,region);
		
		setOrigin(getWidth()/2,getHeight()/2);
	}
	
	public void shakeRight() {
		// Pivot on the right edge; origin y stays at half height from the constructor.
		setOriginX(getWidth());
		setRotation(0);
		addAction(Actions.sequence(Actions.rotateBy(-STEP, DURATION),Actions.rotateBy(STEP, DURATION)));
	}
	
	public void shakeLeft() {
		setOriginX(0);
		setRotation(0);
		addAction(Actions.sequence(Actions.rotateBy(STEP, DURATION),Actions.rotateBy(-STEP, DURATION)));
	}
	
}
