package welvatec.model;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;

/**
* Used to map {@link javax.media.j3d.Material}s to their respective models.
* Can handle recursion.
*/
public class MaterialMap implements Serializable {

	/**
	* The model group.
	*/
	private Group model;

	/**
	* The material names.
	*/
	private Vector name;

	/**
	* The materials.
	*/
	private Vector material;


	/**
	* Constructs a new MaterialMap containing the given model.
	*/
	public MaterialMap(Group model, Material[] materials) {
		// The materials argument is not read. name and material start empty.
		this.model = model;
		name = new Vector();
		material = new Vector();

		processModel(model);
	}

	/**
	* Recursively gives every shape of the model a new, empty appearance.
	*/
	private void processModel(Node node) {
		// Descends through every Group. Each Shape3D loses its previous appearance to a fresh,
		// empty one, and other leaf nodes stay untouched.
		if(node instanceof Group) {
			Enumeration modelKids = ((Group) node).getAllChildren();
			while(modelKids.hasMoreElements()) {
				processModel((Node) modelKids.nextElement());
			}
		} else if(node instanceof Shape3D) {
			Appearance app = new Appearance();
			((Shape3D) node).setAppearance(app);
		}
	}
}
