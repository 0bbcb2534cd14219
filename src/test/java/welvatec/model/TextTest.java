/*
 * Checks that Label3D renders text into a Raster image: three lines must be three times as tall as
 * one, an opaque label must show full red, and FontLoader must return null for an unknown font.
 */
package welvatec.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.media.j3d.Raster;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

import org.junit.Test;

public class TextTest {

	/**
	 * Returns the pixel size of the raster rendered for this text, with 1.0f as the last argument.
	 */
	private static Dimension size(String text, Font font) {
		Label3D label = new Label3D(text, new Point3f(), new Color3f(1, 0, 0), font, 1.0f);
		Dimension size = new Dimension();
		((Raster) label.getGeometry()).getSize(size);
		return size;
	}

	@Test
	public void eachLineAddsOneLineHeight() {
		Font font = new FontLoader().getFont("beaggressive").deriveFont(72f);
		// Three lines must be exactly three times one line, so the label adds no spacing between
		// lines and its height does not depend on which letters appear.
		assertEquals(3 * size("one", font).height, size("a\nCaptain Nominal\nproduction", font).height);
	}

	@Test
	public void opaqueLabelShowsItsText() {
		Font font = new FontLoader().getFont("beaggressive").deriveFont(72f);
		// The last argument here is 0.0f, where size uses 1.0f.
		Label3D label = new Label3D("one", new Point3f(), new Color3f(1, 0, 0), font, 0.0f);
		BufferedImage image = ((Raster) label.getGeometry()).getImage().getImage();
		int red = 0;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				// Scans every pixel for the highest red channel; 255 means the red text colour
				// reached full strength somewhere.
				red = Math.max(red, new Color(image.getRGB(x, y)).getRed());
			}
		}
		assertEquals(255, red);
	}

	@Test
	public void missingFontGivesNull() {
		assertNull(new FontLoader().getFont("no such font"));
	}
}
