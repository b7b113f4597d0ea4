/*
 * Builds and drives the in-game HUD: score, level and target numbers, per-bottle bonus numbers,
 * praise pop-ups, the bomb and time-up signs, a bonus sign, a time bar and a sound toggle, mostly
 * inside a stage group named "font". The simulation calls hit, bomb, bonusUp and startTimer, and
 * update shrinks the time bar each frame. The bomb and time-up animations end by calling
 * simulation.next through actionListener. createFonts must run after S has projected the bottle
 * positions, because the bonus numbers are placed at S.STAGE_BOTTLE_X and S.STAGE_BOTTLE_Y.
 */
package com.dorberia.bottle.shooting.games.fonts;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.dorberia.bottle.shooting.games.OnActionCompleted;
import com.dorberia.bottle.shooting.games.S;
import com.dorberia.bottle.shooting.games.simulation.ImageActor;
import com.dorberia.bottle.shooting.games.simulation.LevelLogic;
import com.dorberia.bottle.shooting.games.simulation.Simulation;

import java.util.ArrayList;
import java.util.List;

public class FontManager
{
	/**
	 * Shared by the bomb and time-up animations, so either one finishing moves the simulation on.
	 */
	private final OnActionCompleted actionListener = new OnActionCompleted()
	{
		@Override
		public void run ()
		{
			simulation.next();
		}
	};

	private final Simulation simulation;

	private ImageActor middle;
	/**
	 * Full width of the bar's middle piece; the remaining time scales it down from this value.
	 */
	private float progressMax;
	private float timeLeft;
	private float levelTime;

	private ImageNumber score;
	private ImageNumber level;
	private PopupImageActor excellent;
	private PopupImageActor perfect;
	private Bomb bomb;
	private Bonus bonusSign;
	/**
	 * Indexed by bottle, so hit(n) uses the number for bottle n.
	 */
	private final List<BonusNumber> bonus = new ArrayList<BonusNumber>(S.NUM_BOTTLES);
	private ImageNumber target;
	private TimeUp timeUp;
	/**
	 * Stays false until startTimer, so update leaves the bar untouched before then.
	 */
	private boolean isStarted = false;

	public FontManager (Simulation s)
	{
		this.simulation = s;
	}

	public void createFonts (Stage stage, TextureAtlas atlas)
	{

		// scene2d draws children in the order they were added, so actors created later draw on
		// top.
		Group group = new Group();
		group.setName("font");
		stage.addActor(group);

		// Reads S.STAGE_BOTTLE_X and S.STAGE_BOTTLE_Y, which must already be projected.
		createBonus(atlas, group);
		createScore(stage, atlas, group);
		createLevel(atlas, group);

		createExcellent(atlas, group);

		createPerfect(atlas, group);

		createBomb(atlas, group);

		// Reads the level time from LevelLogic at creation, so the current level must already be
		// set.
		createTime(stage, atlas, group);

		createTimeUp(stage, atlas, group);

		createBonus(stage, atlas, group);
	}

	private void createBonus (Stage stage, TextureAtlas atlas, Group group)
	{
		bonusSign = new Bonus("bonussign", atlas.findRegion("bonussign"));
		// Centred horizontally on the stage.
		bonusSign.setX((stage.getWidth() - bonusSign.getWidth()) / 2);
		bonusSign.setY(300);
		group.addActor(bonusSign);
	}

	public void bonusUp ()
	{
		bonusSign.pop();

	}

	private void createTime (Stage stage, TextureAtlas atlas, Group group)
	{
		levelTime = LevelLogic.getInstance().getLevelTime();
		timeLeft = levelTime;

		ImageActor progress = new ImageActor("progress", atlas.findRegion("progress"));
		progress.setX(stage.getWidth() / 2);
		// Top edge 20 units below the stage top.
		progress.setY(stage.getHeight() - 20 - progress.getHeight());
		progress.setWidth(stage.getWidth() / 2);
		progress.layout();
		group.addActor(progress);

		ImageActor left = new ImageActor("progressleft", atlas.findRegion("progressleft"));
		left.setX(progress.getX() + 5);
		left.setY(progress.getY() + progress.getOriginY() - left.getOriginY() + 6);
		left.layout();
		group.addActor(left);

		TextureRegion middleRegion = atlas.findRegion("progressmiddle");

		middle = new ImageActor("progressmiddle", middleRegion);
		middle.setX(left.getX() + left.getWidth());
		middle.setY(left.getY());
		group.addActor(middle);
		// The bar minus two end-cap widths; for a 240-wide bar and 10-wide caps this is 220.
		progressMax = progress.getWidth() - (left.getWidth() * 2);
		middle.setWidth(progressMax);
		middle.layout();

		SoundButton soundButton = new SoundButton("sound", atlas.findRegion("soundon"), atlas.findRegion("soundoff"));
		soundButton.setX(stage.getWidth() - 20 - soundButton.getWidth());
		soundButton.setY(progress.getY() - 5 - soundButton.getHeight());
		// Added straight to the stage, outside the "font" group.
		stage.addActor(soundButton);
	}

	private void createTimeUp (Stage stage, TextureAtlas atlas, Group group)
	{
		timeUp = new TimeUp("timeup", atlas.findRegion("timeup"));
		timeUp.setX((stage.getWidth() - timeUp.getWidth()) / 2);
		timeUp.setY(500);
		group.addActor(timeUp);
	}

	public void update (float delta)
	{
		// Requiring timeLeft > 0 makes the expiry branch run only once per level.
		if (isStarted && timeLeft > 0)
		{

			timeLeft -= delta;
			// Example: levelTime 60, timeLeft 15 and progressMax 220 give a width of 55.
			float width = (timeLeft / levelTime) * progressMax;
			middle.setWidth(width);
			middle.layout();
			if (timeLeft <= 0)
			{
				// When time runs out, input is frozen and the listener is told before the 3-second
				// time-up animation, after which actionListener calls simulation.next.
				simulation.startAd();
				simulation.freezeInput();
				simulation.listener.timeup();
				timeUp.pop(actionListener);
			}
		}
	}

	/**
	 * Overload that builds one hidden bonus number per bottle; the other overload builds the bonus
	 * sign.
	 */
	private void createBonus (TextureAtlas atlas, Group group)
	{
		Array<TextureAtlas.AtlasRegion> array = atlas.findRegions("purple");
		for (int i = 0; i < S.NUM_BOTTLES; i++)
		{
			BonusNumber number = new BonusNumber("bonus" + i, array);
			number.setNumber(1);
			number.hide();
			number.setPosition(S.STAGE_BOTTLE_X[i], S.STAGE_BOTTLE_Y);
			// ImageNumber.setPosition moves only the digit actors and leaves the group's own y
			// unchanged, so this records the group offset that popUp returns to.
			number.setOriginY(number.getY());
			bonus.add(number);
			group.addActor(number);
		}
	}

	private void createLevel (TextureAtlas atlas, Group group)
	{

		Array<TextureAtlas.AtlasRegion> array = atlas.findRegions("level");
		Image indicator = new Image(atlas.findRegion("levelind"));
		indicator.setName("levelIndicator");
		indicator.setScaleX(1.5f);
		indicator.setScaleY(1.5f);
		indicator.setX(20);
		indicator.setY(20);
		group.addActor(indicator);

		level = new ImageNumber("level", array);
		level.setNumber(LevelLogic.getInstance().getLevel());
		// Clears the indicator drawn at 1.5x scale; a 40-wide indicator puts the level number at
		// 20 + 60 = 80.
		level.setPosition(indicator.getX() + (1.5f * indicator.getWidth()), indicator.getY());
		group.addActor(level);
	}

	private void createScore (Stage stage, TextureAtlas atlas, Group group)
	{
		Array<TextureAtlas.AtlasRegion> array = atlas.findRegions("score");
		Image indicator = new Image(atlas.findRegion("scoreind"));
		indicator.setName("scoreIndicator");

		// The target row exists only on normal levels, so target stays null on bonus levels.
		if (!LevelLogic.getInstance().isBonusLevel())
		{
			Image targetInd = new Image(atlas.findRegion("target"));
			targetInd.setName("targetIndicator");
			targetInd.setX(20);
			targetInd.setY(stage.getHeight() - 20 - targetInd.getHeight());
			group.addActor(targetInd);

			target = new ImageNumber("target", array);
			target.setNumber(LevelLogic.getInstance().getLevelTarget());
			target.setPosition(targetInd.getX() + targetInd.getWidth() + 10, targetInd.getY());
			group.addActor(target);

			// Puts the score row 20 units below the target row.
			indicator.setY(targetInd.getY() - 20 - indicator.getHeight());
		}
		indicator.setX(20);
		if (LevelLogic.getInstance().isBonusLevel())
		{
			indicator.setY(stage.getHeight() - 20 - indicator.getHeight());
		}
		group.addActor(indicator);

		score = new ImageNumber("score", array);
		score.setNumber(LevelLogic.getInstance().getTotalScore());
		score.setPosition(indicator.getX() + indicator.getWidth() + 10, indicator.getY());
		group.addActor(score);
	}

	private void createPerfect (TextureAtlas atlas, Group group)
	{
		perfect = new PopupImageActor("perfect", atlas.findRegion("perfect"));
		perfect.hide();
		perfect.setX(200);
		perfect.setY(300);
		// Stored so each popUp restarts from this height.
		perfect.originalY = perfect.getY();
		group.addActor(perfect);
	}

	private void createExcellent (TextureAtlas atlas, Group group)
	{
		// The "good" region is used for the excellent pop-up.
		excellent = new PopupImageActor("good", atlas.findRegion("good"));
		excellent.hide();
		excellent.setX(20);
		excellent.setY(300);
		excellent.originalY = excellent.getY();
		group.addActor(excellent);
	}

	private void createBomb (TextureAtlas atlas, Group group)
	{
		bomb = new Bomb("bomb", atlas.findRegion("bombstring"));
		// Centred with the fixed S.STAGE_WIDTH rather than the stage's current width.
		bomb.setX((S.STAGE_WIDTH - bomb.getWidth()) / 2);
		bomb.setY(600);
		group.addActor(bomb);
	}

	/**
	 * Called when bottles are hit.
	 * 
	 * @param n
	 *            index of the hit bottle
	 * @param hitNum
	 *            the current hit number, like 2,3,4,5...
	 * @param scoreNum
	 *            the total score to show
	 */
	public void hit (int n, int hitNum, int scoreNum)
	{
		// n must be a bottle index from 0 to S.NUM_BOTTLES - 1.
		BonusNumber b = bonus.get(n);
		b.setNumber(hitNum);
		b.popUp();
		// A first hit shows only the number; hits 2 to 4 add the "good" pop-up; 5 and above notify
		// the listener and show the perfect pop-up.
		if (hitNum > 1 && hitNum < 5)
		{
			excellent.popUp();
		}
		else if (hitNum >= 5)
		{
			simulation.listener.perfect();
			perfect.popUp();
		}
		score.setNumber(scoreNum);
	}

	public void bomb ()
	{
		bomb.pop(actionListener);
	}

	public void startTimer ()
	{
		isStarted = true;
	}
}
