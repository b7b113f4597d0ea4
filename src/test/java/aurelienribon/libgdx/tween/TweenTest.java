/*
 * Drives tweens against a Tweenable with three slots and the real clock. Each test starts tweens,
 * then sleeps or loops Tween.update() for some wall-clock time, and reads the values written back
 * through tweenUpdated. Once elapsed time reaches the duration, Tween.update writes begin + change
 * exactly. That is why end values are compared with zero tolerance.
 */
package aurelienribon.libgdx.tween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import aurelienribon.libgdx.tween.callbacks.TweenCompleteCallback;
import aurelienribon.libgdx.tween.equations.Bounce;
import aurelienribon.libgdx.tween.equations.Cubic;
import aurelienribon.libgdx.tween.equations.Elastic;
import aurelienribon.libgdx.tween.equations.Linear;

import org.junit.Test;

public class TweenTest {

	/** One value per tween type, as the game's actors keep x, y and rotation. */
	private static class Values implements Tweenable {
		final float[] values = new float[3];

		@Override
		public float getTweenValue(int tweenType) {
			return values[tweenType];
		}

		@Override
		public void tweenUpdated(int tweenType, float newValue) {
			values[tweenType] = newValue;
		}
	}

	/**
	 * Calls update every 5 ms until millis have passed, then once more. Any tween whose duration
	 * is at most millis is therefore past its end and has written its exact end value.
	 */
	private static void runFor(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Tween.update();
			Thread.sleep(5);
		}
		Tween.update();
	}

	@Test
	public void toMovesFromTheCurrentValueToItsEndValue() throws InterruptedException {
		Values target = new Values();
		target.values[0] = 10;
		Tween.to(target, 0, Linear.INOUT, 50, 1000);
		// After about 100 of 1000 ms, the linear value is near 10 + 40 * 100 / 1000 = 14, strictly
		// between the two ends.
		Thread.sleep(100);
		Tween.update();
		assertTrue(target.values[0] > 10 && target.values[0] < 50);
		runFor(1000);
		assertEquals(50, target.values[0], 0);
	}

	@Test
	public void fromStartsAtTheGivenValueAndCallsBackWithTheTween() throws InterruptedException {
		Values target = new Values();
		target.values[0] = 190;
		final Tween[] completed = new Tween[1];
		Tween tween = Tween.from(target, 0, Bounce.OUT, 90, 50).onComplete(new TweenCompleteCallback() {
			@Override
			public void tweenComplete(Tween tween) {
				completed[0] = tween;
			}
		});
		// from writes its begin value, 90, as soon as it is created, and the target's own 190
		// becomes the end.
		assertEquals(90, target.values[0], 0);
		runFor(80);
		assertSame(tween, completed[0]);
		assertEquals(190, target.values[0], 0);
	}

	@Test
	public void sequencePlaysItsSecondTweenFromWhereTheFirstEnded() throws InterruptedException {
		Values target = new Values();
		target.values[1] = 100;
		TweenSequence.start(Tween.to(target, 1, Cubic.OUT, 200, 60), Tween.to(target, 1, Cubic.IN, 100, 1000));
		// The first tween ends after 60 ms and starts the second from 200. By 90 ms the second has
		// run about 30 of its 1000 ms, and Cubic.IN has moved only about 100 * 0.03³, far inside
		// the tolerance of 10.
		runFor(90);
		// The second tween began at 200 and moves slowly at first.
		assertEquals(200, target.values[1], 10);
		runFor(1000);
		assertEquals(100, target.values[1], 0);
	}

	@Test
	public void elasticInOutIsHalfWayAtHalfTimeAndSettlesOnTheEndInItsSecondHalf() {
		// The arguments follow Tween's order: elapsed, begin, change, duration. Here that is 0 to
		// 100 over 1000.
		assertEquals(50, Elastic.INOUT.compute(500, 0, 100, 1000), 0.01);
		assertEquals(100, Elastic.INOUT.compute(750, 0, 100, 1000), 2);
	}
}
