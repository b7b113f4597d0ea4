/*
 * Bonus sign that, when popped, becomes visible and bounces upward through the tween engine, then
 * fades out over 2 seconds. It implements Tweenable so the engine can read and write its x, y and
 * rotation through getTweenValue and tweenUpdated. The completion callback adds the scene2d fade
 * once the bounce ends, so the two animation systems run one after the other.
 */
package com.dorberia.bottle.shooting.games.fonts;

import aurelienribon.libgdx.tween.Tween;
import aurelienribon.libgdx.tween.Tweenable;
import aurelienribon.libgdx.tween.callbacks.TweenCompleteCallback;
import aurelienribon.libgdx.tween.equations.Bounce;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorberia.bottle.shooting.games.simulation.ImageActor;
import com.dorberia.bottle.shooting.games.simulation.TweenTypes;

public class Bonus extends ImageActor implements Tweenable
{
	/**
	 * One callback instance is shared by every pop.
	 */
	private final TweenCompleteCallback callback = new TweenCompleteCallback()
	{

		@Override
		public void tweenComplete (Tween tween)
		{
			Bonus.this.addAction(Actions.fadeOut(2f));
		}

	};

	public Bonus (String regionName, TextureRegion region)
	{
		super(regionName, region);
		// The sign is drawn at double size about its centre.
		setOrigin(getWidth() / 2, getHeight() / 2);
		setScale(2, 2);
		hide();
	}

	public void pop ()
	{
		show();
		// The target is relative to the current y, so popping again before it
		// resets ends 50 higher each time. The duration is 1000 ms.
		Tween.to(this, TweenTypes.Y, Bounce.OUT, 50f + getY(), 1000L).onComplete(callback);
	}

	@Override
	public float getTweenValue (int tweenType)
	{
		// Other types read as 0 and are ignored on update.
		float value = 0.0f;
		// Keyed by the TweenTypes constants that the tween engine passes back.
		switch (tweenType)
		{
			case TweenTypes.X:
				value = getX();
				break;
			case TweenTypes.Y:
				value = getY();
				break;
			case TweenTypes.ROTATION:
				value = getRotation();
				break;
		}
		return value;
	}

	@Override
	public void tweenUpdated (int tweenType, float newValue)
	{
		switch (tweenType)
		{
			case TweenTypes.X:
				setX(newValue);
				break;
			case TweenTypes.Y:
				setY(newValue);
				break;
			case TweenTypes.ROTATION:
				setRotation(newValue);
				break;
		}
	}
}
