package welvatec.model;

import com.sun.j3d.utils.geometry.Sphere;
import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Component;

import javax.media.j3d.Appearance;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.ImageIcon;

/**
* SkyDome encapsulates operations to display a sky-dome on the canvas.
*/
public class SkyDome extends Component {

	/**
	* The sphere of the dome.
	*/
	Sphere sphere;

	/**
	* The transform group containing the dome.
	*/
	TransformGroup trans;

	/**
	* Constructor for SkyDome. Takes the radius and filename of the
	* texture to be used as parameters.
	* @param radius The dome's radius.
	* @param skyfile The filename of the texture to be used.
	*/
	public SkyDome(int radius, String skyfile) {
		// The texture path is relative to IMAGE_DIR. This object is the TextureLoader's image
		// observer, which is why the class extends Component.
		sphere = new Sphere(radius, Sphere.GENERATE_TEXTURE_COORDS | Sphere.GENERATE_NORMALS_INWARD, 16);
		Appearance appearance = sphere.getAppearance();
		ImageIcon image = new ImageIcon(ImageLoader.IMAGE_DIR + skyfile);
		TextureLoader tex = new TextureLoader(image.getImage(), this);
		appearance.setTexture(tex.getTexture());
		Transform3D invert = new Transform3D();
		// A half turn about x turns the textured sphere upside down. getDome returns this turned
		// group, not the bare sphere.
		invert.rotX(Math.PI);
		trans = new TransformGroup(invert);
		trans.addChild(sphere);
	}

	/**
	* Returns the sky-dome.
	* @return The sky-dome.
	*/
	public Node getDome() {
		return trans;
	}
}
