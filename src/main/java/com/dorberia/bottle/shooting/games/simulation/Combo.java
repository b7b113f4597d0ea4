/*
 * Counts consecutive hits: each hit adds the running count to the total score, so three hits in a
 * row add 1+2+3=6; miss() restarts the count.
 */
package com.dorberia.bottle.shooting.games.simulation;

public class Combo {
	
	private int comboScore=0;
	
	public int hit(){
		comboScore++;
		
		LevelLogic.getInstance().addTotalScore(comboScore);
		
		return comboScore;
	}
	
	public void miss(){
		comboScore=0;
	}
	
}
