/*
 * A singleton that holds the current level, its parameters and the running score, with best score
 * and saved progress kept in the "settings" preferences. setLevelParam turns currentLevel into a
 * time, an absolute score target (the total so far plus the level's own target) and shell and bomb
 * counts, so call it after the level changes. addLevel advances the level and snapshots the score,
 * so resetScoreForCurrentLevel can roll back a failed attempt. Levels that are multiples of five
 * count as bonus levels and get no shells or bombs.
 */
package com.dorberia.bottle.shooting.games.simulation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class LevelLogic {
	public final static String PREFERENCE_NAME = "settings";
	private final static String BEST = "best";
	private final static String SCORE = "score";
	private final static String LEVEL = "level";
	
	private int currentLevel = 1;
	private float currentLevelTime = 60;
	private int currentLevelTarget = 20;
	private int currentLevelActiveShells = 0;
	private int currentLevelBombs = 0;
	
	private int totalScore = 0;
	private int previousScore = 0;

	private boolean isBombExploded = false;
	
	private final static LevelLogic INSTANCE = new LevelLogic();
	private LevelLogic() {	}
	
	public void clear() {
		currentLevel = 1;
		totalScore = 0;
		previousScore = 0;
		// The -1 lasts only until setLevelParam overwrites it.
		currentLevelActiveShells = -1;
	}
	
	public void setLevelParam() {
		currentLevelTime = LevelGenerator.getLevelTime(currentLevel);
		// The target is absolute: with 150 points already scored on level 3 (level target 60), the
		// player must reach 210.
		currentLevelTarget = this.totalScore + LevelGenerator.getLevelTarget(currentLevel);
		isBombExploded = false;
		
		currentLevelActiveShells = LevelGenerator.getLevelActiveShell(currentLevel);
		currentLevelBombs = LevelGenerator.getLevelBombs(currentLevel);
	}

	public int getLevel() {
		return currentLevel;
	}
	
	public float getLevelTime() {
		return currentLevelTime;
	}
	
	public int getLevelActiveShells() {
		return isBonusLevel() ? 0 : currentLevelActiveShells; 
	}
	
	public int getLevelTarget() {
		return currentLevelTarget;
	}
	
	public boolean isBonusLevel() {
		return currentLevel % 5 == 0;
	}
	
	public void setTotalScore(int score) {
		this.totalScore = score;
	}
	
	public void addTotalScore(int score) {
		this.totalScore += score;
	}
	
	public void updateBest() {
		// Writes only when the total beats the stored best, so the stored best never drops.
		int allTimeBest = Gdx.app.getPreferences(PREFERENCE_NAME).getInteger(BEST, 0);
		if(this.totalScore > allTimeBest) {
			Preferences pref = Gdx.app.getPreferences(PREFERENCE_NAME);
			pref.putInteger(BEST, totalScore);
			pref.flush();
		}
	}
	
	public int getBestScore() {
		return Gdx.app.getPreferences(PREFERENCE_NAME).getInteger(BEST, 0);
	}
	
	public int getTotalScore() {
		return this.totalScore;
	}
	
	public void addLevel() {
		currentLevel ++;
		
		this.previousScore = this.totalScore;
	}

	static public LevelLogic getInstance() {
		return LevelLogic.INSTANCE;
	}

	public void resetScoreForCurrentLevel() {
		this.totalScore = this.previousScore;
	}

	public int getLevelBombs() {
		return isBonusLevel() ? 0 : currentLevelBombs; 
	}
	
	public void bombExploded() {
		this.isBombExploded = true;
	}
	
	public boolean isBombExploded() {
		return this.isBombExploded;
	}
	
	public void updateCurrentFromSaved() {
		this.currentLevel = Gdx.app.getPreferences(PREFERENCE_NAME).getInteger(LEVEL, 1);
		
		this.totalScore = Gdx.app.getPreferences(PREFERENCE_NAME).getInteger(SCORE, 0);
		// previousScore is set to match, so a reset right after loading restores the saved score,
		// not zero.
		this.previousScore = this.totalScore;
	}
	
	public void saveCurrent() {
		Preferences pref = Gdx.app.getPreferences(PREFERENCE_NAME);
		// Stores the level after the current one, so updateCurrentFromSaved resumes at the next
		// level with the score already reached.
		pref.putInteger(LEVEL, this.currentLevel+1);
		
		pref.putInteger(SCORE, this.totalScore);
		
		//Should not contain best score
		
		pref.flush();
	}
	
	public void clearSaved() {
		Preferences pref = Gdx.app.getPreferences(PREFERENCE_NAME);
		pref.putInteger(LEVEL, 1);
		pref.putInteger(SCORE, 0);
		
		pref.flush();
	}
	
	public int getSavedLevel() {
		return Gdx.app.getPreferences(PREFERENCE_NAME).getInteger(LEVEL, 1);
	}
}
