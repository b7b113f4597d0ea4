/*
 * Main menu screen built on a scene2d stage: a background and four buttons (start, continue, more,
 * score), each with a label image laid over it. Raw input comes to this screen and is forwarded to
 * the stage. Start and continue only set a flag; the next render draws the stage, loads Resources
 * and then reports NEXT to whoever polls isDone. Building the screen disposes any loaded game
 * resources and clears level state. The back key exits through the listener.
 */
package com.dorberia.bottle.shooting.games.screens;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.dorberia.bottle.shooting.games.AndroidListener;
import com.dorberia.bottle.shooting.games.NewGameListener;
import com.dorberia.bottle.shooting.games.Resources;
import com.dorberia.bottle.shooting.games.simulation.LevelLogic;

public class FrontPage implements IScreen, InputProcessor {
	private static final String BUTTON = "button";
	private static final String BUTTON_PRESS = "buttonpress";
	private static final String CONTINUE = "continue";
	private static final String MORE = "more";
	private static final String SCORE = "score";
	private static final String START = "start";
	/**
	 * Stays RUNNING until render has loaded the resources, then becomes NEXT; it is never set to
	 * PREVIOUS here.
	 */
	private int isDone = RUNNING;
	/**
	 * Button positions are given in this 320x480 virtual space.
	 */
	private final Stage stage = new Stage(new ExtendViewport(320, 480));
	private final TextureAtlas atlas;
	private final AndroidListener listener;
	/**
	 * Set by the click handlers and consumed by render, so the blocking load runs after the
	 * current stage frame is drawn.
	 */
	private boolean isLoadNeeded = false;
	/**
	 * Stays null if the sound fails to load; every use checks for null.
	 */
	private Sound click;
	
	public FrontPage(final AndroidListener listener) {
		listener.stopLoader();
		// Dropping any loaded game resources means a new or continued game always goes through a
		// fresh load.
		if (Resources.isLoaded) {
			Resources.dispose();
		}
		LevelLogic.getInstance().clear();
		this.listener=listener;
		listener.startAd();
		atlas = new TextureAtlas(Gdx.files.internal("data/frontpage.txt"));
		final TextureRegion background = atlas.findRegion("frontpage");
		final Image backgroundImage=new Image(background);
		backgroundImage.setName("background");
		backgroundImage.setX(0);
		backgroundImage.setBounds(0, 0, stage.getWidth(), stage.getHeight());
		stage.addActor(backgroundImage);
		final TextureRegion button = atlas.findRegion(BUTTON);
		final TextureRegion buttonPress = atlas.findRegion(BUTTON_PRESS);

		final MyButton startButton = new MyButton(button, buttonPress);
		startButton.setPosition(40, 250);
		startButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (click!=null){click.play();}
				// A saved level above 1 means there is progress to lose, so a dialog is shown
				// first; its callback runs doStartNewGame.
				if (LevelLogic.getInstance().getSavedLevel() > 1) {
					listener.popNewGameDialog(new NewGameListener() {
						@Override
						public void startNewGame() {
							doStartNewGame();
						}
					});
				} else {
					doStartNewGame();
				}
			}
		});
		stage.addActor(startButton);
		final Image startImage = new Image(atlas.findRegion(START));
		// Each label is placed from the button's and label's origins plus a hand-tuned pixel
		// offset; the x offset differs per label (4, 5, 28, 2).
		startImage.setX(startButton.getX() + startButton.getOriginX()
				- startImage.getOriginX()+4);
		startImage.setY(startButton.getY() + startButton.getOriginY()
				- startImage.getOriginY()+2);
		// A non-touchable label is skipped in hit testing, so a tap on the text reaches the button
		// underneath.
		startImage.setTouchable(Touchable.disabled);
		stage.addActor(startImage);

		final MyButton continueButton = new MyButton(button, buttonPress);
		continueButton.setPosition(40, 200);
		continueButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (click!=null){click.play();}
				listener.startLoader();
				if (!Resources.isLoaded) {
					isLoadNeeded = true;
				}
				// Unlike start, continue keeps the saved progress and copies it into the current
				// level.
				LevelLogic.getInstance().updateCurrentFromSaved();
			}
		});
		stage.addActor(continueButton);
		final Image continueImage = new Image(atlas.findRegion(CONTINUE));
		continueImage.setX(continueButton.getX() + continueButton.getOriginX()
				- continueImage.getOriginX()+5);
		continueImage.setY(continueButton.getY() + continueButton.getOriginY()
				- continueImage.getOriginY()+2);
		continueImage.setTouchable(Touchable.disabled);
		stage.addActor(continueImage);

		final MyButton moreButton = new MyButton(button, buttonPress);
		moreButton.setPosition(40, 150);
		moreButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (click!=null){click.play();}
				listener.startMoreActivity();
			}
		});
		stage.addActor(moreButton);
		final Image moreImage = new Image(atlas.findRegion(MORE));
		moreImage.setX(moreButton.getX() + moreButton.getOriginX()
				- moreImage.getOriginX()+28);
		moreImage.setY(moreButton.getY() + moreButton.getOriginY()
				- moreImage.getOriginY()+2);
		moreImage.setTouchable(Touchable.disabled);
		stage.addActor(moreImage);

		final MyButton scoreButton = new MyButton(button, buttonPress);
		scoreButton.setPosition(40, 100);
		scoreButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (click!=null){click.play();}
				listener.startHighScore();
			}
		});
		stage.addActor(scoreButton);
		final Image scoreImage = new Image(atlas.findRegion(SCORE));
		scoreImage.setX(scoreButton.getX() + scoreButton.getOriginX()
				- scoreImage.getOriginX()+2);
		scoreImage.setY(scoreButton.getY() + scoreButton.getOriginY()
				- scoreImage.getOriginY()+2);
		scoreImage.setTouchable(Touchable.disabled);
		stage.addActor(scoreImage);

		// This screen is the input processor itself and forwards touch and mouse events to the
		// stage. Catching back lets keyDown see BACK instead of the system handling it.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		// The sound is loaded last. A failure is only printed, leaving click null, and the menu
		// works silently.
		try{
			click=Gdx.audio.newSound(Gdx.files.getFileHandle("data/button_click.ogg", Files.FileType.Internal));
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Shared by a direct start and the confirmed dialog. If Resources already report loaded, no
	 * load is flagged and isDone stays RUNNING.
	 */
	private void doStartNewGame() {
		listener.startLoader();
		if (!Resources.isLoaded) {
			isLoadNeeded = true;
		}
		// Wipes the saved progress so the game starts from the beginning.
		LevelLogic.getInstance().clearSaved();
	}

	@Override
	public void dispose() {
		atlas.dispose();
		stage.dispose();
		if(click!=null){	click.dispose();}
	}

	@Override
	public int isDone() {
		return isDone;
	}

	@Override
	public void render(float delta) {
		// Only the colour buffer is cleared; the 2D stage needs no depth.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
		// The flag is reset right after loading, so the load happens once per click.
		if (isLoadNeeded) {
			Resources.load();
			isDone = NEXT;
			isLoadNeeded = false;
		}
	}

	@Override
	public void resize(int width, int height) {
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

	@Override
	public boolean keyDown(int keycode) {
		boolean handled=false;
		// Only BACK is handled; any other key returns false.
		switch (keycode){
		case Input.Keys.BACK:
			listener.exit();
			handled=true;
			break;
		}
		return handled;
	}
	
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Each touch and mouse method returns the stage's own handled result.
		return stage.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return stage.touchUp(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return stage.touchDragged(x, y, pointer);
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return stage.scrolled(amountX, amountY);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return stage.mouseMoved(screenX, screenY);
	}


}
