/*
 * Integer ids for the property a tween animates: x, y or rotation.
 */
package com.dorberia.bottle.shooting.games.simulation;

public class TweenTypes {

	public static final int X = 0;
	public static final int Y = 1;
	public static final int ROTATION = 2;

}
