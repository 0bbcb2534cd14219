/*
 * Adds an ambient light, a directional light and a sky background to a group, then on each
 * doLighting call moves them through a 30 second sunset measured from construction. The light
 * direction swings from mostly overhead toward the horizon, its colour shifts from blue to orange,
 * and the sky darkens.
 */
package welvatec;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Bounds;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Group;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 * Does the sunset-lighting thing
 */
public class Sunset
{
    public static final float[] SKY_BLUE_ARRAY = {0.5f, 0.8f, 0.98f};

    public static final Color3f SKY_BLUE = new Color3f(SKY_BLUE_ARRAY);

    public static final Bounds INFINITE_BOUNDS = new BoundingSphere(new Point3d(0, 0, 0), Double.POSITIVE_INFINITY);

    public static final int PERIOD_SECONDS = 30;

    private long start = System.currentTimeMillis();
    private Background background;
    private Color3f sky;
    private AmbientLight ambient = new AmbientLight();
    private DirectionalLight directional;

    public Sunset(Group parent)
    {
        //create lighting and whatenot
        ambient.setInfluencingBounds(Sunset.INFINITE_BOUNDS);

        directional = new DirectionalLight();
        directional.setDirection(0.0f, -1.0f, 0.0f);
        directional.setColor(new Color3f(1.0f, 1.0f, 1.0f));
        directional.setInfluencingBounds(Sunset.INFINITE_BOUNDS);
        // Write capabilities let doLighting change colour and direction after the scene is live.
        directional.setCapability(DirectionalLight.ALLOW_COLOR_WRITE);
        directional.setCapability(DirectionalLight.ALLOW_DIRECTION_WRITE);
        directional.setCapability(DirectionalLight.ALLOW_STATE_WRITE);

        //default background is sky blue
        sky = Sunset.SKY_BLUE;
        background = new Background(sky);
        background.setColor(sky);
        background.setBounds(INFINITE_BOUNDS);

        //allow the background's color to be set/changed
        background.setCapability(Background.ALLOW_COLOR_WRITE);
        background.setApplicationBounds(INFINITE_BOUNDS);

        parent.addChild(ambient);
        parent.addChild(directional);
        parent.addChild(background);
    }

    public void doLighting()
    {
        // t is 0 at construction and 1 after 30 seconds, and stays 1 after that.
        float t = Math.min(1, ((float)(System.currentTimeMillis() - start) / (PERIOD_SECONDS * 1000)));

        // Angle from 0 to a quarter turn over the period.
        float currentBlend = ((float)Math.PI * t) / 2;

        //TODO:make it reach down lower than 45deg
        Vector3f direction = new Vector3f(0.5f, -(float)Math.cos(currentBlend), -(float)Math.sin(currentBlend));
        // At t = 0 the direction is (0.5, -1, 0), about (0.45, -0.89, 0) normalised; at t = 1 it
        // is (0.5, 0, -1), level with the ground.
        direction.normalize();
        directional.setDirection(direction);
        // Colour runs from (0, 0, 1) at the start to (0.75, 0.5, 0.3) at the end.
        directional.setColor(new Color3f(0.75f * t, 0.5f * t, 1.0f - 0.7f * t));

        //change the background color, can be light or sunset
        sky = new Color3f(SKY_BLUE_ARRAY);
        // The factor falls from 0.75 to -0.25; it reaches zero, a black sky, when the cosine is
        // 0.25, about 25 seconds in.
        sky.scale((float)Math.cos(currentBlend) - 0.25f);
        background.setColor(sky);
    }
}
