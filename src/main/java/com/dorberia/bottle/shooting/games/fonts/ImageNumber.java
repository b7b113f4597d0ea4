/*
 * Draws a non-negative integer as a row of digit images from an atlas region list in which the
 * d-th region shows digit d. setNumber grows a pool of ImageActor children to the needed digit
 * count, hides the extras, swaps drawables only for digits that changed, then lays the row out
 * again from left to right. hide and show set the group alpha, which scene2d applies to all
 * children when drawing.
 */
package com.dorberia.bottle.shooting.games.fonts;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.dorberia.bottle.shooting.games.simulation.ImageActor;

import java.util.Iterator;

public class ImageNumber extends Group
{
	/**
	 * get(digit) needs at least ten regions, in digit order.
	 */
	private final Array<Drawable> numTextureRegions;
	/**
	 * The pool only grows; shorter numbers hide the surplus images.
	 */
	private final Array<ImageActor> images;

	public ImageNumber (String name, Array<TextureAtlas.AtlasRegion> regions)
	{
		setName(name);
		numTextureRegions = new Array<Drawable>(regions.size);

		Iterator<TextureAtlas.AtlasRegion> it = regions.iterator();

		while (it.hasNext())
		{
			numTextureRegions.add(new TextureRegionDrawable(it.next()));
		}
		images = new Array<ImageActor>();

	}

	public void setNumber (int n)
	{
		if (n < 0)
		{
			// Negative values are ignored and the previous number stays shown.
			return;
		}
		// The digit count of the decimal string, for example 3 for 305.
		int count = String.valueOf(n).length();
		if (images.size < count)
		{
			int gap = count - images.size;
			for (int i = 0; i < gap; i++)
			{
				// A new image starts on digit 0 with index 0, so a new 0 digit needs no drawable
				// swap.
				ImageActor image = new ImageActor("", numTextureRegions.get(0));
				image.index = 0;
				images.add(image);
				this.addActor(image);
			}
		}
		int i = images.size - 1;
		while (i >= count)
		{
			images.get(i).hide();
			i--;
		}
		i = count - 1;
		// Fills digits from least significant to most: for 305, images[2] shows 5, images[1] shows
		// 0 and images[0] shows 3.
		while (i >= 0)
		{
			ImageActor image = images.get(i);
			image.show();
			int digit = n % 10;
			n = n / 10;
			// only swap the drawable when the digit changed
			if (image.index != digit)
			{
				Drawable region = numTextureRegions.get(digit);
				image.setDrawable(region);
				image.setWidth(region.getMinWidth());
				image.setHeight(region.getMinHeight());
				image.index = digit;
			}
			i--;
		}
		// Lays the row out again from the first digit's spot because digit widths may have
		// changed.
		this.setPosition(images.get(0).getX(), images.get(0).getY());
	}

	@Override
	public void setPosition (float x, float y)
	{
		// Hidden trailing digits still advance x, but they lie after the shown ones, so no gap
		// opens.
		for (ImageActor i : images)
		{
			i.setPosition(x, y);
			x += i.getWidth();
		}
	}

	public void hide ()
	{
		this.getColor().a = 0;
	}

	public void show ()
	{
		this.getColor().a = 1;
	}

	@Override
	public float getHeight ()
	{
		return images.size == 0 ? 0 : images.get(0).getHeight();
	}

	@Override
	public float getWidth ()
	{
		// Counts only shown digits, so hidden surplus digits add no width.
		float w = 0;
		for (ImageActor i : images)
		{
			if (i.isShow())
			{

				w += i.getWidth();
			}
		}
		return w;
	}

}
