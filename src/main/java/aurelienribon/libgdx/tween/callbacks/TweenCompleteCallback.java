package aurelienribon.libgdx.tween.callbacks;

import aurelienribon.libgdx.tween.Tween;

/**
 * A TweenCompleteCallback is an interface that will let you set the action that
 * will occur when the tween is over. You must implement tweenComplete() to set
 * what happens at the end of the tween
 * 
 */
public interface TweenCompleteCallback {
   /**
    * Receives the finished tween, so one implementation can tell several tweens apart.
    */
   public abstract void tweenComplete(Tween tween);
}
