/*
 * Static per-level tuning that computes time, score target, shell count and bomb count from the
 * level number alone.
 */
package com.dorberia.bottle.shooting.games.simulation;

public class LevelGenerator {
	static public int getLevelTime(int level) {
		int time = 60;
		if(level > 10)	time += 20;
		if(level > 15)	time += 19;
		if(level > 20)	time += 18;
		if(level > 25)	time += 17;
		if(level > 30)	time += 16;
		if(level > 35)	time += 15;

		// Up to level 40 the steps above add at most 105; beyond that, 15 more per five levels
		// over 35, so level 45 gets 60+105+2*15 = 195.
		if(level > 40)	time += (level - 35)/5 * 15;
		
		return time;
	}
	
	static public int getLevelTarget(int level) {
		int count = 0;
		
		// Indices 0-4 add 20 each, later multiples of five add nothing, the rest add 10; level 7
		// gives 5*20 + 10 = 110.
		for(int i=0; i<level; i++) {
			if(i < 5)	count += 20;
			else if(i % 5 == 0)	continue;
			else	count += 10;
		}
		
		return count;
	}
	
	static public int getLevelActiveShell(int level) {
		if(level == 1)	return 0;
		else	return 1;
	}
	
	static public int getLevelBombs(int level) {
		if(level < 5)	return 0;
		if(level < 10)	return 1;
		
		return 2;
	}
}
