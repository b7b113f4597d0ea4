package com.dorberia.bottle.shooting.games.mesh;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Texture coordinates of a region: U, V at its top left corner and U2, V2 at its bottom right.
 */
public class TextureUV {
	public float U, V, U2, V2;

	public void setTextureUV(TextureRegion region) {
		U = region.getU();
		V = region.getV();
		U2 = region.getU2();
		V2 = region.getV2();
	}
}
