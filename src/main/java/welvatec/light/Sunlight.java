package welvatec.light;

import javax.media.j3d.DirectionalLight;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

import welvatec.camera.BezierSplinePath;
import welvatec.camera.TimeOutOfBoundsException;

/**
* A Sunlight object represents a particular position within the day cycle. The
* Sunlight object can be used to create a DirectionalLight.
*/
public class Sunlight {
	/**
	* The Sunlight's DirectionalLight object.
	*/
	private DirectionalLight light;

	/**
	* The length of the day.
	*/
	private float length;

	/**
	* The offset of the day.
	*/
	private float offset;

	/**
	* The period of the day.
	*/
	private float period;

	/************************************************************************
	* The BezierSplinePath to represent the sun's colour over the day cycle.
	************************************************************************/
	private BezierSplinePath path;
	
	/************************************************************************
	* Convenient constants to represent the colours of the different times
	* of the day.
	************************************************************************/
	private static final Point3d COLOUR_MIDNIGHT = new Point3d(0.0, 0.0, 0.0);
	/**
	 * Colours are RGB components in [0, 1], copied straight into the light's Color3f.
	 */
	private static final Point3d COLOUR_DAWN = new Point3d(0.3, 0.2, 0.0);
	private static final Point3d COLOUR_MIDDAY = new Point3d(1.0, 1.0, 0.3);
	private static final Point3d COLOUR_DUSK = new Point3d(0.3, 0.1, 0.1);

	/**
	* Constructor to create a default-coloured DirecionalLight object for the
	* new Sunlight object.
	* @param length The length of the day with which the Sunlight should
	* be compliant.
	* @param offset The offset of the day with which the Sunlight should
	* be compliant.
	* @param period The period of the day with which the Sunlight should
	* be compliant.
	*/
	public Sunlight(long length, float offset, float period) {
		// The path starts and ends on COLOUR_MIDNIGHT, as the direction also repeats at times 0
		// and 1.
		Point3d points[] = {
			COLOUR_MIDNIGHT,
			COLOUR_DAWN,
			COLOUR_MIDDAY,
			COLOUR_DUSK,
			COLOUR_MIDNIGHT
		};

		this.length = length;
		this.offset = offset;
		this.period = period;
		// Starts black with a zero direction. The one instance is updated and returned by every
		// getSunlight call, so callers share it.
		light = new DirectionalLight(new Color3f(), new Vector3f());
		try {
			path = new BezierSplinePath(points);
		} catch (Exception e) { }
	}
	
	/**********************************************************************
	* Returns a DirectionalLighting object representing the lighting for
	* for the Sunlight's day cycle at the given frame number.
	* @param frame The frame number.
	* @throws TimeOutOfBoundsException If the time provided is unable to
	* be mapped into a time interval {@literal [}0, 1{@literal ]}.
	**********************************************************************/
	public DirectionalLight getSunlight(long frame) throws TimeOutOfBoundsException {
		// Maps a frame into day time. With length 90000, offset 0.55 and period 0.175, frame 0
		// gives 0.55 and frame 90000 gives 0.725.
		return getSunlight(offset +
				(period * frame) / length);
	}

	/**********************************************************************
	* Returns a DirectionalLighting object representing the lighting for
	* for the Sunlight's day cycle at the given time.
	* @param time The time for which to retrieve a sun colour and direction.
	* @throws TimeOutOfBoundsException If the time provided is unable to
	* be mapped into a time interval {@literal [}0, 1{@literal ]}.
	**********************************************************************/
	public DirectionalLight getSunlight(double time) throws TimeOutOfBoundsException {
		// Both ends are inclusive; only values outside [0, 1] throw.
		if(time > 1 || time < 0) {
			throw new TimeOutOfBoundsException();
		}

		// The direction turns once per cycle in the x-y plane: time 0 gives (0, 1, 0), time 0.25
		// gives (1, 0, 0), and time 0.5 gives (0, -1, 0), pointing straight down.
		float x = (float) Math.sin(time * 2.0 * Math.PI);
		float y = (float) Math.cos(time * 2.0 * Math.PI);
		float z = 0;
		light.setDirection(x, y, z);
		
		Point3d point = path.getPoint(time);
		light.setColor(new Color3f(
			(float) (point.x),
			(float) (point.y),
			(float) (point.z)));

		return light;
	}

}
