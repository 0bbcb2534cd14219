/*
 * Builds one CityScene and checks its camera. Times at shot boundaries built from SHOT must land
 * on each shot's own start position and view direction. Times from SCENE_LENGTH on give null.
 */
package welvatec.scenes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

import org.junit.BeforeClass;
import org.junit.Test;

public class CitySceneTest {
	private static CityScene city;

	@BeforeClass
	public static void build() {
		city = new CityScene();
	}

	@Test
	public void shotLookupGivesEachShotItsOwnTime() {
		// The second shot starts its orbit at (1500, 1000, 0).
		Vector3d eye = new Vector3d();
		// SHOT[0] is the first shot's length, so this time is the second shot's first instant.
		city.getCameraTransform(CityScene.SHOT[0]).get(eye);
		assertTrue(eye.toString(), new Vector3d(1500, 1000, 0).epsilonEquals(eye, 1e-6));

		assertNotNull(city.getCameraTransform(CityScene.SCENE_LENGTH - 1));
		assertNull(city.getCameraTransform(CityScene.SCENE_LENGTH));
	}

	@Test
	public void thirdShotFollowsItsOwnPathAndTarget() {
		// It starts at path2's first point, (1500, -900, 0), looking at (0, 0, 1000).
		Transform3D view = city.getCameraTransform(CityScene.SHOT[0] + CityScene.SHOT[1]);
		Vector3d eye = new Vector3d();
		view.get(eye);
		assertTrue(eye.toString(), new Vector3d(1500, -900, 0).epsilonEquals(eye, 1e-6));
		// A camera looks down its own negative z, so transforming (0, 0, -1) gives the view
		// direction in the world.
		Vector3d forward = new Vector3d(0, 0, -1);
		view.transform(forward);
		// Target minus eye: (0, 0, 1000) - (1500, -900, 0).
		Vector3d toTarget = new Vector3d(-1500, 900, 1000);
		toTarget.normalize();
		assertTrue(forward.toString(), toTarget.epsilonEquals(forward, 1e-6));
	}
}
