package com.dorberia.bottle.shooting.games.simulation;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.dorberia.bottle.shooting.games.Resources;
import com.dorberia.bottle.shooting.games.S;

/**
 * STATE_MOVING is flying, STATE_FLOATING is waiting to be thrown, STATE_INVISIBLE is unused and
 * recyclable.
 */
public class Stone extends Entity3D {

	public static final int SUBSTATE_COLLIDED = 1;
	public static final int SUBSTATE_FLYING = 0;
	public static final float RADIUS = 1;
	public static final float SQUARED_RADIUS = RADIUS * RADIUS;
	public static float RESTITUTION = 0.5f;
	public static float DEFAULT_Y = -3.5f;
	public static float DEFAULT_Z = 20f;

	private static float TTL = 1f;
	public static float STAGE_RADIUS = -1;
	public int subState = SUBSTATE_FLYING;
	private final Matrix4 matrix4 = new Matrix4();

	public Stone() {
		super(Resources.stoneModel);
	}

	@Override
	public void reset() {
		super.reset();
		position.y = DEFAULT_Y;
		position.z = DEFAULT_Z;
		angularVelocity.x = 90f;
		angularVelocity.y = 90f;
		setState(STATE_FLOATING);
		subState = SUBSTATE_FLYING;
	}

	/**
	 * Launches the stone; returns false when the direction has no vertical
	 * component.
	 */
	public boolean throwStone(Vector2 direction, long heldTime) {
		boolean result = true;
		if (direction.y == 0) {
			result = false;
		} else {
			linearVelocity.y = Physics.getStartVelocity(TTL,
					S.TARGET_Y_BOTTLE - position.y);
			linearVelocity.x = linearVelocity.y * direction.x / direction.y;
			linearVelocity.z = (S.TARGET_Z - position.z) / TTL;
			setState(STATE_MOVING);
		}
		return result;
	}

	public void renderShadow(ShaderProgram shader, Camera camera, Mesh mesh) {
		// Unused stones cast no shadow. Otherwise the shadow follows x and z on the floor.
		if (state == STATE_INVISIBLE) {
			return;
		}

		matrix4.set(camera.combined);
		matrix4.translate(position.x, S.FLOOR_Y, position.z);

		shader.begin();
		shader.setUniformMatrix("u_worldView", matrix4);
		mesh.render(shader, GL20.GL_TRIANGLES);
		shader.end();
	}
}
