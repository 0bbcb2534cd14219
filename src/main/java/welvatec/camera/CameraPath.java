package welvatec.camera;

import javax.vecmath.Point3d;

/**
 * Interface to define a camera path.
 */
public interface CameraPath {
	
	/**
	 * t runs from 0 at the start of the path to 1 at its end.
	 */
	public Point3d getPoint(double t) throws TimeOutOfBoundsException;
	
}
