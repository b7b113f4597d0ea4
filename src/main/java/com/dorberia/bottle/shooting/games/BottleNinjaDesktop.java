/*
 * Runs the game through the LWJGL backend in a 320 by 480 desktop window. The class acts as its
 * own AndroidListener and leaves every platform callback empty, so the shared game code runs
 * without ads, leaderboards or dialogs. Calls from screens, such as submitScore, do nothing here.
 */
package com.dorberia.bottle.shooting.games;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class BottleNinjaDesktop implements AndroidListener {

	public static void main(String[] argv) {
		final LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();

		cfg.title = "Bottle Ninja";
		cfg.width = 320;
		cfg.height = 480;

		new LwjglApplication(new BottleNinja(new BottleNinjaDesktop()), cfg);
	}

	@Override
	public void startAd() {
	}

	@Override
	public void stopAd() {
	}

	@Override
	public void startMoreActivity() {
	}

	@Override
	public void startLoader() {
	}

	@Override
	public void stopLoader() {
	}

	@Override
	public void startHighScore() {
	}

	@Override
	public void submitScore(final int score) {
	}

	@Override
	public void exit() {
	}

	@Override
	public void popHelp() {
	}

	@Override
	public void popNewGameDialog(final NewGameListener newGameListener) {
	}

}
