/*
 * Static holder for the game's shared assets: the stone model and textures, the atlas, the shadow
 * mesh, sound effects and looping music. load fills these fields from internal files and sets
 * isLoaded; dispose releases them through a null check and clears the flag. Other classes read the
 * fields directly, so the values are valid only between load and dispose, and
 * Renderer.loadResource depends on the atlas loaded here.
 */
package com.dorberia.bottle.shooting.games;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.UBJsonReader;
import com.dorberia.bottle.shooting.games.mesh.ShadowMesh;

public class Resources {

	/**
	 * Packed atlas that gives the shadow region here and the wine and mainpage regions to
	 * Renderer.
	 */
	public static TextureAtlas atlas = null;

	public static Model stoneModel = null;
	public static Texture stoneTexture = null;

	public static Mesh shadowMesh = null;
	public static Texture shadowTexture = null;
	/**
	 * Not loaded here: Renderer.loadResource sets it from the wine regions. It belongs to the
	 * atlas and is released with it.
	 */
	public static Texture wineTexture = null;
	public static Texture explosionTexture = null;

	//sound effect
	public static Sound explode;
	public static Sound shake;
	public static Sound shellReflect;
	public static Sound star;
	public static Sound shoot;
	public static Sound timeup;
	public static Sound perfect;
	public static Sound bomb;

	//music
	public static Music music;

	public static boolean isLoaded = false;


	public static void load() {
		loadMainPage();
		loadSound();

		// Set once both loaders return, even if loadSound caught an exception partway through.
		isLoaded = true;

	}

	public static void dispose() {

		disposeMainPage();

		disposeSound();

		isLoaded = false;

	}


	private static void loadMainPage() {
		UBJsonReader jsonReader = new UBJsonReader();
		G3dModelLoader modelLoader = new G3dModelLoader(jsonReader);
		// Reads the binary g3db model through a UBJsonReader.
		stoneModel = modelLoader.loadModel(Gdx.files.internal("data/rock.g3db"));

		atlas = new TextureAtlas(Gdx.files.internal("data/pack"));

		//load the stone texture
		stoneTexture = new Texture(Gdx.files.internal("data/stone.png"));
		// Linear filtering when minifying and nearest when magnifying.
		stoneTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
		TextureAttribute textureAttribute = new TextureAttribute(TextureAttribute.Diffuse, stoneTexture);
		// The stone texture becomes the diffuse texture of the model's first material only.
		Material material = stoneModel.materials.get(0);
		material.set(textureAttribute);

		//drop the specular and emissive colors
		material.remove(ColorAttribute.Specular);
		material.remove(ColorAttribute.Emissive);

		TextureRegion shadow = atlas.findRegion("shadow");
		shadowTexture = shadow.getTexture();
		// The shadow region's UVs are stored in the static ShadowMesh.frontUV before the mesh is
		// built.
		ShadowMesh.frontUV.setTextureUV(shadow);
		shadowMesh = new ShadowMesh();

		explosionTexture = new Texture(Gdx.files.internal("data/explode.png"));
	}




	/**
	 * A failure on any file skips the rest of the loads and is only printed, which leaves the
	 * later fields null; disposeSound copes with that through protectedDispose.
	 */
	private static void loadSound() {
		//Load sounds
		try {

			explode = Gdx.audio.newSound(Gdx.files.getFileHandle("data/glassbreak.ogg", Files.FileType.Internal));
			shake = Gdx.audio.newSound(Gdx.files.getFileHandle("data/shake.ogg", Files.FileType.Internal));
			shellReflect = Gdx.audio.newSound(Gdx.files.getFileHandle("data/shellreflect.ogg", Files.FileType.Internal));
			star = Gdx.audio.newSound(Gdx.files.getFileHandle("data/star.ogg", Files.FileType.Internal));
			bomb = Gdx.audio.newSound(Gdx.files.getFileHandle("data/explode.ogg", Files.FileType.Internal));
			shoot = Gdx.audio.newSound(Gdx.files.getFileHandle("data/shoot.ogg", Files.FileType.Internal));
			timeup = Gdx.audio.newSound(Gdx.files.getFileHandle("data/timeup.ogg", Files.FileType.Internal));
			perfect = Gdx.audio.newSound(Gdx.files.getFileHandle("data/perfect.ogg", Files.FileType.Internal));

			music = Gdx.audio.newMusic(Gdx.files.getFileHandle("data/middle.ogg", Files.FileType.Internal));
			// The music is set to loop at half volume but is not started here.
			music.setLooping(true);
			music.setVolume(0.5f);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private static void disposeSound() {
		protectedDispose(explode);
		protectedDispose(shake);
		protectedDispose(shellReflect);
		protectedDispose(star);
		protectedDispose(shoot);
		protectedDispose(bomb);
		protectedDispose(timeup);
		protectedDispose(perfect);

		protectedDispose(music);
	}


	/**
	 * The null check lets dispose run after a partial load or no load at all.
	 */
	private static void protectedDispose(Disposable object) {
		if (object != null) {
			object.dispose();
		}
	}

	/**
	 * The shadow and wine textures come from the atlas and are released when the atlas is
	 * disposed.
	 */
	private static void disposeMainPage() {
		protectedDispose(stoneModel);
		protectedDispose(atlas);
		protectedDispose(stoneTexture);
		protectedDispose(shadowMesh);
		protectedDispose(explosionTexture);
	}
}
