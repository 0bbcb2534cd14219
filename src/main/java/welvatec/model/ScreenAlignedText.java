package welvatec.model;

import javax.media.j3d.OrientedShape3D;

/**
* Represents a string of text which will always appear facing the screen.
*/
public class ScreenAlignedText {


	/**
	 * Each instance owns one default OrientedShape3D, created in the constructor.
	 */
	private OrientedShape3D shape;

	public ScreenAlignedText() {
		shape = new OrientedShape3D();
	}
}
