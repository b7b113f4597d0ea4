/*
 * Holds a fixed set of glass pieces built from one model, all starting at the same point, and
 * passes update and render on to each piece only while the group's state is not STATE_INVISIBLE.
 * explode puts every piece at the blast point and gives each its own random motion from the shared
 * random source. It then switches the group to STATE_MOVING, so the next update and render calls
 * move and draw the pieces.
 */
package com.dorberia.bottle.shooting.games.simulation;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector3;
import com.dorberia.bottle.shooting.games.S;

import java.util.ArrayList;
import java.util.Random;

/**
 * Fixed pool of GLASS_NUM pieces updated and drawn as one; it stays hidden (STATE_INVISIBLE) until
 * explode is called.
 */
public class GlassGroup extends Entity3D {
	public static final int GLASS_NUM = 30;
	
	public final ArrayList<Glass> glassGroup = new ArrayList<Glass>(GLASS_NUM);
	
	public GlassGroup(Model model, float x, float y, float z) {
		// null goes to the parent constructor, and all drawing here is done by the pieces.
		super(null);
		
		for(int i=0; i<GLASS_NUM; i++) {
			final Glass glass = new Glass(model);
			glass.position.set(x, y, z);
			glassGroup.add(glass);
		}
		
		setState(STATE_INVISIBLE);
	}

	public GlassGroup(Model model) {
		this(model, 0,0,0);
	}

	@Override
	public void reset() {
		super.reset();
		
		if(this.glassGroup != null)
			for (Glass g : this.glassGroup) {
				g.reset();
			}
	}
	
	/**
	 * Copies the coordinates into each piece's own vector instead of sharing pos, and leaves the
	 * state alone, so a hidden group stays hidden.
	 */
	public void setPosition(Vector3 pos) {
		for (Glass g : this.glassGroup) {
			g.position.set(pos.x, pos.y, pos.z);
		}
	}
	
	@Override
	public void update(float delta) {
		// While hidden the pieces are not stepped, so they keep their positions until explode sets
		// new ones.
		if(state == STATE_INVISIBLE)	return;
		
		for (Glass g : this.glassGroup) {
			g.update(delta);
		}
	}
	
	public void explode(float x, float y, float z) {
		Random r = S.getInstance().getRandom();
		for (Glass g : this.glassGroup) {
			g.position.set(x, y, z);
			g.assignRandomMotion(r);
		}
		
		setState(STATE_MOVING);
	}
	
	@Override
	public void render(ModelBatch modelBatch, Environment environment) {
		if(state == STATE_INVISIBLE)	return;

		for (Glass g : this.glassGroup) {
			g.render(modelBatch, environment);
		}
	}
}
