package welvatec.scenes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.vecmath.Vector3d;

import org.junit.Test;

public class CitySceneTest {

	@Test
	public void shotLookupGivesEachShotItsOwnTime() {
		CityScene city = new CityScene();
		// The second shot starts its orbit at (1500, 1000, 0).
		Vector3d eye = new Vector3d();
		city.getCameraTransform(CityScene.SHOT[0]).get(eye);
		assertTrue(eye.toString(), new Vector3d(1500, 1000, 0).epsilonEquals(eye, 1e-6));

		assertNotNull(city.getCameraTransform(CityScene.SCENE_LENGTH - 1));
		assertNull(city.getCameraTransform(CityScene.SCENE_LENGTH));
	}
}
