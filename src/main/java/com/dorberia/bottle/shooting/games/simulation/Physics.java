/*
 * Solves d = v*t - g*t*t/2 for launch speed v, with GRAVITY as g.
 */
package com.dorberia.bottle.shooting.games.simulation;

public class Physics {
	// Gravity
	static final float GRAVITY = 10f;
	
	public static float getStartVelocity(float time, float distanceInY) {
		return distanceInY / time + GRAVITY*time/2;
	}
}
