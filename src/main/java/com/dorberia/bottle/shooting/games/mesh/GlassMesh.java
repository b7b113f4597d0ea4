/*
 * Builds one static triangle: its base edge lies on the x axis, centred at the origin, and its
 * apex sits straight above at HEIGHT. It is textured from the given UV region and faces +z.
 */
package com.dorberia.bottle.shooting.games.mesh;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;

public class GlassMesh extends Mesh {
	private static float WIDTH = 1f;
	private static float HEIGHT = 1f;

	public GlassMesh(final TextureUV UV) {
		super(true, 3, 3, new VertexAttribute(Usage.Position, 3, "a_position"),
				new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord0"),new VertexAttribute(Usage.Normal, 3, "a_normal"));

		// Each vertex is eight floats, in the same order as the attributes: position xyz, then
		// texture uv, then normal xyz. The apex samples the horizontal middle of the region at V,
		// and the base corners sample V2.
		float[] vertices = { -WIDTH / 2, 0, 0,			UV.U, UV.V2,		0,0,1,
						WIDTH / 2, 0, 0,				UV.U2, UV.V2,		0,0,1,
						 0, HEIGHT, 0,		(UV.U + UV.U2) / 2, UV.V,	0,0,1 };
		short[] indices = {0, 1, 2};
		
		setVertices(vertices);
		setIndices(indices);
	}

}
