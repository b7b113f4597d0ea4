/*
 * Base for 3D bodies holding position, Euler angles and velocities. update() steps them by
 * deltaTime: MOVING adds gravity, FLOATING drifts without it, and the other states stay still.
 * render() rebuilds the model transform from position and angles unless the state is INVISIBLE.
 */
package com.dorberia.bottle.shooting.games.simulation;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;

abstract class Entity3D {

	public final static int STATE_SLEEP=0;
	public final static int STATE_MOVING=1;
	public final static int STATE_FLOATING=2;
	public final static int STATE_INVISIBLE=3;
	
	/**
	 * These vectors are final and changed in place, never replaced.
	 */
	public final Vector3 position=new Vector3();
	public final Vector3 angle=new Vector3();
	public final Vector3 linearVelocity=new Vector3();
	public final Vector3 angularVelocity=new Vector3();
	private final ModelInstance modelInstance;
	public int state;
	public Entity3D(Model model){
		// Leaves the state at SLEEP; subclasses set their own state after super().
		reset();
		if(model!=null)
			modelInstance=new ModelInstance(model);
		else
			modelInstance=null;
		
	}
	
	public void setState(int state) {
		this.state = state;
	}
	
	public void reset(){
		position.set(0,0,0);
		angle.set(0,0,0);
		linearVelocity.set(0,0,0);
		angularVelocity.set(0,0,0);
		state = STATE_SLEEP;
	}
	
	public void reset(int state){
		reset();
		this.state=state;
	}
	
	public void update(float deltaTime){
		if(state==STATE_MOVING){
			// Gravity changes velocity before position moves, so the new velocity is used in this
			// step.
			linearVelocity.y-=Physics.GRAVITY*deltaTime;
		}
		if((state==STATE_MOVING) || (state==STATE_FLOATING)){
			position.x+=linearVelocity.x*deltaTime;
			position.y+=linearVelocity.y*deltaTime;
			position.z+=linearVelocity.z*deltaTime;

			angle.x+=angularVelocity.x*deltaTime;
			angle.y+=angularVelocity.y*deltaTime;
			angle.z+=angularVelocity.z*deltaTime;
		}
	}
	
	public void render(ModelBatch modelBatch, Environment lights) {
		if(state!=STATE_INVISIBLE){
			// setToTranslation replaces the whole transform each frame, so rotations never
			// accumulate; they apply in X, Y, Z order, in degrees.
			modelInstance.transform.setToTranslation(position);
			modelInstance.transform.rotate(1,0,0,angle.x);
			modelInstance.transform.rotate(0,1,0,angle.y);
			modelInstance.transform.rotate(0,0,1,angle.z);
			modelBatch.render(modelInstance,lights);
		}
	}
}
