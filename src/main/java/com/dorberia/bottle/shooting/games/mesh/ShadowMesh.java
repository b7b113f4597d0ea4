/*
 * Builds a flat square on the y=0 plane, SCALE units per side and centred on the origin, textured
 * from the shared static frontUV region. It is always drawn as the two triangles given by its six
 * indices.
 */
package com.dorberia.bottle.shooting.games.mesh;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class ShadowMesh extends Mesh{
	private final static float SCALE=3;
	private static float WIDTH = SCALE;
	private static float DEPTH = SCALE;
	
	/**
	 * frontUV is read only while a ShadowMesh is being constructed, so it must be set before that.
	 * Changes made later do not reach meshes already built.
	 */
	public static TextureUV frontUV = new TextureUV();
	

	public ShadowMesh() {
		super(true, 4, 6, new VertexAttribute(Usage.Position, 3, "a_position"),
				new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord0"));
		float[] vertices = {
					  -WIDTH / 2, 0,-DEPTH / 2,				frontUV.U, frontUV.V,
					  -WIDTH / 2, 0, DEPTH / 2,				frontUV.U, frontUV.V2,
						 WIDTH / 2, 0, DEPTH / 2,			frontUV.U2, frontUV.V2,
						WIDTH / 2, 0, -DEPTH / 2, 			frontUV.U2, frontUV.V };
		// The triangles 0-1-2 and 0-2-3 together cover the quad.
		short indices[] = {0,1,2,
					0, 2, 3};

		setVertices(vertices);
		setIndices(indices);
	}

	/**
	 * The requested primitive type is ignored, and the mesh always draws triangles over indices 0
	 * to 5.
	 */
	@Override
	public void render(ShaderProgram shader, int primitiveType) {
		super.render(shader, GL20.GL_TRIANGLES, 0, 6);
	}
}
