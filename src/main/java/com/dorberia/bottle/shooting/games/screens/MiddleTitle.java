/*
 * Heading image for the result screen that slides in from the left with a bounce. Implementing
 * Tweenable lets the tween library read X, Y or rotation through getTweenValue and write it back
 * through tweenUpdated.
 */
package com.dorberia.bottle.shooting.games.screens;

import aurelienribon.libgdx.tween.Tween;
import aurelienribon.libgdx.tween.Tweenable;
import aurelienribon.libgdx.tween.callbacks.TweenCompleteCallback;
import aurelienribon.libgdx.tween.equations.Bounce;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorberia.bottle.shooting.games.simulation.ImageActor;
import com.dorberia.bottle.shooting.games.simulation.TweenTypes;

public class MiddleTitle  extends ImageActor implements Tweenable{
	public MiddleTitle(String name, TextureRegion region) {
		super(name, region);
		// A centred origin lets MiddleScreen use getX()+getOriginX() as the title's centre.
		setOrigin(getWidth()/2, getHeight()/2);
	}
	
	public void pop(TweenCompleteCallback callback) {
		// Tween.from starts 100 units left of the current x and bounces back to it over 2000, then
		// runs callback.
		Tween.from(this, TweenTypes.X,Bounce.OUT, getX()-100, 2000).onComplete(callback);
	}

	@Override
	public void tweenUpdated(int type, float newValue) {
		switch(type){
			case TweenTypes.X:{
				setX(newValue);
			}break;
			case TweenTypes.Y:{
				setY(newValue);
			}break;
			case TweenTypes.ROTATION:{
				setRotation(newValue);
			}break;
		}
		
	}

	@Override
	public float getTweenValue(int type) {
		// An unknown type reads as 0 and is ignored when written back.
		float value=0;
		switch(type){
		case TweenTypes.X:{
			value= getX();
		}break;
		case TweenTypes.Y:{
			value= getY();
		}break;
		case TweenTypes.ROTATION:{
			value= getRotation();
		}break;
		}
		return value;
	}
	
}
