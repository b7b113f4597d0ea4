/*
 * A glow flash at a touch point: pop centres it on the point at a random angle, then grows it to
 * double size while it fades out over 0.3 seconds.
 */
package com.dorberia.bottle.shooting.games.simulation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorberia.bottle.shooting.games.S;

public class Shine extends ImageActor {
	private static final float DURATION = 0.3f;
	
	public Shine(String name, TextureRegion glow) {
		super(name, glow);
		
		this.setOrigin(this.getWidth()/2, this.getHeight()/2);
		this.hide();
	}

	public void pop(Vector2 touchPoint) {
		// Subtracting the origin centres the glow on the touch point.
		this.setX(touchPoint.x - this.getOriginX());
		this.setY(touchPoint.y - this.getOriginY());
		this.setScale(1.f, 1.f);
		
		this.setRotation(S.getInstance().getRandom().nextInt(180));
		this.show();

		addAction(
				Actions.parallel(
						Actions.scaleTo(2, 2, DURATION),
						Actions.fadeOut(DURATION)
					)
			);
	}
}
