/*
 * Builds one DesertScene and checks its timing: camera lookups fall in the right shot and stop at
 * the sum of the SHOT lengths, and the credits overlay lasts from 0 to just under 18000.
 */
package welvatec.scenes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

import org.junit.BeforeClass;
import org.junit.Test;

public class DesertSceneTest {
    private static DesertScene desert;

    @BeforeClass
    public static void build() {
        desert = new DesertScene();
    }

    @Test
    public void shotLookupGivesEachShotItsOwnTime() {
        // 34500 falls in the third shot, whose eye stands still at (80, 10, 60).
        Vector3d eye = new Vector3d();
        desert.getCameraTransform(34500).get(eye);
        assertTrue(eye.toString(), new Vector3d(80, 10, 60).epsilonEquals(eye, 1e-6));

        assertNotNull(desert.getCameraTransform(DesertScene.SCENE_LENGTH - 1));
        // The SHOT lengths added up give the end of the last shot; no shot covers that time, so
        // null is expected.
        int shots = 0;
        for (int shot : DesertScene.SHOT) {
            shots += shot;
        }
        assertNull(desert.getCameraTransform(shots));
    }

    @Test
    public void creditsShowForTheirFirstEighteenSeconds() {
        assertNotNull(desert.getPlatformGeometry(0));
        assertNotNull(desert.getPlatformGeometry(17999));
        // 18000 is the first time with no credits.
        assertNull(desert.getPlatformGeometry(18000));
    }
}
