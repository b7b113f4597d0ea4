package aurelienribon.libgdx.tween;

/**
 * TweenEquation contains equation functions that calculate an object
 * position relative to time
 */
public abstract class TweenEquation {
	/**
	 * Calculate the next position for the object
	 *
	 * @param t
	 *           current time
	 * @param b
	 *           begin position
	 * @param c
	 *           change
	 * @param d
	 *            duration
	 * @return new position
	 */
   public abstract float compute(float t, float b, float c, float d);
}
