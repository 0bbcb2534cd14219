/*
 * Builds a Java 3D desert scene and drives its camera and sun over time. The constructor puts a
 * tilted, shifted model, a generated landscape, a sky dome, ambient and directional lights, a
 * background and exponential fog under one branch group. It also wraps ten eye/target path pairs
 * in cameras. On each frame, getCameraTransform first copies the current sunlight direction and
 * colour into the shared directional light. It then picks the camera whose shot window contains
 * the time and returns that camera's view transform, while getPlatformGeometry passes the same
 * time to the credits overlay.
 */
package welvatec.scenes;

import com.sun.j3d.utils.universe.PlatformGeometry;

import java.awt.Rectangle;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.ExponentialFog;
import javax.media.j3d.Fog;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

import welvatec.Credits;
import welvatec.LandscapeGenerator;
import welvatec.ModelLoader;
import welvatec.Sunset;
import welvatec.camera.BezierSplinePath;
import welvatec.camera.Camera;
import welvatec.camera.CameraPath;
import welvatec.camera.LinearPath;
import welvatec.camera.StaticPath;
import welvatec.camera.TimeOutOfBoundsException;
import welvatec.engine.Scene;
import welvatec.light.Sunlight;
import welvatec.model.SkyDome;

/**
 * The desert scene.
 * two minutes of bare bones graphics.
 *
 */

public class DesertScene extends Scene {
    /**
     * Passed to LandscapeGenerator, so every construction of the scene uses the same seed.
     */
    private static final long LS_SEED = 0;
    /**
     * Used only as LS_SCALE * 20, so getModels receives 2000.
     */
    private static final int LS_SCALE = 100;

    /**
     * Length handed to Sunlight; camera selection uses the SHOT durations instead.
     */
    public static final int SCENE_LENGTH = 136700;

    // scene split for different camera locations and points.
    public static final int[] SHOT = {22200, 12000, 500, 12000,
                                      12000, 3000, 10000, 20000,
                                      20000, 37000};

    /**
     * Root of everything the scene shows, returned as-is by getBranch.
     */
    private BranchGroup group;
    private Camera[]    camera;
    private Credits     credits;
    /**
     * The light that is actually in the graph; the light returned by sunlight is only read, and
     * its values are copied into this one each frame.
     */
    private DirectionalLight directional;
    private Sunlight    sunlight;
    /**
     * Created during field initialisation, before the constructor body runs, and attached as the
     * last child of group.
     */
    private SkyDome     dome = new SkyDome(10000, "sky054.jpg");

    /**
     * Reused buffers filled from the sunlight on every getCameraTransform call rather than
     * allocated per frame.
     */
    private Vector3f sundir;
    private Color3f sunColour;

    public DesertScene() {
        LandscapeGenerator landscape = new LandscapeGenerator(LS_SEED);

        group = new BranchGroup();

        //
        // a piece of programmers art
        //
        ModelLoader loader = new ModelLoader();

        // The rotation group is nested inside the translation group, so the model is tilted 25
        // degrees about its own origin first and then moved to (80, -30, 80).
        Transform3D rot = new Transform3D();
        // tilted 25 degrees about the x axis
        rot.setRotation(new AxisAngle4d(1, 0, 0, Math.toRadians(25)));
        TransformGroup rotate = new TransformGroup(rot);
        rotate.addChild(loader.getModel("b10a-recursion", 0.25f));
        Transform3D mov = new Transform3D();
        mov.setTranslation(new Vector3f(80, -30, 80));
        TransformGroup move = new TransformGroup(mov);
        move.addChild(rotate);

        group.addChild(move);


        //
        // camera paths, an eye and a target for each of the shots
        //
        CameraPath eye0 = new LinearPath(new Point3d(70, 40, 50), new Point3d(70, 40, 60));
        CameraPath target0 = new LinearPath(new Point3d(90, 1, 51), new Point3d(90, 1, 61));
        // Shots 0 to 3 chain up, because each eye path starts where the previous one ends:
        // (70,40,60) and then (80,10,60).
        CameraPath eye1 = new LinearPath(new Point3d(70, 40, 60), new Point3d(80, 10, 60));
        CameraPath target1 = new LinearPath(new Point3d(90, 1, 61), new Point3d(90, 1, 120));
        // Shot 2 holds the eye and target still for its 500 ms slot.
        CameraPath eye2 = new StaticPath(new Point3d(80, 10, 60));
        CameraPath target2 = new StaticPath(new Point3d(90, 0, 120));
        Point3d[] path3 = new Point3d[2];
        path3[0] = new Point3d(80, 10, 60);
        path3[1] = new Point3d(80, 30, 100);
        Point3d[] path3target = new Point3d[2];
        path3target[0] = new Point3d(90, 1, 120);
        path3target[1] = new Point3d(60, 1, 85);
        // Two-point splines for shot 3; later shots pass three to five control points.
        CameraPath eye3 = new BezierSplinePath(path3);
        CameraPath target3 = new BezierSplinePath(path3target);
        
        CameraPath eye4 = new LinearPath(new Point3d(110, 5, 30), new Point3d(110, 5, 140));
        CameraPath target4 = new LinearPath(new Point3d(110, 1, 50), new Point3d(110, 1, 150));
        CameraPath eye5 = new LinearPath(new Point3d(110, 10, 140), new Point3d(110, 5, 140));
        CameraPath target5 = new LinearPath(new Point3d(110, 1, 150), new Point3d(110, 1, 45));
        Point3d[] path6eye = new Point3d[4];
        path6eye[0] = new Point3d(90, 5, 60);
        path6eye[1] = new Point3d(100, 1, 80);
        path6eye[2] = new Point3d(80, 4, 100);
        path6eye[3] = new Point3d(60, 1, 80);
        CameraPath eye6 = new BezierSplinePath(path6eye);
        CameraPath target6 = new StaticPath(new Point3d(80, 5, 80));
        Point3d[] path7eye = new Point3d[3];
        path7eye[0] = new Point3d(90, 10, 100);
        path7eye[1] = new Point3d(90, 1, 100);
        path7eye[2] = new Point3d(90, 20, 100);
        Point3d[] path7target = new Point3d[3];
        path7target[0] = new Point3d(90, 1, 130);
        path7target[1] = new Point3d(90, 30, 99);
        path7target[2] = new Point3d(90, 1, 90);
        CameraPath eye7 = new BezierSplinePath(path7eye);
        CameraPath target7 = new BezierSplinePath(path7target);
        Point3d[] path8eye = new Point3d[4];
        path8eye[0] = new Point3d(100, 1, 60);
        path8eye[1] = new Point3d(120, 3, 80);
        path8eye[2] = new Point3d(80, 0.5, 100);
        path8eye[3] = new Point3d(60, 1, 80);
        CameraPath eye8 = new BezierSplinePath(path8eye);
        CameraPath target8 = new StaticPath(new Point3d(80, 10, 80));
        Point3d[] path9eye = new Point3d[5];
        path9eye[0] = new Point3d(120, 40, 60);
        path9eye[1] = new Point3d(90, 30, 30);
        path9eye[2] = new Point3d(80, 20, 70);
        path9eye[3] = new Point3d(77, 10, 70);
        path9eye[4] = new Point3d(79, 5, 94);
        CameraPath eye9 = new BezierSplinePath(path9eye);
        CameraPath target9 = new StaticPath(new Point3d(80, 5, 95.5));
        

        // cameras
        camera = new Camera[10];
        // Index i pairs camera i with SHOT[i] as its duration; getCameraTransform uses the same
        // index for both, so the two arrays must stay in the same order.
        camera[0] = new Camera(eye0, target0, SHOT[0]);
        camera[1] = new Camera(eye1, target1, SHOT[1]);
        camera[2] = new Camera(eye2, target2, SHOT[2]);
        camera[3] = new Camera(eye3, target3, SHOT[3]);
        camera[4] = new Camera(eye4, target4, SHOT[4]);
        camera[5] = new Camera(eye5, target5, SHOT[5]);
        camera[6] = new Camera(eye6, target6, SHOT[6]);
        camera[7] = new Camera(eye7, target7, SHOT[7]);
        camera[8] = new Camera(eye8, target8, SHOT[8]);
        camera[9] = new Camera(eye9, target9, SHOT[9]);
        
        // The sun animation spans SCENE_LENGTH in the scene's own time, independent of the shot
        // boundaries.
        sunlight = new Sunlight(SCENE_LENGTH, 0.58f, 0.15f);

        sundir = new Vector3f();
        sunColour = new Color3f();

        credits = new Credits(new String[] {"a\nCaptain Nominal\nproduction", "for Welvatec 2006", "recursion"},
                              "beaggressive", 18000);

        AmbientLight ambient = new AmbientLight();
        ambient.setInfluencingBounds(Sunset.INFINITE_BOUNDS);

        directional = new DirectionalLight();
        directional.setDirection(-1, -0.25f, -1);
        directional.setColor(new Color3f(1, 1, 1));
        directional.setInfluencingBounds(Sunset.INFINITE_BOUNDS);
        // Both capabilities are needed because getCameraTransform rewrites direction and colour
        // once the graph is live; without them Java 3D throws CapabilityNotSetException.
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
        
        // i'm loving this fog, it makes it look all dry and hazey:
        Fog fog = new ExponentialFog(0.4f, 0.3f, 0.2f, 0.001f);
        // Exponential fog with colour (0.4, 0.3, 0.2) and density 0.001, with infinite bounds so
        // it reaches the whole scene.
        group.addChild(fog);
        fog.setInfluencingBounds(Sunset.INFINITE_BOUNDS);

        BranchGroup landscapeGroup = new BranchGroup();
        landscapeGroup.addChild(landscape.getLandscape());
        landscapeGroup.addChild(landscape.getModels(LS_SCALE * 20, new Rectangle(0, 0, 80, 80), new Rectangle(38, 38, 4, 4)));
        // Only the landscape subtree is compiled, before it is attached; the rest of group stays
        // uncompiled.
        landscapeGroup.compile();
        group.addChild(landscapeGroup);
        
        group.addChild(dome.getDome());
    }

    public BranchGroup getBranch() {
        return group;
    }

    /**
     * Called with the scene time and updates the sun before choosing a shot, so lighting keeps
     * moving even when no camera matches and null is returned. Shot ends are running sums of SHOT:
     * 22200, 34200, 34700, and so on up to 148700.
     */
    public Transform3D getCameraTransform(long time) {
        try {
            DirectionalLight light = sunlight.getSunlight(time);
            light.getDirection(sundir);
            light.getColor(sunColour);
            directional.setDirection(sundir);
            directional.setColor(sunColour);
            
            // find out which camera to use
            int shot = 0;
            // shot holds the end time of shot i. The first shot whose end is after time is chosen,
            // so a time exactly on a boundary belongs to the next shot.
            for (int i = 0; i < SHOT.length; i++) {
                shot += SHOT[i];
                if (time < shot) {
                    System.out.println(time + ", " + shot + ", " + i );
                    // time + SHOT[i] - shot is the time since shot i began. For example, time
                    // 34500 first passes the end 34700 at i = 2, giving 34500 + 500 - 34700 = 300
                    // ms into shot 2.
                    return camera[i].getCameraTransform(time + SHOT[i] - shot);
                }
            }
            // Reached for any time at or beyond 148700, the sum of all shot durations.
            return null;
        } catch (TimeOutOfBoundsException ex) {
            // An out-of-range time inside a camera or sunlight call ends up here, and the caller
            // gets null instead of an exception.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Credits are timed on the same scene clock as the camera.
     */
    public PlatformGeometry getPlatformGeometry(long time) {
        return credits.getPlatformGeometry(time);
    }
}
