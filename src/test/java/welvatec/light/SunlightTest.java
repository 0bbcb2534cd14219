/*
 * Checks that Sunlight turns its directional light and changes its colour as time runs, and that
 * times outside 0 to 1 throw.
 */
package welvatec.light;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.media.j3d.DirectionalLight;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

import org.junit.Test;

import welvatec.camera.TimeOutOfBoundsException;

public class SunlightTest {

	private static void assertLight(DirectionalLight light, Vector3f direction, Color3f colour) {
		Vector3f d = new Vector3f();
		Color3f c = new Color3f();
		light.getDirection(d);
		light.getColor(c);
		// A tolerance of 1e-5 per component allows for float rounding.
		assertTrue(d.toString(), direction.epsilonEquals(d, 1e-5f));
		assertTrue(c.toString(), colour.epsilonEquals(c, 1e-5f));
	}

	@Test
	public void sunTurnsAndChangesColourOverTheDay() throws Exception {
		// With these arguments time starts at 0.5 and rises by 0.25 over 1000 frames, as the two
		// checks below trace.
		Sunlight sun = new Sunlight(1000, 0.5f, 0.25f);
		// frame 0 is time 0.5, midday: pointing straight down.
		assertLight(sun.getSunlight(0L), new Vector3f(0, -1, 0), new Color3f(1.0f, 1.0f, 0.3f));
		// frame 1000 is time 0.75, dusk.
		assertLight(sun.getSunlight(1000L), new Vector3f(-1, 0, 0), new Color3f(0.3f, 0.1f, 0.1f));
	}

	@Test
	public void timesOutsideTheDayThrow() {
		Sunlight sun = new Sunlight(1000, 0.5f, 0.25f);
		for(double time : new double[] {-0.01, 1.01}) {
			try {
				// A double here is taken as a time of day, not as a frame number like the longs
				// above.
				sun.getSunlight(time);
				fail("no exception at " + time);
			} catch (TimeOutOfBoundsException expected) {
			}
		}
	}
}
