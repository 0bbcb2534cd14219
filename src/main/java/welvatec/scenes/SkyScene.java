/*
 * Builds a minimal sky-only Java 3D scene: a sky dome, ambient and directional lights and a
 * sky-blue background. One camera slides its eye in a straight line from (500,0,500) to (0,0,500)
 * while aiming at the origin the whole time. On each frame, getCameraTransform copies the
 * sunlight's current direction and colour into the directional light. It then returns the camera's
 * transform for that time, and no overlay geometry is supplied.
 */
package welvatec.scenes;

import com.sun.j3d.utils.universe.PlatformGeometry;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

import welvatec.Credits;
import welvatec.Sunset;
import welvatec.camera.Camera;
import welvatec.camera.CameraPath;
import welvatec.camera.LinearPath;
import welvatec.camera.StaticPath;
import welvatec.camera.TimeOutOfBoundsException;
import welvatec.engine.Scene;
import welvatec.light.Sunlight;
import welvatec.model.SkyDome;

public class SkyScene extends Scene {
    public static final int SCENE_LENGTH = 10000;

    private BranchGroup group;
    private Camera camera;
    private Credits credits;
    private DirectionalLight directional;
    private Sunlight sunlight;
    private SkyDome dome = new SkyDome(1000, "sky054.jpg");

    private Vector3f sundir;
    private Color3f sunColour;

    public SkyScene() {
        group = new BranchGroup();

        CameraPath eye = new LinearPath(new Point3d(500, 0, 500), new Point3d(0, 0, 500));
        CameraPath target = new StaticPath(new Point3d(0, 0, 0));
        // The camera and the sunlight both take SCENE_LENGTH, so they cover the same 10000-unit
        // time window.
        camera = new Camera(eye, target, SCENE_LENGTH);
        
        sunlight = new Sunlight(SCENE_LENGTH, 0.6f, 0.2f);

        sundir = new Vector3f();
        sunColour = new Color3f();

        AmbientLight ambient = new AmbientLight();
        ambient.setInfluencingBounds(Sunset.INFINITE_BOUNDS);

        directional = new DirectionalLight();
        directional.setDirection(-1, -0.25f, -1);
        directional.setColor(new Color3f(1, 1, 1));
        directional.setInfluencingBounds(Sunset.INFINITE_BOUNDS);
        // Needed because getCameraTransform changes direction and colour after the graph is live.
        directional.setCapability(DirectionalLight.ALLOW_DIRECTION_WRITE);
        directional.setCapability(DirectionalLight.ALLOW_COLOR_WRITE);

        Color3f sky = Sunset.SKY_BLUE;
        Background background = new Background(sky);
        background.setColor(sky);
        background.setBounds(Sunset.INFINITE_BOUNDS);
        background.setApplicationBounds(Sunset.INFINITE_BOUNDS);

        group.addChild(ambient);
        group.addChild(directional);
        group.addChild(background);

        group.addChild(dome.getDome());
    }

    public BranchGroup getBranch() {
        return group;
    }

    /**
     * There is a single shot, so the scene time goes straight to the camera without any offset. A
     * time outside the camera's or sunlight's range is caught below and turned into a null
     * transform.
     */
    public Transform3D getCameraTransform(long time) {
        try {
            DirectionalLight light = sunlight.getSunlight(time);
            light.getDirection(sundir);
            light.getColor(sunColour);
            directional.setDirection(sundir);
            directional.setColor(sunColour);
            return camera.getCameraTransform(time);
        } catch (TimeOutOfBoundsException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public PlatformGeometry getPlatformGeometry(long time) {
        // The scene has no overlay, so this always returns null regardless of time.
        return null;
    }
}
