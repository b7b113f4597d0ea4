/*
 * Provides three easing curves that overshoot and oscillate around the target: IN builds its
 * oscillation toward the end, OUT lets it die away after the start, and INOUT joins both halves at
 * the midpoint. Each returns b exactly at t == 0 and b + c once t / d equals 1. Between those
 * points it multiplies a power-of-two envelope by a sine whose period is a fraction of d.
 */
package aurelienribon.libgdx.tween.equations;

import aurelienribon.libgdx.tween.TweenEquation;

import com.badlogic.gdx.math.MathUtils;

/**
 * The elastic equation is composed of 3 sub equations. The object will
 * oscillate around its final position before settling
 * 
 * @see TweenEquation
 */
public class Elastic
{
	public static final TweenEquation IN = new TweenEquation()
	{
		public float compute(float t, float b, float c, float d)
		{
			if (t == 0)
			{
				return b;
			}
			else if ((t /= d) == 1)
			{
				return b + c;
			}
			else
			{
				float p = d * .3F;
				float a = c;
				float s = p / 4;
				// After t -= 1 the envelope is 2^(10(t-1)). As normalized t nears 1, the sine
				// argument tends to 2π(-s)/p = -π/2, so the sine is -1 and the result tends to b +
				// c.
				return b + -(a * (float)Math.pow(2, 10 * (t -= 1)) * MathUtils.sin(2F * MathUtils.PI * (t * d - s) / p));
			}
		}
	};

	public static final TweenEquation OUT = new TweenEquation()
	{
		public float compute(float t, float b, float c, float d)
		{
			if (t == 0)
			{
				return b;
			}
			else if ((t /= d) == 1)
			{
				return b + c;
			}
			else
			{
				float p = d * .3F;
				float a = c;
				float s = p / 4;
				return (a * (float)Math.pow(2, -10 * t) * MathUtils.sin(2F * MathUtils.PI * (t * d - s) / p) + c + b);
			}
		}
	};

	public static final TweenEquation INOUT = new TweenEquation()
	{
		public float compute(float t, float b, float c, float d)
		{
			if (t == 0)
			{
				return b;
			}
			else if ((t /= d / 2) == 2)
			{
				return b + c;
			}
			else
			{
				// The period is 0.45 of d instead of 0.3, so each half of the combined curve
				// oscillates more slowly.
				float p = d * (.3F * 1.5F);
				float a = c;
				float s = p / 4;
				if (t < 1)
				{
					return b + -.5F * (a * (float)Math.pow(2, 10 * (t -= 1)) * MathUtils.sin(2F * MathUtils.PI * (t * d - s) / p));
				}
				else
				{
					return (a * (float)Math.pow(2, -10 * (t -= 1)) * MathUtils.sin(2F * MathUtils.PI * (t * d - s) / p) * .5F + c + b);
				}
			}
		}
	};

}
