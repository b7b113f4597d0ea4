/*
 * Wraps a given mesh in a one-part Model. Its material uses the wine texture from Resources as the
 * diffuse map, and sets cull face to 0, which turns face culling off so both sides of the mesh are
 * drawn.
 */
package com.dorberia.bottle.shooting.games.model;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.dorberia.bottle.shooting.games.Resources;

public class GlassModelBuilder {

	public static Model buildModel(final Mesh mesh) {
		ModelBuilder modelBuilder = new ModelBuilder();
		// Resources.wineTexture must already be loaded when this runs.
		TextureAttribute textureAttribute=new TextureAttribute(TextureAttribute.Diffuse,Resources.wineTexture);
		Material material=new Material(textureAttribute);
		material.set(new IntAttribute(IntAttribute.CullFace,0));
		modelBuilder.begin();
		// The whole mesh becomes a single part, drawn as triangles.
		modelBuilder.part("node", mesh, GL20.GL_TRIANGLES, material);
		return modelBuilder.end();
	}
}
