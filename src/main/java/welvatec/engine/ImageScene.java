package welvatec.engine;

import com.sun.j3d.utils.universe.PlatformGeometry;

import java.awt.Color;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

import welvatec.Credits;
import welvatec.Sunset;
import welvatec.camera.Camera;
import welvatec.camera.CameraPath;
import welvatec.camera.LinearPath;
import welvatec.camera.StaticPath;
import welvatec.camera.TimeOutOfBoundsException;
import welvatec.model.ImageLoader;

/**
 * This is a simple scene that allows us to show a single image with text
 * on top. This is for pictures such as manifestos and logos.
 */
public class ImageScene extends Scene {
	
	/**
	 * Duration in milliseconds of both the camera move and the credits.
	 */
	public static final int SCENE_LENGTH = 5000;
	private BranchGroup group;
	private Camera camera;
	private Credits credits;
	private Background background;
	
	/**
	 * Just initialises the background image, main camera, and credits.
	 * 
	 * @param image   the path to the image to be displayed
	 * @param text    the text to be displayed as small widgets
	 */
	public ImageScene(String image, String text) {
		// This must come first because it creates group, which the background is added to.
		this(text);
		background = new Background(new ImageComponent2D(
				ImageComponent2D.FORMAT_RGBA,
				new ImageLoader().loadImage(image)));
		background.setBounds(Sunset.INFINITE_BOUNDS);
		background.setApplicationBounds(Sunset.INFINITE_BOUNDS);
		group.addChild(background);
	}
	
	/**
	 * Sets up ImageScene to render a plain color background
	 * 
	 * @param backgroundColor   color to set the background
	 * @param text	the text to be displayed as small widgets
	 */
	public ImageScene(Color backgroundColor, String text) {
		this(text);
		background = new Background(new Color3f(backgroundColor));
		background.setBounds(Sunset.INFINITE_BOUNDS);
		background.setApplicationBounds(Sunset.INFINITE_BOUNDS);
		group.addChild(background);
	}
	
	/**
	 * Sets up the camera and views and all other logistics
	 * @param text	the text to be displayed as small widgets
	 */
	public ImageScene(String text) {
		// With no text there are no credits, and getPlatformGeometry returns null.
		if(text != null) {
			credits = new Credits(new String[]{text}, "beaggressive", SCENE_LENGTH);
		}
		group = new BranchGroup();
		// Over SCENE_LENGTH the eye slides from (500,0,500) to (0,0,500) while looking at the
		// origin.
		CameraPath eye = new LinearPath(new Point3d(500, 0, 500), new Point3d(0,0,500));
		CameraPath target = new StaticPath(new Point3d(0,0,0));
		camera = new Camera(eye, target, SCENE_LENGTH);
		AmbientLight ambient = new AmbientLight();
		ambient.setInfluencingBounds(Sunset.INFINITE_BOUNDS);
		group.addChild(ambient);
	}

	/* (non-Javadoc)
	 * @see welvatec.engine.Scene#getBranch()
	 */
	@Override
	public BranchGroup getBranch() {
		// Returns the same group every call; DemoEngine adds and removes this one instance.
		return group;
	}

	/* (non-Javadoc)
	 * @see welvatec.engine.Scene#getCameraTransform(long)
	 */
	@Override
	public Transform3D getCameraTransform(long time) {
		try {
			return camera.getCameraTransform(time);
		} catch (TimeOutOfBoundsException ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see welvatec.engine.Scene#getPlatformGeometry(long)
	 */
	@Override
	public PlatformGeometry getPlatformGeometry(long time) {
		if(credits != null)
			return credits.getPlatformGeometry(time);
		else
			return null;
	}

}
