/*
 * Builds an AWT font from a TrueType file whose path joins a fixed directory, the given name and
 * an extension.
 */
package welvatec.model;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.IOException;

/**
* FontLoader is a utility class that is responsible for loading font files.
*/
public class FontLoader {
	public static final String FONT_DIR = "./data/font/";
	public static final String FONT_EXTENSION = ".ttf";
	public FontLoader() { }

	/**
	 * For name "title" the file read is ./data/font/title.ttf; a read or format failure prints a
	 * message and yields null.
	 */
	public Font getFont(String name) {
		try {
			return Font.createFont(Font.TRUETYPE_FONT, new 
					File(FONT_DIR + name + FONT_EXTENSION));
		} catch(IOException e) {
			System.err.println("Could not load font.");
			return null;
		} catch(FontFormatException e) {
			System.err.println("Could not load font.");
			return null;
		}
	}
}
