package welvatec.model;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Material;
import javax.media.j3d.OrientedShape3D;
import javax.media.j3d.Raster;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

/**
* A label in the 3D universe.
*
*/
public class Label3D extends OrientedShape3D {

	/**
	 * Static and keyed by Font, so every label shares the cached metrics.
	 */
	private static Hashtable metricsTable = new Hashtable();
	Color3f color = new Color3f();
	Font font;
	Point3f textPt = new Point3f();
	BufferedImage bImage;

	int imgWidth;
	int imgHeight;
	int imgAscent;
	int imgDescent;
	int texWidth;
	int texHeight;
	
	float transparency;
	String text;
	String lines[];

	/**
	* Constructs a new Label3D with the given parameters.
	*/
	public Label3D(String text, Point3f textPt, Color3f color, Font font,
			float transparency) {
		this.textPt.set(textPt);
		this.text = text;
		this.color.set(color);
		this.font = font;
		this.transparency = transparency;

		// StringTokenizer skips empty tokens, so "a\n\nb" gives two lines. Text of only newlines
		// gives none.
		StringTokenizer tok = new StringTokenizer(text, "\n");
		Vector tokenList = new Vector();
		while(tok.hasMoreTokens()) {
			tokenList.add(tok.nextToken());
		}

		this.lines = (String[]) tokenList.toArray(new String[0]);

		updateLabel3D();
	}

	/**
	* Changes the string.
	*/
	public void setString(String text) {
		this.text = text;

		StringTokenizer tok = new StringTokenizer(text, "\n");
		Vector tokenList = new Vector();
		while(tok.hasMoreTokens()) {
			tokenList.add(tok.nextToken());
		}
		this.lines = (String[]) tokenList.toArray(new String[0]);

		updateLabel3D();
	}

	/**
	 * setupImage must run first: it sets bImage and the sizes the Raster uses.
	 */
	private void updateLabel3D() {
		setupImage(lines, color, font);
		ImageComponent2D imageComponent = new ImageComponent2D(ImageComponent2D.FORMAT_RGBA, bImage);
		Raster raster = new Raster(textPt, Raster.RASTER_COLOR, 0, 0, 
				imgWidth, imgHeight, imageComponent, null);
		Appearance appearance = setupAppearance();

		setGeometry(raster);
		setAppearance(appearance);
	}

	private void setupImage(String lines[], Color3f color, Font font) {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		FontMetrics metrics;
		if((metrics = (FontMetrics) metricsTable.get(font)) == null) {
			metrics = toolkit.getFontMetrics(font);
			metricsTable.put(font, metrics);
		}

		// Each line gets ascent + descent pixels. With ascent 12, descent 3 and two lines, the
		// height is 30. Zero lines still get one line's height, and the width is at least 1, since
		// BufferedImage rejects a zero size.
		imgDescent = metrics.getMaxDescent();
		imgAscent = metrics.getMaxAscent();
		// The width is measured over the whole text, not per line.
		imgWidth = Math.max(1, metrics.stringWidth(text));
		imgHeight = imgDescent + imgAscent;
		imgHeight *= Math.max(1, lines.length);

		System.out.println(imgDescent + " " + imgAscent + " " +  imgWidth +
				" " + imgHeight);

		bImage = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D offscreenGraphics = bImage.createGraphics();
		System.out.println(font.getStringBounds(text, offscreenGraphics.getFontRenderContext()));

		// fill by black all the pixels with:
		// alpha 1 - transparency
		Color myFill = new Color(0, 0, 0, 1 - transparency);
		offscreenGraphics.setColor(myFill);
		offscreenGraphics.fillRect(0, 0, imgWidth, imgHeight);

		// set the font. The text is drawn opaque, over a fill as transparent as asked.
		offscreenGraphics.setFont(font);
		Color myTextColor = new Color(color.x, color.y,	color.z, 1.0f);
		offscreenGraphics.setColor(myTextColor);

		// write the text.
		for(int i = 0; i < lines.length; i++) {
			System.out.println(i + ":" + lines[i] + ":" + imgHeight + ":" + imgDescent);
			// Baseline of line i. With height 30 over two lines and descent 3, the baselines are
			// 12 and 27.
			offscreenGraphics.drawString(lines[i], 0, (i+1)*imgHeight/lines.length - imgDescent);
		}
	}

	private Appearance setupAppearance() {
		TransparencyAttributes transp = new TransparencyAttributes();
		// Transparency 0 leaves blending to the image's own alpha.
		transp.setTransparencyMode(TransparencyAttributes.BLENDED);
		transp.setTransparency(0);
		Appearance appearance = new Appearance();
		appearance.setTransparencyAttributes(transp);

		// we add a material with lighting disabled.
		Material m = new Material();
		// With lighting disabled, scene lights don't change the label's colours.
		m.setLightingEnable(false);
		appearance.setMaterial(m);
		return appearance;
	}

	/**
	* Returns the label's current string.
	* @return The label's current string.
	*/
	public String getString() {
		return text;
	}

	/**
	* Returns the Label's current colour.
	* @return The Labels current colour.
	*/
	public Color3f getColor() {
		// Returns the stored instance, so changes made through it alter this label's colour field.
		return color;
	}
}
