package welvatec.camera;

import javax.vecmath.Point3d;

/**
 * A linear path between two unchanging points.
 */
public class LinearPath implements CameraPath {

	private Point3d start;
	private Point3d end;
	private Point3d diff;
	
	/**
	 * Constructor for LinearPath objects. Takes the Point3d objects that
	 * represent the start and end points of this path respectively.
	 * 
	 * @param start  the point at which this path should begin
	 * @param end    the point at which this path should end
	 */
	public LinearPath(Point3d start, Point3d end) {
		this.start = start;
		this.end = end;
		diff = new Point3d();
		diff.sub(end, start);
	}
	
	/**
	 * There is no range check, so t outside 0 to 1 extrapolates along the line. From (500,0,500)
	 * to (0,0,500), t = 0.25 gives (375,0,500).
	 */
	public Point3d getPoint(double t) {
		// diff is the difference between the start and end points
		// so we can scale it and reapply it to the start to create
		// our intermediate point.
		Point3d point = new Point3d(diff);
		point.scale(t);
		point.add(start);
		return point;
	}
}
