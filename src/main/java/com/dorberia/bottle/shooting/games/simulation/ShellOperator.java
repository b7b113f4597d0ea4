/*
 * Shows and hides shell actors over time, keeping at most maxCount visible. Each update first
 * hides the shells once every visible bottle has its own shell showing, matched by bottle index.
 * Then, once per wall-clock second that is divisible by three, it flips shells at random: a
 * visible shell hides, and a hidden shell shows while activeCount is under the cap. activeCount
 * counts the shells this class has toggled on.
 */
package com.dorberia.bottle.shooting.games.simulation;

import com.dorberia.bottle.shooting.games.S;

import java.util.List;
import java.util.Random;

public class ShellOperator {
	private long lastTime;
	
	private int activeCount = 0;
	
	private final List<AnimatedActor> shells;
	private final List<Bottle> bottles;
	
	private int maxCount;
	
	public ShellOperator(List<AnimatedActor> shells, List<Bottle> bottles) {
		this.shells = shells;
		this.bottles = bottles;
		
		this.maxCount = LevelLogic.getInstance().getLevelActiveShells();
	}
	
	public void setMaxCount(int n) {
		this.maxCount = n;
	}
	
	private boolean isShellOnForAllBottles() {
		for(Bottle b : bottles) {
			if(!b.isShow())	continue;
			
			final int index = b.index;
			// A bottle's index selects its shell, so shells needs an entry for every bottle index.
			if(!shells.get(index).isShow())
				return false;
		}
		
		return true;
	}
	
	public void update(float delta) {
		if(isShellOnForAllBottles()) {
			for(Bottle b : bottles) {
				if(!b.isShow())	continue;
				
				final int index = b.index;
				if(shells.get(index).isShow()) {
					shells.get(index).hide();
					activeCount --;
				}
			}
		}
		
		// every third second, randomly toggle shells up to maxCount active
		final long time = System.currentTimeMillis()/1000;
		if(time % 3 == 0 && time != lastTime) {
			lastTime = time;
			final Random r = S.getInstance().getRandom();
			for(AnimatedActor s : shells) {
				if(!r.nextBoolean())	continue;
				
				if(s.isShow()) {
					s.hide();
					activeCount --;
				}else if(activeCount < maxCount) {
					s.show();
					activeCount ++;
				}
			}
		}
	}
}
