/*
 * Glass piece that starts invisible until assignRandomMotion launches it with random velocities in
 * MOVING state. After the base class moves it, update() checks for the desk: the first falling
 * contact bounces it with velocities scaled by 0.2, and the second puts it to sleep.
 */
package com.dorberia.bottle.shooting.games.simulation;

import com.badlogic.gdx.graphics.g3d.Model;
import com.dorberia.bottle.shooting.games.S;

import java.util.Random;

public class Glass extends Entity3D {
	protected static final float BASE_LINEAR_VELOCITY=15;
	protected static final float BASE_ANGULAR_VELOCITY=360;
	private static final float RESTITUTION=0.2f;
	private boolean flipped=false;
	public Glass(Model model) {
		super(model);
		setState(STATE_INVISIBLE);
	}

	public void assignRandomMotion(Random r){
		// x speed in [−3.75, 3.75), upward y in [0, 15), and each spin axis in [−180, 180).
		linearVelocity.x=(r.nextFloat()-0.5f)*BASE_LINEAR_VELOCITY/2;
		linearVelocity.y=r.nextFloat()*BASE_LINEAR_VELOCITY;
		angularVelocity.x=(r.nextFloat()-0.5f)*BASE_ANGULAR_VELOCITY;
		angularVelocity.y=(r.nextFloat()-0.5f)*BASE_ANGULAR_VELOCITY;
		angularVelocity.z=(r.nextFloat()-0.5f)*BASE_ANGULAR_VELOCITY;
		// Reset so every launch gets its one bounce.
		flipped=false;
		setState(STATE_MOVING);
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		if(state==STATE_MOVING){
			// Only counts contact while falling; after a bounce the velocity is positive, so still
			// being below the desk does not trigger again.
			if(position.y<=S.TARGET_Y_DESK&&linearVelocity.y<0){
				// bounce once off the desk, then come to rest on the second landing
				if(flipped)
					setState(STATE_SLEEP);
				else{
					// E.g. falling at −10 with x speed 3 leaves at +2 upward with x speed 0.6.
					linearVelocity.y=-linearVelocity.y*RESTITUTION;
					linearVelocity.x=linearVelocity.x*RESTITUTION;
					flipped=true;
				}
			}
		}
	}
}
