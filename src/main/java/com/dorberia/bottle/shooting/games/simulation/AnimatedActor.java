/*
 * Image actor that plays a frame animation by swapping its drawable's region on each act call.
 * startTime holds elapsed animation time, with INVALID meaning stopped; start() sets it to 0. A
 * non-looping run ends after frames×deltaTime, returns to the first frame and calls the listener.
 * hideAfterAnimation installs a listener that hides the actor.
 */
package com.dorberia.bottle.shooting.games.simulation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public class AnimatedActor extends ImageActor {
	public interface OnCompleteListener{
		void complete();
	}
	
	private static final float INVALID = -1;
	private final Animation<TextureRegion> animation;
	private final TextureRegionDrawable drawable;
	/**
	 * -1 cannot collide with a running time, which starts at 0 and only grows.
	 */
	private float startTime = INVALID;
	private final float duration;
	public boolean looping = false;
	private final boolean isAutoResize;
	private OnCompleteListener listener;

	public AnimatedActor(String name, float deltaTime, boolean resize,
			Array<TextureAtlas.AtlasRegion> regionList) {
		super(name, new TextureRegionDrawable(regionList.first()));
		setOrigin(getWidth() / 2, getHeight() / 2);
		// The cast holds because the super call was given a TextureRegionDrawable; keeping it lets
		// useRegion swap frames without making new drawables.
		this.drawable = (TextureRegionDrawable) getDrawable();
		animation = new Animation<TextureRegion>(deltaTime, regionList);
		// E.g. 16 frames at 0.1 gives 1.6 of running time.
		duration = regionList.size * deltaTime;
		isAutoResize = resize;
	}
	
	public AnimatedActor(String name, float deltaTime, boolean resize,
			TextureRegion[] regionList) {
		super(name, new TextureRegionDrawable(regionList[0]));
		setOrigin(getWidth() / 2, getHeight() / 2);
		this.drawable = (TextureRegionDrawable) getDrawable();
		animation = new Animation<TextureRegion>(deltaTime, regionList);
		duration = regionList.length * deltaTime;
		isAutoResize = resize;
	}
	
	private final OnCompleteListener hideOnComplete=new OnCompleteListener() {
		
		@Override
		public void complete() {
			hide();
		}
	};
	/**
	 * A null listener leaves any earlier listener in place.
	 */
	public void start(OnCompleteListener listener){
		start();
		if(listener!=null)
			this.listener=listener;
	}
	public void start() {
		startTime = 0;
	}

	public void hideAfterAnimation(){
		start(hideOnComplete);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (startTime != INVALID) {
			// The frame is chosen before delta is added, so the first act after start() shows
			// frame 0.
			TextureRegion newRegion = animation.getKeyFrame(startTime, looping);
			useRegion(newRegion);

			startTime += delta;
			// A looping animation never ends here; a non-looping one resets to frame 0 and
			// notifies once.
			if (startTime >= duration && !looping) {
				startTime = INVALID;
				newRegion = animation.getKeyFrame(0, looping);
				useRegion(newRegion);
				if(listener!=null)
					listener.complete();
			}
		}
	}

	private void useRegion(TextureRegion newRegion) {
		if (isAutoResize) {
			// Keeps the centre fixed when frame sizes differ: x=10, originX=20 and a 60-wide frame
			// give x=10+20-30=0; halves use integer division.
			setX(getX() + getOriginX() - newRegion.getRegionWidth() / 2);
			setY(getY() + getOriginY() - newRegion.getRegionHeight() / 2);
			setWidth(newRegion.getRegionWidth());
			setHeight(newRegion.getRegionHeight());
			setOriginX(getWidth() / 2);
			setOriginY(getHeight() / 2);
		}

		drawable.setRegion(newRegion);
	}
}
