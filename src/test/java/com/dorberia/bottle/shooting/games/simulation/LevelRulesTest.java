/*
 * Checks the level rules held by the LevelLogic singleton and the static LevelGenerator formulas.
 * A headless libGDX application runs for the whole class so that Gdx.app can reach the
 * preferences. Because LevelLogic is shared across tests, each check rebuilds its state through
 * playLevel before asserting.
 */
package com.dorberia.bottle.shooting.games.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The level rules: time, target, shells and bombs per level, and the saved progress in
 * the "settings" preferences.
 */
public class LevelRulesTest {
	/**
	 * Started once for all tests in the class; it supplies the Gdx.app that the preferences test
	 * uses.
	 */
	private static HeadlessApplication app;
	/**
	 * A single shared instance, so state from one test carries into the next unless playLevel
	 * resets it.
	 */
	private final LevelLogic logic = LevelLogic.getInstance();

	@BeforeClass
	public static void startApplication() {
		app = new HeadlessApplication(new ApplicationAdapter() {});
	}

	@AfterClass
	public static void stopApplication() {
		app.exit();
	}

	/**
	 * Reaches the given level by calling addLevel level-1 times after clear(). setLevelParam runs
	 * last so shells and bombs are derived from the final level and score.
	 */
	private void playLevel(int level, int startScore) {
		logic.clear();
		for (int i = 1; i < level; i++) {
			logic.addLevel();
		}
		logic.setTotalScore(startScore);
		logic.setLevelParam();
	}

	@Test
	public void levelTimeGrowsAfterLevelTen() {
		assertEquals(60, LevelGenerator.getLevelTime(1));
		assertEquals(60, LevelGenerator.getLevelTime(10));
		assertEquals(80, LevelGenerator.getLevelTime(11));
		assertEquals(165, LevelGenerator.getLevelTime(40));
		assertEquals(180, LevelGenerator.getLevelTime(41));
		assertEquals(195, LevelGenerator.getLevelTime(45));
	}

	@Test
	public void levelTargetAddsTwentyThenTenButNothingAfterABonusLevel() {
		assertEquals(20, LevelGenerator.getLevelTarget(1));
		assertEquals(100, LevelGenerator.getLevelTarget(5));
		// Level 6 keeps level 5's target of 100, and level 7 then adds 10.
		assertEquals(100, LevelGenerator.getLevelTarget(6));
		assertEquals(110, LevelGenerator.getLevelTarget(7));
	}

	@Test
	public void shellsFromLevelTwoAndBombsFromLevelFiveButNoneOnBonusLevels() {
		playLevel(1, 0);
		assertEquals(0, logic.getLevelActiveShells());
		playLevel(4, 0);
		assertEquals(1, logic.getLevelActiveShells());
		assertEquals(0, logic.getLevelBombs());
		playLevel(6, 0);
		assertEquals(1, logic.getLevelBombs());
		playLevel(12, 0);
		assertEquals(2, logic.getLevelBombs());
		playLevel(10, 0);
		assertTrue(logic.isBonusLevel());
		assertEquals(0, logic.getLevelActiveShells());
		assertEquals(0, logic.getLevelBombs());
		assertFalse(logic.isBombExploded());
	}

	@Test
	public void progressIsSavedAsTheNextLevelAndTheBestOnlyWhenBeaten() {
		// Clearing the preferences first makes the 50 below the first best score on record.
		Gdx.app.getPreferences(LevelLogic.PREFERENCE_NAME).clear();
		playLevel(3, 50);
		logic.updateBest();
		// After playing level 3, the saved level is 4, the next one to play.
		logic.saveCurrent();
		assertEquals(50, logic.getBestScore());
		assertEquals(4, logic.getSavedLevel());
		// A lower total of 20 leaves the stored best at 50.
		logic.setTotalScore(20);
		logic.updateBest();
		assertEquals(50, logic.getBestScore());
		logic.updateCurrentFromSaved();
		assertEquals(4, logic.getLevel());
		assertEquals(50, logic.getTotalScore());
		logic.clearSaved();
		assertEquals(1, logic.getSavedLevel());
	}
}
