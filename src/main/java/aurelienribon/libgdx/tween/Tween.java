package aurelienribon.libgdx.tween;

import aurelienribon.libgdx.tween.callbacks.TweenCompleteCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves one value of a Tweenable from a begin value to an end value over a duration. Running
 * tweens are advanced by update(), which reads the clock.
 */
public class Tween {
	private static final List<Tween> running = new ArrayList<Tween>();

	private final Tweenable target;
	private final int tweenType;
	private final TweenEquation equation;
	private final float value;
	private final boolean isFrom;
	private final long durationMillis;
	private float begin;
	private float change;
	private long startMillis;
	private TweenCompleteCallback callback;
	/**
	 * Started when this tween ends, so a TweenSequence plays its tweens one after another.
	 */
	Tween next;

	private Tween(Tweenable target, int tweenType, TweenEquation equation, float value, long durationMillis, boolean isFrom) {
		this.target = target;
		this.tweenType = tweenType;
		this.equation = equation;
		this.value = value;
		this.durationMillis = durationMillis;
		this.isFrom = isFrom;
		start();
	}

	/**
	 * Plays from the value the target has now to targetValue.
	 */
	public static Tween to(Tweenable target, int tweenType, TweenEquation equation, float targetValue, long durationMillis) {
		return new Tween(target, tweenType, equation, targetValue, durationMillis, false);
	}

	/**
	 * Plays from fromValue to the value the target has now.
	 */
	public static Tween from(Tweenable target, int tweenType, TweenEquation equation, float fromValue, long durationMillis) {
		return new Tween(target, tweenType, equation, fromValue, durationMillis, true);
	}

	public Tween onComplete(TweenCompleteCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * The begin value is read when the tween starts, so a tween started later begins where the
	 * value was left.
	 */
	void start() {
		float current = target.getTweenValue(tweenType);
		begin = isFrom ? value : current;
		change = (isFrom ? current : value) - begin;
		startMillis = System.currentTimeMillis();
		target.tweenUpdated(tweenType, begin);
		running.add(this);
	}

	void stop() {
		running.remove(this);
	}

	public static void update() {
		long now = System.currentTimeMillis();
		// A copy, since ending tweens leave the list and callbacks may start new ones.
		for (Tween tween : new ArrayList<Tween>(running)) {
			tween.update(now);
		}
	}

	private void update(long now) {
		long elapsed = now - startMillis;
		if (elapsed < durationMillis) {
			target.tweenUpdated(tweenType, equation.compute(elapsed, begin, change, durationMillis));
			return;
		}
		target.tweenUpdated(tweenType, begin + change);
		stop();
		if (next != null) {
			next.start();
		}
		if (callback != null) {
			callback.tweenComplete(this);
		}
	}
}
