/*
 * Receives event callbacks from Simulation: throws, hits, shakes, reflections, bombs.
 */
package com.dorberia.bottle.shooting.games.simulation;

public interface SimulationListener {
	void shake();
	void shoot();
	void explode();
	void star();
	void timeup();
	void perfect();
	void shellReflect();
	void bomb();
}
