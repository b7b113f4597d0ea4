/*
 * Sound on/off toggle whose state lives in the static isSoundOn and in the "sound" preference. The
 * constructor loads the preference and picks the matching image, and each click flips the flag,
 * swaps the image and saves the new value.
 */
package com.dorberia.bottle.shooting.games.fonts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dorberia.bottle.shooting.games.simulation.ImageActor;
import com.dorberia.bottle.shooting.games.simulation.LevelLogic;

public class SoundButton extends ImageActor
{

	private static final String SOUND = "sound";
	Drawable onRegion;
	Drawable offRegion;
	/**
	 * Static, so all instances and any other code see one shared flag.
	 */
	public static boolean isSoundOn = true;

	public SoundButton (String name, TextureRegion on, TextureRegion off)
	{
		super(name, on);
		this.onRegion = new TextureRegionDrawable(on);
		this.offRegion = new TextureRegionDrawable(off);
		// Defaults to on when the preference has never been saved, and each construction reloads
		// the shared flag.
		isSoundOn = Gdx.app.getPreferences(LevelLogic.PREFERENCE_NAME).getBoolean(SOUND, true);
		if (!isSoundOn)
		{
			this.setDrawable(offRegion);
		}
		this.addListener(new ClickListener()
		{
			@Override
			public void clicked (InputEvent event, float x, float y)
			{
				switchSound();
			}
		});
	}

	public void switchSound ()
	{
		if (isSoundOn)
		{
			isSoundOn = false;
			this.setDrawable(offRegion);
		}
		else
		{
			isSoundOn = true;
			this.setDrawable(onRegion);
		}

		Preferences preferences = Gdx.app.getPreferences(LevelLogic.PREFERENCE_NAME);
		preferences.putBoolean(SOUND, isSoundOn);
		// flush writes the change to storage so it survives a restart.
		preferences.flush();
	}

}
