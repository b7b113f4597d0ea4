/*
 * A lid sprite that pops off a bottle. record stores a spot at the bottle's top, and flyTo resets
 * the lid to that spot, shows it and starts tweens that drift it sideways, spin it, and make it
 * rise and then fall to toY. The tween library reads and writes x, y and rotation through
 * getTweenValue and tweenUpdated. Call record before flyTo, or reset starts from zero or stale
 * values.
 */
package com.dorberia.bottle.shooting.games.simulation;

import aurelienribon.libgdx.tween.Tween;
import aurelienribon.libgdx.tween.TweenSequence;
import aurelienribon.libgdx.tween.Tweenable;
import aurelienribon.libgdx.tween.equations.Cubic;
import aurelienribon.libgdx.tween.equations.Linear;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorberia.bottle.shooting.games.S;

import java.util.Random;

/**
 * Lid that flies off a bottle, tweened through x, y and rotation.
 */
public class Lid extends ImageActor implements Tweenable {
	private static final int DURATION	= 2500;
	private static final int RISE_DURATION = 500;
	private static final int FALL_DURATION = 2000;
	
	private float recordX, recordY;
	
	public Lid(String name, TextureRegion region) {
		super(name, region);
		
		this.setOrigin(this.getWidth()/2, this.getHeight()/2);
	}
	
	public void flyTo(float toY, float kickY) {
		Random r = S.getInstance().getRandom();
		final float horizontalRange = 100f;
		// Sideways drift lies in [-50, 50).
		final float deltaX = (r.nextFloat()-0.5f)*horizontalRange;
		float deltaRot;
		// Redraws until the spin is at least half a turn in either direction, giving a value in
		// [-360, -180] or [180, 360).
		do {
			deltaRot = (r.nextFloat()-0.5f)*360*2;
		}while(Math.abs(deltaRot) < 180f);
		
		reset();
		
		show();
		
		// X and rotation run the full 2500 ms, matching the 500 ms rise plus the 2000 ms fall of
		// the Y sequence.
		Tween.to(this, TweenTypes.X, Linear.INOUT, this.getX()+deltaX, DURATION);
		Tween.to(this, TweenTypes.ROTATION, Linear.INOUT, deltaRot, DURATION);
		TweenSequence.start(
						Tween.to(this, TweenTypes.Y, Cubic.OUT, toY+kickY + r.nextFloat()*kickY/2, RISE_DURATION),
						Tween.to(this, TweenTypes.Y, Cubic.IN, toY, FALL_DURATION)
					);
	}
	
	@Override
	public float getTweenValue(int tweenType) {
		switch(tweenType) {
			case TweenTypes.X : return this.getX();
			case TweenTypes.Y : return this.getY();
			case TweenTypes.ROTATION : return this.getRotation();
		}
		
		return 0;
	}

	@Override
	public void tweenUpdated(int tweenType, float newValue) {
		switch(tweenType) {
			case TweenTypes.X : this.setX(newValue);	break;
			case TweenTypes.Y : this.setY(newValue);	break;
			case TweenTypes.ROTATION : this.setRotation(newValue);	break;
		}
	}
	
	public void record(Bottle b) {
		this.recordX = b.getX();
		// Aligns the lid's top edge with the bottle's top edge.
		this.recordY = b.getY() + b.getHeight() - this.getHeight();
	}
	
	public void reset() {
		this.setX(recordX);
		this.setY(recordY);
		this.setRotation(0);
	}
}
