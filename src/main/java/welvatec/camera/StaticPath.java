package welvatec.camera;

import javax.vecmath.Point3d;

/**
 * Class representing a stationary point in space, a sort of anti-path.
 */
public class StaticPath implements CameraPath {

	Point3d point;
	
	public StaticPath(Point3d point) {
		this.point = point;
	}
	
	/* (non-Javadoc)
	 * @see welvatec.camera.CameraPath#getPoint(double)
	 */
	public Point3d getPoint(double t) {
		// Every call returns the same instance, so a caller that changes it moves the point.
		return point;
	}
}
