/*
 * Drives the game as a libGDX application. create builds the first FrontPage, and render draws the
 * current screen each frame. When that screen reports a done code other than RUNNING, render
 * disposes it and picks the next screen from its type and code. The AndroidListener passed in goes
 * to every screen it creates, so screens can reach platform features.
 */
package com.dorberia.bottle.shooting.games;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.dorberia.bottle.shooting.games.screens.FrontPage;
import com.dorberia.bottle.shooting.games.screens.GameLoop;
import com.dorberia.bottle.shooting.games.screens.IScreen;
import com.dorberia.bottle.shooting.games.screens.MiddleScreen;

public class BottleNinja implements ApplicationListener {
	private IScreen screen;

	private final AndroidListener listener;
	/**
	 * Guards create, so a second call keeps the existing screen instead of starting over at the
	 * front page.
	 */
	private boolean isInitialized = false;

	public BottleNinja(AndroidListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void dispose() {
		// Only the current screen is disposed here, because screens replaced in render were
		// disposed at that point.
		screen.dispose();
	}

	@Override
	public void render() {
		screen.render(Gdx.graphics.getDeltaTime());

		// Switch to the next screen depending on the done code of the current one
		if (screen.isDone() != IScreen.RUNNING) {
			// NEXT advances (front page to game, game to middle screen, middle screen to game).
			// PREVIOUS returns to the front page.
			screen.dispose();
			if (screen instanceof FrontPage && screen.isDone() == IScreen.NEXT) {
				screen = new GameLoop(listener);
			} else if (screen instanceof GameLoop && screen.isDone() == IScreen.PREVIOUS) {
				screen = new FrontPage(listener);
			} else if (screen instanceof GameLoop && screen.isDone() == IScreen.NEXT) {
				screen = new MiddleScreen(listener);
			} else if (screen instanceof MiddleScreen && screen.isDone() == IScreen.PREVIOUS) {
				screen = new FrontPage(listener);
			} else if (screen instanceof MiddleScreen && screen.isDone() == IScreen.NEXT) {
				screen = new GameLoop(listener);
			}
		}
	}

	@Override
	public void resize(final int width, final int height) {

	}

	@Override
	public void create() {
		if (!isInitialized) {
			screen = new FrontPage(listener);
			isInitialized = true;
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

}
