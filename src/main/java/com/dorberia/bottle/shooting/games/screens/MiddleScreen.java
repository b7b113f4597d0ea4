/*
 * Shows the end-of-level result and lets the player go on, retry, go back or submit the score. The
 * constructor decides win or loss from LevelLogic, updates the best score, saves on a win, then
 * builds the stage actors. The title bounces in, and its tween-complete callback reveals the three
 * buttons, so none can be pressed before the animation ends. Each frame, render advances tweens,
 * draws the stage, then draws the score and best text over it. Buttons and the BACK key only set
 * isDone, which the caller polls through isDone() to switch screens; next() also advances the
 * level and retry() resets the current level's score.
 */
package com.dorberia.bottle.shooting.games.screens;

import aurelienribon.libgdx.tween.Tween;
import aurelienribon.libgdx.tween.callbacks.TweenCompleteCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.dorberia.bottle.shooting.games.AndroidListener;
import com.dorberia.bottle.shooting.games.Resources;
import com.dorberia.bottle.shooting.games.fonts.SoundButton;
import com.dorberia.bottle.shooting.games.simulation.AnimatedActor;
import com.dorberia.bottle.shooting.games.simulation.LevelLogic;

public class MiddleScreen implements IScreen, InputProcessor {
	private final Stage stage;
	private final BitmapFont font;
	private MiddleTitle title;
	private MyButton buttonBack;
	private MyButton buttonNextRetry;
	private MyButton buttonSubmit;
	// NEXT plays the next or the same level, PREVIOUS goes back
	private int isDone = RUNNING;
	
	private boolean isWin=false;
	private String score=SCORE;
	private String best=BEST;
	
	private static final String SCORE="Score: ";
	private static final String BEST="Best: ";
	
	public MiddleScreen(AndroidListener listener) {
		
		// A 320x480 virtual size; the fixed x of 190 and the y values used below are in these
		// units.
		stage=new Stage(new ExtendViewport(320, 480));
		// Bonus is checked first, so a bonus level counts as a win even if a bomb exploded;
		// otherwise an exploded bomb means loss before the score is compared with the target.
		if(LevelLogic.getInstance().isBonusLevel())
			isWin=true;
		else if(LevelLogic.getInstance().isBombExploded())
			isWin=false;
		else
			isWin=LevelLogic.getInstance().getTotalScore()>=LevelLogic.getInstance().getLevelTarget();
		// Runs before getBestScore is read below, so the best text reflects any change this makes.
		LevelLogic.getInstance().updateBest();
		if(isWin){
			LevelLogic.getInstance().saveCurrent();
		}
		
		this.listener = listener;
		
		listener.startAd();
		
		font = new BitmapFont(Gdx.files.internal("data/font.fnt"), Gdx.files.internal("data/font.png"), false);
		// The stage is not registered itself; touch events reach it only through the forwarding
		// methods at the end of this class. Catching the back key routes BACK to keyDown instead
		// of the platform's default handling.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		// Built once, e.g. "Score: " with a total of 120 becomes "Score: 120"; later score changes
		// are not shown.
		score+=LevelLogic.getInstance().getTotalScore();
		best+=LevelLogic.getInstance().getBestScore();
		
		TextureAtlas atlas = Resources.atlas;
		addBackground(atlas);
		addTitle(atlas);
		addSubmitButton(atlas);
		addBackButton(atlas);
		addNextRetryButton(atlas);
		addGirl(atlas);
		// callback is a field declared further down, but instance field initializers run before
		// the constructor body, so it is already set here. The buttons must exist before this call
		// because the callback makes them visible.
		title.pop(callback);
		
		// Music plays only when sound is on; a failure is printed and the screen still opens.
		if(Resources.music!=null&&SoundButton.isSoundOn){
			try{
				Resources.music.play();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

	private void addGirl(TextureAtlas atlas) {
		// Appending the second frame again turns frames 0,1,2 into 0,1,2,1, so the loop returns
		// through frame 1 before restarting; this needs at least two "woman" regions or get(1)
		// throws.
		Array<TextureAtlas.AtlasRegion> list = atlas.findRegions("woman");
		list.add(list.get(1));
		AnimatedActor girl = new AnimatedActor("girl", 0.35f, false, list);
		girl.setPosition(0, 50);
		girl.looping = true;
		girl.setTouchable(Touchable.disabled);
		stage.addActor(girl);
		girl.start();
	}

	private void addNextRetryButton(TextureAtlas atlas) {
		int w;
		int h;
		if (isWin) {
			TextureRegion region = atlas.findRegion("next");
			w = region.getRegionWidth();
			h = region.getRegionHeight();
			buttonNextRetry=new MyButton(region, atlas.findRegion("nextpress"));
		} else {
			TextureRegion region = atlas.findRegion("retry");
			w = region.getRegionWidth();
			h = region.getRegionHeight();
			buttonNextRetry = new MyButton(atlas.findRegion("retry"), atlas.findRegion("retrypress"));
		}
		// Centres the button on x=190 using integer half-width, e.g. width 101 gives 190-50=140.
		buttonNextRetry.setPosition(190 - w / 2, 160);
		// Stays hidden until the title tween completes.
		buttonNextRetry.setVisible(false);
		buttonNextRetry.setSize(w, h);
		buttonNextRetry.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// isWin is fixed in the constructor, so this one button means next on a win and
				// retry on a loss.
				if (isWin) {
					next();
				} else
					retry();
			}
		});
		
		stage.addActor(buttonNextRetry);
	}

	private void addBackButton(TextureAtlas atlas) {
		TextureRegion region = atlas.findRegion("back");
		int w = region.getRegionWidth();
		int h = region.getRegionHeight();
		buttonBack = new MyButton(atlas.findRegion("back"), atlas.findRegion("backpress"));
		buttonBack.setPosition(190 - w / 2, 100);
		buttonBack.setVisible(false);
		buttonBack.setSize(w, h);
		buttonBack.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				isDone = PREVIOUS;
			}
		});
		
		stage.addActor(buttonBack);
	}

	private void addSubmitButton(TextureAtlas atlas) {
		buttonSubmit = new MyButton(atlas.findRegion("submit"), atlas.findRegion("submitpress"));
		
		// Unlike the other two buttons, no explicit size is set; its current width is used to
		// centre it.
		buttonSubmit.setPosition(190 - buttonSubmit.getWidth() / 2, 40);
		buttonSubmit.setVisible(false);
		buttonSubmit.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				listener.submitScore(LevelLogic.getInstance().getTotalScore());
			}
		});
		stage.addActor(buttonSubmit);
	}

	private void addTitle(TextureAtlas atlas) {
		
		if (isWin) {
			title = new MiddleTitle("stageclear", atlas.findRegion("stageclear"));
		} else {
			title = new MiddleTitle("stagefail", atlas.findRegion("stagefail"));
		}
		
		// The title's left edge is placed so its centre sits on x=190, matching the buttons.
		title.setPosition(190 - title.getWidth() / 2, 380);
		stage.addActor(title);
	}

	private void addBackground(TextureAtlas atlas) {
		TextureRegion region = atlas.findRegion("middlepage");
		Image background = new Image(region);
		background.setName("background");
		// Added first and covering the whole stage, so every later actor draws over it; it ignores
		// touches.
		background.setBounds(0, 0, stage.getWidth(), stage.getHeight());
		background.setTouchable(Touchable.disabled);
		stage.addActor(background);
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
	public void dispose() {
		// Music is stopped whether or not sound was on.
		if(Resources.music!=null){
			try{
				Resources.music.stop();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		stage.dispose();
		font.dispose();
		
	}

	@Override
	public void render(float delta) {
		// Advances the static tween manager that moves the title during pop().
		Tween.update();
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
		// The stage batch is begun again because stage.draw() has ended it; drawing after the
		// stage keeps the text on top.
		Batch batch=stage.getBatch();
		batch.begin();
		drawStringInMiddle(batch,score,350);
		drawStringInMiddle(batch,best,300);
		
		batch.end();
		// Actors act after drawing, so their updates show on the next frame.
		stage.act(delta);
	}
	
	private void drawStringInMiddle(Batch batch,String str ,float y){
		// Centres text on the title's centre: with title x=90, originX=100 and text width 80,
		// x=90+100-40=150. The title's x changes during its tween, so the text slides with it.
		float x = title.getX() + title.getOriginX() - new GlyphLayout(font, str).width/2;
		font.draw(batch,str,x,y);
	}

	private void retry() {
		LevelLogic.getInstance().resetScoreForCurrentLevel();
		isDone = NEXT;
		
	}

	private void next() {
		LevelLogic.getInstance().addLevel();
		isDone = NEXT;
	}

	@Override
	public int isDone() {
		return isDone;
	}

	/**
	 * Reveals all three buttons once the title's pop tween ends.
	 */
	private final TweenCompleteCallback callback=new TweenCompleteCallback() {
		
		@Override
		public void tweenComplete(Tween tween) {
			buttonBack.setVisible(true);
			buttonNextRetry.setVisible(true);
			buttonSubmit.setVisible(true);
		}
	};
	private final AndroidListener listener;
	@Override
	public boolean keyDown(int keycode) {
		// Only BACK is consumed; any other key returns false.
		boolean consume = false;
        switch (keycode) {
        	case Keys.BACK:
        		isDone = PREVIOUS;
        		consume = true;
        		break;
        }
        return consume;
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
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Forwards raw touch input to the stage so its buttons receive clicks.
		return stage.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return stage.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return stage.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return stage.mouseMoved(screenX, screenY);
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return stage.scrolled(amountX, amountY);
	}
}
