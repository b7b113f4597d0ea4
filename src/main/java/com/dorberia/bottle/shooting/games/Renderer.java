package com.dorberia.bottle.shooting.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.dorberia.bottle.shooting.games.mesh.GlassMesh;
import com.dorberia.bottle.shooting.games.mesh.TextureUV;
import com.dorberia.bottle.shooting.games.model.GlassModelBuilder;
import com.dorberia.bottle.shooting.games.simulation.GlassGroup;
import com.dorberia.bottle.shooting.games.simulation.Simulation;
import com.dorberia.bottle.shooting.games.simulation.Stone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Draws each frame in layers: a 2D background sprite, then 3D stones behind the target depth, then
 * the scene2d stage, then shadows, glasses and stones at or in front of it. The constructor sets
 * up the camera, which it shares with S, along with GL state and lighting. loadResource must run
 * after Resources.load because it reads the atlas, and it builds one glass model per bottle, each
 * with a different wine region. After the first few frames, render tells the listener to hide the
 * loader and the ad, and starts the simulation timer.
 */
public class Renderer {
	/**
	 * Transforms positions by u_worldView and samples the texture with a fixed white colour, so
	 * vertex colours have no effect.
	 */
	private static final String vertexShader = "attribute vec4 a_position;    \n" + "attribute vec4 a_color;\n" + "attribute vec2 a_texCoord0;\n"
		+ "uniform mat4 u_worldView;\n" + "varying vec4 v_color;" + "varying vec2 v_texCoords;"
		+ "void main()                  \n" + "{                            \n" + "   v_color = vec4(1, 1, 1, 1); \n"
		+ "   v_texCoords = a_texCoord0; \n" + "   gl_Position =  u_worldView * a_position;  \n"
		+ "}                            \n";
	private static final String fragmentShader = "#ifdef GL_ES\n" + "precision mediump float;\n" + "#endif\n" + "varying vec4 v_color;\n"
		+ "varying vec2 v_texCoords;\n" + "uniform sampler2D u_texture;\n" + "void main()                                  \n"
		+ "{                                            \n" + "  gl_FragColor = " + "v_color * texture2D(u_texture, v_texCoords);\n" + "}";

	/**
	 * Static and shared: loadResource appends NUM_BOTTLES models and dispose disposes and clears
	 * them, so dispose has to run before another load.
	 */
	public static final List<Model> glassModels = new ArrayList<Model> (S.NUM_BOTTLES);

	/**
	 * Passes of render3D: BACKGROUND is drawn before the stage and FOREGROUND after it.
	 */
	private static final int BACKGROUND = 0;
	private static final int FOREGROUND = 1;

	private Sprite background;
	private int w, h;
	private boolean isStable = false;
	private final PerspectiveCamera camera;
	private final ModelBatch modelBatch = new ModelBatch();
	private Environment environment;
	private final ShaderProgram shader;
	private final AndroidListener listener;
	private int unstableCount = 0;

	public Renderer(AndroidListener listener) {
		this.listener = listener;
		environment = new Environment();
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		camera = new PerspectiveCamera(67f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		camera.position.set(0f, 0f, S.CAMERA_Z);
		camera.near = S.NEAR;
		camera.far = S.FAR;
		camera.up.set(0f, 1f, 0f);
		camera.update();

		// S holds this camera from here on, and it is set before projectStonePosition runs.
		S.getInstance().setCamera(camera);

		S.projectStonePosition();

		GL20 gl = Gdx.gl;
		// Sets premultiplied-alpha blending, but blending is only switched on around the shadow
		// drawing in render3D.
		gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL20.GL_DITHER);
		gl.glEnable(GL20.GL_DEPTH_TEST);

		setLighting();

		// shader used for the stone shadows
		shader = new ShaderProgram(vertexShader, fragmentShader);
	}


	public void loadResource() {
		//Main game resources
		Array<TextureAtlas.AtlasRegion> wineRegions = Resources.atlas.findRegions("wine");
		Resources.wineTexture = wineRegions.get(0).getTexture();

		int wineTypeCount = wineRegions.size;
		Random random = new Random();
		TextureUV uv;
		//loaded randomly
		Arrays.fill(S.SELECTED_WINE_TEXTURE_INDEX, S.INVALID);	//no texture selected yet
		for (int i = 0; i < S.NUM_BOTTLES; i++) {
			int wineTextureIndex;
			//find the unique glass
			do {
				wineTextureIndex = random.nextInt(wineTypeCount);
			} while (arraySearch(S.SELECTED_WINE_TEXTURE_INDEX, wineTextureIndex));
			S.SELECTED_WINE_TEXTURE_INDEX[i] = wineTextureIndex;			//hold the texture's index
			uv = new TextureUV();
			uv.setTextureUV(wineRegions.get(S.SELECTED_WINE_TEXTURE_INDEX[i]));

			GlassMesh glassMesh = new GlassMesh(uv);
			glassModels.add(GlassModelBuilder.buildModel(glassMesh));
		}

		// load main-page background
		background = Resources.atlas.createSprite("mainpage");
		// The background sprite spans the whole S.STAGE_WIDTH by S.STAGE_HEIGHT area.
		background.setBounds(0, 0, S.STAGE_WIDTH, S.STAGE_HEIGHT);
	}


	/**
	 * Releases the glass models and the GL objects this class creates. Textures are owned by
	 * Resources and released there.
	 */
	public void dispose() {
		for (Model model : glassModels) {
			model.dispose();
		}
		glassModels.clear();
		modelBatch.dispose();
		shader.dispose();
	}


	/**
	 * used to find duplicate entries.
	 *
	 * @param array
	 * @param value
	 * @return
	 */
	private boolean arraySearch(int[] array, int value) {
		// Linear scan that returns true on the first match.
		boolean ret = false;
		for (int v : array) {
			if (v == value) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	public void render(Simulation simulation) {
		GL20 gl = Gdx.gl;
		// Clears both buffers so depth tests start fresh each frame.
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		gl.glViewport(0, 0, w, h);
		/* render background picture */
		Batch batch = simulation.stage.getBatch();
		batch.begin();
		background.draw(batch);
		batch.end();

		// Stones with z below TARGET_Z are drawn before the stage so its actors cover them. The
		// rest are drawn in the FOREGROUND pass.
		render3D(gl, simulation, BACKGROUND);

		//Now render the stage
		simulation.stage.draw();

		//the stones and glasses
		render3D(gl, simulation, FOREGROUND);


		//after a few frames, hide the loader and the ad and start the game
		if (isStable == false) {
			// Counts frames. On the sixth frame (count 6 > 5), the loader and ad are hidden and
			// the timer starts. isStable then stays true, so this happens only once.
			unstableCount++;
			if (unstableCount > 5) {
				isStable = true;
				listener.stopLoader();
				listener.stopAd();
				simulation.startTimer();	//start the timer
			}
		}

	}

	private void render3D(GL20 gl, Simulation simulation, int simulationPart) {
		// Each pass is one ModelBatch begin/end, and the shadows are drawn with their own shader
		// inside it.
		modelBatch.begin(camera);

		switch (simulationPart) {
		case BACKGROUND:
			renderStone(simulation.stones, simulationPart);
			break;

		case FOREGROUND:
			// Blending is on only for the shadows, so their alpha mixes with the scene. Glasses
			// and stones are then drawn with blending off.
			gl.glEnable(GL20.GL_BLEND);
			renderShadow(simulation.stones);
			gl.glDisable(GL20.GL_BLEND);
			renderGlass(simulation.glassGroup);
			renderStone(simulation.stones, simulationPart);
			break;
		}

		modelBatch.end();
	}

	private void setLighting() {
		environment = new Environment();
		// A dim grey ambient light plus a grey directional light pointing along negative z.
		environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.3f, 0.3f, 0.3f, 1f));
		environment.add(new DirectionalLight().set(0.7f, 0.7f, 0.7f, 0f, 0f, -5f));
	}


	/**
	 * The split at TARGET_Z (z below it in BACKGROUND, at or above it otherwise) puts each stone
	 * in exactly one of the two passes for a frame.
	 */
	private void renderStone(List<Stone> stones, int simulationPart) {
		Resources.stoneTexture.bind();
		if (simulationPart == BACKGROUND) {
			for (Stone s : stones) {
				if (s.position.z < S.TARGET_Z) {
					s.render(modelBatch, environment);
				}
			}

		}
		else {
			for (Stone s : stones) {
				if (s.position.z >= S.TARGET_Z) {
					s.render(modelBatch, environment);
				}
			}

		}
	}


	private void renderShadow(List<Stone> stones) {
		Resources.shadowTexture.bind();
		for (Stone s : stones) {
			// Shadows use the same test as foreground stones, so only stones drawn after the stage
			// get one.
			if (s.position.z >= S.TARGET_Z) {
				s.renderShadow(shader, camera, Resources.shadowMesh);
			}
		}
	}


	private void renderGlass(List<GlassGroup> glassGroup) {
		Resources.wineTexture.bind();
		// Indexes the groups from 0 to NUM_BOTTLES-1, so the list must hold at least that many.
		for (int i = 0; i < S.NUM_BOTTLES; i++) {
			glassGroup.get(i).render(modelBatch, environment);
		}
	}

	/**
	 * Only stores the size; the viewport picks it up at the start of the next render, and the
	 * camera is left unchanged.
	 */
	public void resize(int width, int height) {
		w = width;
		h = height;
	}

}
