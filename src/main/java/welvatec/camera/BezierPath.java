package welvatec.camera;

import javax.vecmath.Point3d;

/**
 * Implementation of a curved path based on a Bezier curve.
 */
public class BezierPath implements CameraPath {
	
	/**
	 * The four fields are the control points of one cubic segment. The curve passes through pointA
	 * at t = 0 and pointD at t = 1, while pointB and pointC only pull it. Fields hold references,
	 * so changing a point passed to the constructor or a setter reshapes this path.
	 */
	private Point3d pointA;
	private Point3d pointB;
	private Point3d pointC;
	private Point3d pointD;
	
	/**
	 * All four points start at the origin, so every t yields the origin until the setters are
	 * used.
	 */
	public BezierPath() {
		pointA = new Point3d();
		pointB = new Point3d();
		pointC = new Point3d();
		pointD = new Point3d();
	}
	
	public BezierPath(Point3d pointA, Point3d pointB, Point3d pointC, Point3d pointD) {
		this.pointA = pointA;
		this.pointB = pointB;
		this.pointC = pointC;
		this.pointD = pointD;
	}

	/**
	 * {@inheritDoc}
	 */
	public Point3d getPoint(double t) throws TimeOutOfBoundsException {
		// Only 0 to 1 inclusive is accepted; the two ends give pointA and pointD exactly.
		if(t < 0 || t > 1) {
			throw new TimeOutOfBoundsException();
		}
		Point3d point = new Point3d();
		// calculate Bezier equation for each dimension.
		point.x = calcBezier(pointA.x, pointB.x, pointC.x, pointD.x, t);
		point.y = calcBezier(pointA.y, pointB.y, pointC.y, pointD.y, t);
		point.z = calcBezier(pointA.z, pointB.z, pointC.z, pointD.z, t);
		return point;
	}

	/**
	 * Samples the curve between start and start + length using Bezier
	 * interpolation.
	 */
	public Point3d[] getPath(long start, long length, long sample) throws TimeOutOfBoundsException {
		// check that our timings are all ok.
		if(start < 0 || start > 1) {
			throw new TimeOutOfBoundsException();
		}
		if(start + length > 1) {
			throw new TimeOutOfBoundsException();
		}
		if(sample <= 0 || sample > length) {
			throw new TimeOutOfBoundsException();
		}
		// number of points in the array is determined by the sample rate.
		// this will truncate the array to ensure that we don't go off
		// the end.
		int numPoints = ((int) (length / sample) ) + 1;
		Point3d[] pointArray = new Point3d[numPoints];
		// calculate a bezier point at each time between start and start + length.
		// this is done for each dimension and stored in a point3d.
		double z = 0;
		for(int i=0; i<(pointArray.length - 1); i++) {
			double x = calcBezier(pointA.x, pointB.x, pointC.x, pointD.x, (start + i * length));
			double y = calcBezier(pointA.y, pointB.y, pointC.y, pointD.y, (start + i * length));
			z = calcBezier(pointA.z, pointB.z, pointC.z, pointD.z, (start + i * length));
			pointArray[i] = new Point3d(x, y, z);
		}
		// set the last point manually in case we missed it due to truncation of numPoints.
		if((start + (pointArray.length -1) * length) >= 1) {
			pointArray[pointArray.length - 1] = pointD;
		}
		return pointArray;
	}
	
	/**
	 * This calculates the bezier equation for a single dimension:<br>
	 * 
	 * ((A * (1-t) * (1-t) * (1-t)) + (3 * B * (1-t) * (1-t) * t) +
	 *  (3 * C * (1-t) * t * t) + (D * t * t * t))
	 * 
	 * @param a			first point
	 * @param b			second point
	 * @param c			third point
	 * @param d			fourth point
	 * @param t			time in percent of the path
	 * @return			the bezier result for this time value
	 */
	public double calcBezier(double a, double b, double c, double d, double t) {
		// Cubic Bernstein form. With a=0, b=0, c=1, d=1 and t=0.5: 0 + 0 + 3*1*0.25*0.5 + 0.125 =
		// 0.5.
		return ((a * (1-t) * (1-t) * (1-t)) +
				(3 * b * t * (1-t) * (1-t)) +
				(3 * c * t * t * (1-t)) +
				(d * t * t * t));
	}
	
	public double[] getGradientAtEnd() {
		double[] grad = new double[3];
		// Direction of the tangent at the end of the curve; the derivative at t = 1 is three times
		// this vector.
		grad[0] = pointD.x - pointC.x;
		grad[1] = pointD.y - pointC.y;
		grad[2] = pointD.z - pointC.z;
		return grad;
	}

	/**
	 * @return the pointA
	 */
	public Point3d getPointA() {
		return pointA;
	}

	/**
	 * @return the pointB
	 */
	public Point3d getPointB() {
		return pointB;
	}

	/**
	 * @return the pointC
	 */
	public Point3d getPointC() {
		return pointC;
	}

	/**
	 * @return the pointD
	 */
	public Point3d getPointD() {
		return pointD;
	}

	/**
	 * @param p the pointA to set
	 */
	public void setPointA(Point3d p) {
		this.pointA = p;
	}

	/**
	 * @param p the pointB to set
	 */
	public void setPointB(Point3d p) {
		this.pointB = p;
	}

	/**
	 * @param p the pointC to set
	 */
	public void setPointC(Point3d p) {
		this.pointC = p;
	}

	/**
	 * @param p the pointD to set
	 */
	public void setPointD(Point3d p) {
		this.pointD = p;
	}

}
