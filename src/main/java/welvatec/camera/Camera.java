package welvatec.camera;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * This class abstracts away the CameraPath implementations and just gives you
 * the transformation for the camera you wanted.
 */
public class Camera {

	public static final Vector3d UP = new Vector3d(0,1,0);
	private CameraPath eyePath;
	private CameraPath targetPath;
	private long length;
	
	public Camera(CameraPath eye, CameraPath target, long length) {
		this.eyePath = eye;
		this.targetPath = target;
		this.length = length;
	}
	
	public Transform3D getCameraTransform(long time) throws TimeOutOfBoundsException {
		// Times past length wrap, so the camera loops. A length of zero throws
		// ArithmeticException. Example: length 5000 and time 7500 give t = 0.5.
		time = time % length;
		Transform3D transform = new Transform3D();
		double t = ((double) time) / length;
		Point3d eyePoint = eyePath.getPoint(t);
		Point3d targetPoint = targetPath.getPoint(t);
		// now we are going to generate the standard j3d look transformation
		transform.lookAt(eyePoint, targetPoint, UP);
		// lookAt builds a world-to-eye matrix, but the view platform needs the inverse.
		transform.invert();
		return transform;
	}
}
