/*
 * Button drawn with one atlas region normally and another while pressed, each wrapped as a
 * drawable.
 */
package com.dorberia.bottle.shooting.games.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MyButton extends Button {

	public MyButton(TextureRegion up, TextureRegion down) {
		super(new TextureRegionDrawable(up), new TextureRegionDrawable(down));
		
	}
}
