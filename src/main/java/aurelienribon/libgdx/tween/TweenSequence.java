package aurelienribon.libgdx.tween;

/**
 * Plays tweens one after another, each from the value that the one before left.
 */
public class TweenSequence {

	public static void start(Tween... tweens) {
		for (int i = 0; i < tweens.length; i++) {
			tweens[i].stop();
			if (i + 1 < tweens.length) {
				tweens[i].next = tweens[i + 1];
			}
		}
		if (tweens.length > 0) {
			tweens[0].start();
		}
	}
}
