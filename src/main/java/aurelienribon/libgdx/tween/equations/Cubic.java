package aurelienribon.libgdx.tween.equations;

import aurelienribon.libgdx.tween.TweenEquation;

/**
 * The cubic equation follows t cubed: IN starts slowly and speeds up, OUT starts fast and slows
 * down.
 * 
 * @see TweenEquation
 */
public class Cubic
{
	public static final TweenEquation IN = new TweenEquation()
	{
		public float compute(float t, float b, float c, float d)
		{
			return c * (t /= d) * t * t + b;
		}
	};

	public static final TweenEquation OUT = new TweenEquation()
	{
		public float compute(float t, float b, float c, float d)
		{
			// t runs from -1 to 0, so the curve reaches b+c with zero speed.
			return c * ((t = t / d - 1) * t * t + 1) + b;
		}
	};
}
