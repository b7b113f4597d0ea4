package aurelienribon.libgdx.tween;

/**
 * An interface implemented by objects which can be tween-ed
 */
public interface Tweenable {

	/**
	 * Returns the current value of the object
	 *
	 * @param tweenType
	 *           the type of value to return
	 */
	public float getTweenValue(int tweenType);

	/**
	 * Sets the new value of the object.
	 *
	 * @param tweenType
	 *           the type of value to set
	 * @param newValue
	 *           the new value to set
	 */
	public void tweenUpdated(int tweenType, float newValue);
}
