package welvatec.camera;

import javax.vecmath.Point3d;

/**
 * Smooth curve through every given point, built from one cubic segment per neighbouring pair. It
 * needs at least two points: one point throws on Px[2], and none throws on the array size.
 */
public class BezierSplinePath implements CameraPath {
	private int n;
	private BezierPath[] bezierPath;
	private double[] Ax, Ay, Az, Bi, dx, dy, dz, Px, Py, Pz;
	
	/**
	 * Creates the Bezier segments that form the spline
	 * @param point An array of the determined points of the spline
	 */
	public BezierSplinePath(Point3d[] point) {
		n = point.length;
		bezierPath = new BezierPath[n-1];
		
		//arrays to store interior control points
		Ax = new double[n+1];
		Ay = new double[n+1];
		Az = new double[n+1];
		Bi = new double[n+1];
		dx = new double[n+1];
		dy = new double[n+1];
		dz = new double[n+1];
		
		//arrays with determined points
		Px = new double[n+1];
		Py = new double[n+1];
		Pz = new double[n+1];
		
		
		//init of Px[], Py[], Pz[] and delta
		//delta is unused here so it's all set to zero
		for (int i=0; i<n; i++) {
			Px[i] = point[i].x;
			Py[i] = point[i].y;
			Pz[i] = point[i].z;
			dx[i] = 0.0;
			dy[i] = 0.0;
			dz[i] = 0.0;
		}
		
		//start of left side
		Bi[1] = -0.25;
		Ax[1] = (Px[2] - Px[0] - dx[0]) / 4.0;
		Ay[1] = (Py[2] - Py[0] - dy[0]) / 4.0;
		Az[1] = (Pz[2] - Pz[0] - dz[0]) / 4.0;
		
		//calc of Bi and Ai
		for (int i=2; i<(n-1); i++) {
			Bi[i] = -1 / (4 + Bi[i-1]);
			Ax[i] = -(Px[i+1] - Px[i-1] - Ax[i-1]) * (Bi[i]);
			Ay[i] = -(Py[i+1] - Py[i-1] - Ay[i-1]) * (Bi[i]);
			Az[i] = -(Pz[i+1] - Pz[i-1] - Az[i-1]) * (Bi[i]);
		}
		
		//calc of Pi
		for (int i=(n-2); i>0; i--) {
			dx[i] = Ax[i] + (dx[i+1] * Bi[i]);
			dy[i] = Ay[i] + (dy[i+1] * Bi[i]);
			dz[i] = Az[i] + (dz[i+1] * Bi[i]);
		}
	
		//calculate separate bezier segments
		Point3d a, b, c, d;
		for (int i=0; i<(n-1); i++) {
			a = new Point3d(Px[i], Py[i], Pz[i]);
		
			b = new Point3d(Px[i]+dx[i], Py[i]+dy[i], Pz[i]+dz[i]);	
		
			// Using d[i+1] here and in the next segment's pointB makes the tangents match at each
			// shared point.
			c = new Point3d(Px[i+1]-dx[i+1], Py[i+1]-dy[i+1], Pz[i+1]-dz[i+1]);	
		
			d = new Point3d(Px[i+1], Py[i+1], Pz[i+1]);
			bezierPath[i] = new BezierPath(a, b, c, d);
		}
	}
	
	public Point3d getPoint(double time) throws TimeOutOfBoundsException {
		if(time < 0 || time > 1) {
			throw new TimeOutOfBoundsException();
		}
		//multiply time by the number of sub paths
		double scaleTime = time * bezierPath.length;
		
		//the int part of this number is the index of the correct subpath
		int segment = (int) scaleTime;
		
		//time 1 is the very end of the last subpath
		if(segment >= bezierPath.length) {
			segment = bezierPath.length - 1;
		}
		
		//now get the decimal part of the number
		double t = scaleTime - segment;
		
		//return the result from the subpath
		return bezierPath[segment].getPoint(t);
	}
	
	public int getLength() {
		return bezierPath.length;
	}
}
