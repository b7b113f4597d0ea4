/*
 * Holds the fixed scene constants and converts points on the 480x800 stage into 3D coordinates for
 * the bottles, the desk and the stone, storing the results in public static fields that other code
 * reads. Each conversion maps stage units to screen pixels with stageToScreenCoordinates, then
 * maps screen pixels to 3D by unprojecting onto the far plane and scaling to the wanted depth. The
 * static camera must be set through getInstance().setCamera before any projection that uses it.
 * STAGE_BOTTLE_Y must be assigned before projectBottleXToStageAnd3D, and projectDeskTo3D must run
 * before projectBottleYTo3D, whose ratio reads TARGET_Y_DESK. All methods share the two scratch
 * vectors.
 */
package com.dorberia.bottle.shooting.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorberia.bottle.shooting.games.simulation.Stone;

import java.util.Random;

public class S
{
	public static final float NEAR = 0.1f;
	/**
	 * FAR is also the divisor in scrTo3D_X/Y, which treats an unprojected point at depth 1 as
	 * lying FAR units in front of the camera.
	 */
	public static final float FAR = 80f;
	public static final float CAMERA_Z = 20f;

	// z position of the target
	public static final float TARGET_Z = -20f;
	/**
	 * Stage units with y growing upward, on the STAGE_WIDTH x STAGE_HEIGHT stage.
	 */
	public static final int STAGE_DESK_Y = 487;
	public static final int STAGE_WIDTH = 480;
	public static final int STAGE_HEIGHT = 800;

	/**
	 * Filled per bottle by projectBottleXToStageAnd3D; the -1 set on the scalars below marks
	 * values not yet projected.
	 */
	public static final float[] TARGET_X;
	public static float TARGET_Y_DESK;
	public static float TARGET_Y_BOTTLE;
	public static final float[] STAGE_BOTTLE_X;
	public static float STAGE_BOTTLE_Y;
	public static final int[] SELECTED_WINE_TEXTURE_INDEX;

	private static PerspectiveCamera camera;
	private static final S INSTANCE = new S();
	private static Random random = new Random();
	/**
	 * Scratch vectors shared by every method, so each call overwrites the previous result.
	 */
	private static final Vector3 vec3;

	private static final Vector2 vec2;

	public static final int NUM_BOTTLES = 6;
	public static final float FLOOR_Y = -7.0f;
	public static final int INVALID = -1;

	private static float getBottleXCenterOnStage (int i)
	{
		// Integer arithmetic spreads the bottles over seven equal gaps: i=0 gives 480/7 = 68, and
		// i=5 gives 2880/7 = 411.
		return ((i + 1) * STAGE_WIDTH) / (NUM_BOTTLES + 1);
	}

	private static float getBottleXCenterOnScreen (int i)
	{
		// The same spacing in screen pixels, so TARGET_X comes from screen centres rather than
		// from converted stage centres.
		return ((i + 1) * Gdx.graphics.getWidth()) / (NUM_BOTTLES + 1);
	}

	private static void stageToScreenCoordinates (Stage stage, float x, float y, Vector2 out)
	{
		out.x = (x / stage.getWidth()) * Gdx.graphics.getWidth();
		out.y = (y / stage.getHeight()) * Gdx.graphics.getHeight();
		// Flips y because stage y grows upward and screen y grows downward; with both 800 high,
		// stage y 487 becomes 800-1-487 = 312.
		out.y = (Gdx.graphics.getHeight() - 1 - out.y);
	}

	private static float scrTo3D_X (Camera cam, float x, float y, float z)
	{
		// Depth 1.0 unprojects onto the far plane.
		vec3.set(x, y, 1.0f);
		cam.unproject(vec3);
		// Similar triangles scale the far-plane point to the requested depth, which holds when the
		// camera sits on the z axis at CAMERA_Z looking along -z; for TARGET_Z = -20 the factor is
		// 40/80 = 0.5.
		return (vec3.x / FAR) * (CAMERA_Z - z);

	}

	private static float scrTo3D_Y (Camera cam, float x, float y, float z)
	{
		vec3.set(x, y, 1.0f);
		cam.unproject(vec3);
		return (vec3.y / FAR) * (CAMERA_Z - z);
	}

	/**
	 * Places the stone at 90% of the screen height in y-down pixels, near the bottom edge, and
	 * converts that to a 3D y at depth 10.
	 */
	public static void projectStonePosition ()
	{
		// in pixels
		float stoneScreenY = 0.9f * Gdx.graphics.getHeight();
		// stone is thrown at a zpos of 10
		Stone.DEFAULT_Z = 10.0f;

		// in 3d coordinates
		Stone.DEFAULT_Y = S.scrTo3D_Y(camera, 0, stoneScreenY, Stone.DEFAULT_Z);
	}

	public static void projectDeskTo3D (Stage stage)
	{
		// x is passed as 0 because only the y result is used.
		stageToScreenCoordinates(stage, 0, STAGE_DESK_Y, vec2);
		TARGET_Y_DESK = S.scrTo3D_Y(camera, 0, vec2.y, S.TARGET_Z);
	}

	public static void projectBottleXToStageAnd3D (Stage stage)
	{
		stageToScreenCoordinates(stage, 0, STAGE_BOTTLE_Y, vec2);
		for (int i = 0; i < NUM_BOTTLES; i++)
		{
			STAGE_BOTTLE_X[i] = getBottleXCenterOnStage(i);
			// Example on a 480-pixel-wide screen: bottle 0 is centred at 68 px, then converted to
			// a 3D x at the target depth.
			TARGET_X[i] = S.scrTo3D_X(camera, getBottleXCenterOnScreen(i), vec2.y, S.TARGET_Z);
		}

	}

	/**
	 * Uses the camera argument, not the static one. STAGE_RADIUS becomes stage units per 3D unit:
	 * a 100-unit stage gap between bottle and desk over a 2-unit 3D gap gives 50.
	 */
	public static void projectBottleYTo3D (Stage stage, Camera camera, float bottleY)
	{
		stageToScreenCoordinates(stage, 0, bottleY, vec2);
		TARGET_Y_BOTTLE = S.scrTo3D_Y(camera, 0, vec2.y, S.TARGET_Z);
		// 1 is the stone radius
		Stone.STAGE_RADIUS = (1 * (STAGE_BOTTLE_Y - STAGE_DESK_Y)) / (TARGET_Y_BOTTLE - TARGET_Y_DESK);
	}

	/**
	 * Runs after the field initialisers above it, in textual order, and sets -1 on the y values to
	 * mark them as not yet projected.
	 */
	static
	{
		vec3 = new Vector3();
		vec2 = new Vector2();
		// bottle top center is the target when stone is hit

		TARGET_X = new float[NUM_BOTTLES];
		TARGET_Y_DESK = -1;
		TARGET_Y_BOTTLE = -1;
		STAGE_BOTTLE_X = new float[NUM_BOTTLES];
		STAGE_BOTTLE_Y = -1;
		SELECTED_WINE_TEXTURE_INDEX = new int[NUM_BOTTLES];
	}

	// private constructor prevents instantiation from outside the class
	private S ()
	{
	}

	/**
	 * An instance method that writes the static camera shared by all projection methods.
	 */
	public void setCamera (PerspectiveCamera c)
	{
		camera = c;
	}

	public PerspectiveCamera getCamera ()
	{
		return camera;
	}

	// singleton
	public static S getInstance ()
	{
		return INSTANCE;
	}

	/**
	 * One generator shared by every caller through the singleton.
	 */
	public Random getRandom ()
	{
		return random;
	}

}
