/*
 * Tests the camera paths, each of which maps a time from 0 to 1 to a point; the Bezier paths
 * reject times outside that range. Also tests a Camera that joins an eye path and a target path
 * over a length in ms.
 */
package welvatec.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

public class CameraPathTest {

	/**
	 * Four control points: the Bezier curve must pass through the first and last, the spline
	 * through all four.
	 */
	private static final Point3d[] POINTS = {
		new Point3d(0, 0, 0),
		new Point3d(10, 5, 0),
		new Point3d(20, 0, 5),
		new Point3d(30, 10, 10)
	};

	private static void assertThrowsOutside(CameraPath path) {
		// Times just below 0 and just above 1 must each throw TimeOutOfBoundsException.
		for(double t : new double[] {-0.01, 1.01}) {
			try {
				path.getPoint(t);
				fail("no exception at " + t);
			} catch (TimeOutOfBoundsException expected) {
			}
		}
	}

	@Test
	public void linearPathRunsFromStartToEnd() throws Exception {
		CameraPath path = new LinearPath(new Point3d(500, 0, 500), new Point3d(0, 0, 500));
		assertEquals(new Point3d(500, 0, 500), path.getPoint(0));
		// A quarter of the way from x 500 to 0: 500 - 0.25 * 500 = 375.
		assertEquals(new Point3d(375, 0, 500), path.getPoint(0.25));
		assertEquals(new Point3d(0, 0, 500), path.getPoint(1));
	}

	@Test
	public void bezierPathEndsOnItsEndPoints() throws Exception {
		BezierPath path = new BezierPath(POINTS[0], POINTS[1], POINTS[2], POINTS[3]);
		assertEquals(POINTS[0], path.getPoint(0));
		assertEquals(POINTS[3], path.getPoint(1));
		assertThrowsOutside(path);

		BezierPath line = new BezierPath(new Point3d(0, 0, 0), new Point3d(1, 0, 0),
				new Point3d(2, 0, 0), new Point3d(3, 0, 0));
		// With these arguments only the two ends come back; control points on one line keep the
		// curve on the x axis.
		assertArrayEquals(new Point3d[] {new Point3d(0, 0, 0), new Point3d(3, 0, 0)},
				line.getPath(0, 1, 1));
	}

	@Test
	public void splinePassesThroughEveryPoint() throws Exception {
		BezierSplinePath path = new BezierSplinePath(POINTS);
		for(int i = 0; i < POINTS.length; i++) {
			// Point i is expected at time i / 3: 0, 1/3, 2/3 and 1.
			Point3d p = path.getPoint((double) i / (POINTS.length - 1));
			assertTrue(i + ": " + p, POINTS[i].epsilonEquals(p, 1e-9));
		}
		assertThrowsOutside(path);
	}

	@Test
	public void cameraStandsOnTheEyePathAndWrapsPastItsLength() throws Exception {
		Camera camera = new Camera(new LinearPath(new Point3d(0, 0, 10), new Point3d(10, 0, 10)),
				new StaticPath(new Point3d(0, 0, 0)), 1000);
		Vector3d eye = new Vector3d();
		// Time 1250 over a length of 1000 wraps to 250, a quarter of the way along the eye path
		// from x 0 to 10, which gives x 2.5.
		camera.getCameraTransform(1250).get(eye);
		assertTrue(eye.toString(), new Vector3d(2.5, 0, 10).epsilonEquals(eye, 1e-9));
	}
}
