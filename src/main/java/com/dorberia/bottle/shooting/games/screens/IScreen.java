/*
 * Extends the libGDX Screen with isDone, which returns RUNNING, NEXT or PREVIOUS for the owner to
 * poll.
 */
package com.dorberia.bottle.shooting.games.screens;

import com.badlogic.gdx.Screen;

public interface IScreen extends Screen {
	public static final int RUNNING = 0;
	public static final int NEXT = 1;
	public static final int PREVIOUS = 2;

	int isDone();
}
