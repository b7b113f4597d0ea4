package aurelienribon.libgdx.tween.equations;

import aurelienribon.libgdx.tween.TweenEquation;

/**
 * The bounce equation is composed of 3 sub equations. The object will move
 * towards the final position at a variable speed depending on the time, giving
 * an impression of a bouncing ball
 * 
 * @see TweenEquation
 */
public class Bounce
{
	public static final TweenEquation IN = new TweenEquation()
	{
		public float compute(float t, float b, float c, float d)
		{
			// Mirrors OUT in time and value: at t=0 OUT(d)=c gives b, at t=d OUT(0)=0 gives b+c.
			return c - OUT.compute(d - t, 0, c, d) + b;
		}
	};

	public static final TweenEquation OUT = new TweenEquation()
	{
		public float compute(float t, float b, float c, float d)
		{
			// t is normalised to 0..1 and split into four parabolic arcs. 7.5625 is 2.75 squared,
			// so the first arc reaches exactly c at t=1/2.75.
			if ((t /= d) < (1 / 2.75))
			{
				return c * (7.5625F * t * t) + b;
			}
			else if (t < (2 / 2.75))
			{
				return c * (7.5625F * (t -= (1.5F / 2.75F)) * t + .75F) + b;
			}
			else if (t < (2.5 / 2.75))
			{
				return c * (7.5625F * (t -= (2.25F / 2.75F)) * t + .9375F) + b;
			}
			else
			{
				return c * (7.5625F * (t -= (2.625F / 2.75F)) * t + .984375F) + b;
			}
		}
	};

	public static final TweenEquation INOUT = new TweenEquation()
	{
		public float compute(float t, float b, float c, float d)
		{
			// The first half plays IN at double speed over half the change. The second half plays
			// OUT, offset by c/2.
			if (t < d / 2)
				return IN.compute(t * 2, 0, c, d) * .5F + b;
			else
				return OUT.compute(t * 2 - d, 0, c, d) * .5F + c * .5F + b;
		}
	};
}
