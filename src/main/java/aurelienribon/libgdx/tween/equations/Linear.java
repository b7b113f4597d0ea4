package aurelienribon.libgdx.tween.equations;

import aurelienribon.libgdx.tween.TweenEquation;

/**
 * The linear equation moves the object at a constant speed.
 * 
 * @see TweenEquation
 */
public class Linear
{
	public static final TweenEquation INOUT = new TweenEquation()
	{
		public float compute(float t, float b, float c, float d)
		{
			return c * t / d + b;
		}
	};
}
