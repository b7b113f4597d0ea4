package com.dorberia.bottle.shooting.games.screens;

import aurelienribon.libgdx.tween.Tween;
import aurelienribon.libgdx.tween.Tweenable;
import aurelienribon.libgdx.tween.callbacks.TweenCompleteCallback;
import aurelienribon.libgdx.tween.equations.Bounce;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorberia.bottle.shooting.games.simulation.ImageActor;

public class MiddleTitle  extends ImageActor implements Tweenable{
	public MiddleTitle(String name, TextureRegion region) {
		super(name, region);
		setOrigin(getWidth()/2, getHeight()/2);
	}
	
	public void pop(TweenCompleteCallback callback) {
		// Starts 100 units left of the current x and bounces back to it over 2000, so the position
		// must be set before this call.
		Tween.from(this, 0,Bounce.OUT, getX()-100, 2000).onComplete(callback);
	}

	// tween types: 0 = x, 1 = y, 2 = rotation
	@Override
	public void tweenUpdated(int type, float newValue) {
		switch(type){
			case 0:{
				setX(newValue);
			}break;
			case 1:{
				setY(newValue);
			}break;
			case 2:{
				setRotation(newValue);
			}break;
		}
		
	}

	@Override
	public float getTweenValue(int type) {
		// Unknown tween types read as 0.
		float value=0;
		switch(type){
		case 0:{
			value= getX();
		}break;
		case 1:{
			value= getY();
		}break;
		case 2:{
			value= getRotation();
		}break;
		}
		return value;
	}
	
}
