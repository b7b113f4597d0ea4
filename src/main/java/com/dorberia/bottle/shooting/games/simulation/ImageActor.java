/*
 * A named Scene2D image whose visibility is carried by its colour's alpha: any alpha above zero
 * counts as shown. The delayed show and hide methods queue an instant fade after the delay, and
 * only when the actor is not already in the target state.
 */
package com.dorberia.bottle.shooting.games.simulation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ImageActor extends Image {
	/** for convenience use. */
	public int index;
	
	public ImageActor(String name, TextureRegion region) {
		super(region);
		this.setName(name);
	}

	public ImageActor(String name, Drawable drawable) {
		super(drawable);
		this.setName(name);
	}
	
	public boolean isShow() {
		return this.getColor().a > 0;
	}
	
	public void show() {
		this.getColor().a = 1;
	}

	public void hide() {
		this.getColor().a = 0;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Skips the draw call entirely when either its own alpha or the parent's alpha is zero.
		if(this.getColor().a != 0 && parentAlpha != 0)	super.draw(batch, parentAlpha);
	}
	
	public void hideAfterDelay(float delay) {
		if(this.isShow()) {
			this.addAction(
					Actions.delay(delay, Actions.fadeOut(0))
				);
		}
	}

	public void showAfterDelay(float delay) {
		if(!this.isShow()) {
			this.addAction(
					Actions.delay(delay, 
							Actions.fadeIn(0)
						)
				);
		}
	}
	
	
}
