/*
 * In-game screen. The constructor sets level parameters, loads renderer resources, creates the
 * simulation, registers itself as the simulation's listener and loads simulation resources from
 * Resources.atlas, so Resources must already be loaded. It then installs InputLogic as the input
 * processor. Each frame updates the simulation and then renders it. Simulation events map to
 * sounds, and whether the screen is done is taken from the simulation.
 */
package com.dorberia.bottle.shooting.games.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.dorberia.bottle.shooting.games.AndroidListener;
import com.dorberia.bottle.shooting.games.Renderer;
import com.dorberia.bottle.shooting.games.Resources;
import com.dorberia.bottle.shooting.games.fonts.SoundButton;
import com.dorberia.bottle.shooting.games.simulation.LevelLogic;
import com.dorberia.bottle.shooting.games.simulation.Simulation;
import com.dorberia.bottle.shooting.games.simulation.SimulationListener;

public class GameLoop implements IScreen, SimulationListener {
	private final Renderer renderer;
	private final Simulation simulation;
	private final InputLogic input;

	public GameLoop(final AndroidListener listener) {
		// Level parameters are set before the renderer and simulation are built from them.
		LevelLogic.getInstance().setLevelParam();
		renderer = new Renderer(listener);
		renderer.loadResource();
		simulation = new Simulation(listener);
		// Assigned before the first update, so every event callback reaches this screen.
		simulation.listener = this;
		simulation.loadResource(Resources.atlas);
		input = new InputLogic(simulation);
		Gdx.input.setInputProcessor(input);
		Gdx.input.setCatchBackKey(true);
		// Help is shown only on level 1.
		if (LevelLogic.getInstance().getLevel() == 1) {
			listener.popHelp();
		}
	}

	@Override
	public void dispose() {
		renderer.dispose();
		simulation.dispose();
	}

	@Override
	public void render(final float delta) {
		// The update runs before clearing and drawing, so the drawn frame already reflects this
		// delta.
		simulation.update(delta);
		// The depth buffer is cleared too, because the scene is drawn in 3D.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		renderer.render(simulation);
	}

	@Override
	public void explode() {
		play(Resources.explode);
	}

	@Override
	public void shellReflect() {
		play(Resources.shellReflect);
	}

	@Override
	public void shake() {
		play(Resources.shake);
	}

	@Override
	public void star() {
		play(Resources.star);
	}

	@Override
	public void shoot() {
		play(Resources.shoot);

	}

	@Override
	public void bomb() {
		play(Resources.bomb);

	}

	@Override
	public void timeup() {
		play(Resources.timeup);
	}

	@Override
	public void perfect() {
		play(Resources.perfect);
	}

	/**
	 * A null sound is skipped, and nothing plays while the global sound toggle is off.
	 */
	private void play(final Sound sound) {
		if (sound != null && SoundButton.isSoundOn) {
			sound.play();
		}
	}

	@Override
	public int isDone() {
		// Passes on the simulation's RUNNING, NEXT or PREVIOUS code unchanged.
		return simulation.isDone();
	}

	@Override
	public void resize(int width, int height) {
		// Only the renderer needs the new size.
		renderer.resize(width, height);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
}
