/*
 * Prints the generated time and target for levels 1 to 99; nothing is asserted, so a test fails
 * only if a call throws.
 */
package com.dorberia.bottle.shooting.games.simulation;

import org.junit.Test;

public class TestLevelGenerator {

	@Test
	public void testTime() {
		for (int i = 1; i < 100; i++) {
			int time = LevelGenerator.getLevelTime(i);
			System.out.println("Level: " + i
					+ ", Time: " + time);
		}
	}
	
	@Test
	public void testTarget() {
		for (int i = 1; i < 100; i++) {
			int target = LevelGenerator.getLevelTarget(i);
			System.out.println("Level: " + i
					+ ", Target: " + target);
		}
	}
}
