package welvatec.engine;

import com.sun.j3d.utils.universe.PlatformGeometry;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.TransformGroup;
import javax.swing.JFrame;

import welvatec.MusicPlayer;
import welvatec.setup.SetupDialog;
import welvatec.setup.WindowSetup;

/**
 * This is the overall app. It will initiate the correct scenes at the correct
 * time and maintain event handling for the main frame of the app.
 * 
 */
public class DemoEngine implements WindowListener,
									RedrawListener,
									KeyListener {
	
	private SimpleUniverse universe;
	private Scene[] scene;
	private long[] sceneLength;
	private long sceneStart;
	private int currentScene;
	private BranchGroup[] sceneGroup;
	private TransformGroup viewTransformGroup;
	private MusicPlayer player;
	
	
	/**
	 * Constructor that initials the scenes array and sets up the scene
	 */
	public DemoEngine(String title, Scene[] scene, long[] sceneLength, String music) {
		
		this.scene = scene;
		this.sceneLength = sceneLength;
		
		SetupDialog setup = new SetupDialog();
		// show the setup dialog and wait until it is closed
		setup.setVisible(true);
		// Hiding writes the flag under the tree lock, so taking that lock on each pass makes
		// Start's change seen here.
		while(setup.isVisible()) { synchronized(setup.getTreeLock()) {} }
	
		JFrame frame = WindowSetup.getFrame(title,
							setup.getResolution(), setup.isFullscreen());
		
		DemoCanvas canvas = new DemoCanvas(SimpleUniverse.getPreferredConfiguration());
		frame.setLayout(new BorderLayout());
		frame.add(canvas, BorderLayout.CENTER);
		frame.addWindowListener(this);
		canvas.addKeyListener(this);
		
		universe = new SimpleUniverse(canvas);
		// Clip distances bound what is drawn: nothing nearer than 0.1 or farther than 10000 from
		// the eye.
		universe.getViewer().getView().setBackClipDistance(10000.0);
		universe.getViewer().getView().setFrontClipDistance(0.1);
		
		// set the scene group for each of the scenes.
		sceneGroup = new BranchGroup[scene.length];
		for(int i=0; i<scene.length; i++) {
			sceneGroup[i] = scene[i].getBranch();
			// This must be set before the branch goes live, or removing it on a scene change
			// throws.
			sceneGroup[i].setCapability(BranchGroup.ALLOW_DETACH);
		}
		
		sceneStart = 0;
		currentScene = 0;
		// get the view transform that we can manipulate.
		initialiseScene();
		if(music != null) {
			player = new MusicPlayer(music);
			player.play();
		}
		// Attaching the listener starts the engine clock, so scene timing begins here, just after
		// the music starts.
		canvas.setRedrawListener(this);
		frame.setVisible(true);
	}
	
	/**
	 * GUI set up involves adding your scene branch group into the universe and
	 * setting up the transforms. This is applied to the principle view transform
	 * group.
	 */
	private void initialiseScene() {
		// Called once per scene: resets the view, refetches the view transform group and attaches
		// the current scene's branch.
		universe.getViewingPlatform().setNominalViewingTransform();
		viewTransformGroup = universe.getViewingPlatform().getViewPlatformTransform();
		universe.getLocale().addBranchGraph(sceneGroup[currentScene]);
	}
	
	/**
	 * This method is where the main drawing and animation takes place. The total engine
	 * time is taken. Using this and the current scene start time we can determine
	 * if we have overshot this scene and need to move onto the next one.
	 * Then we calculate the specific scene interval using engine time - scene start time.
	 * At this point we get the transform for the scene at the specific time and set that.
	 * 
	 * @param	time	engine time in ms. Timer starts when engine is initialised.
	 */
	public void redraw(long time) {
		// Moves on at most one scene per frame. sceneLength[i] is the duration of scene i in
		// milliseconds, and sceneStart is the sum of the lengths already played.
		if(time >= (sceneStart + sceneLength[currentScene])) {
			universe.getLocale().removeBranchGraph(sceneGroup[currentScene]);
			sceneStart += sceneLength[currentScene];
			currentScene++;
			// quit exits the VM, so the next line is only reached while scenes remain.
			if(currentScene >= scene.length) {
				//engine should stop.
				quit();
			}
			initialiseScene();
		}
		// Milliseconds since this scene began, given to the scene for its camera and overlay.
		long sceneTime = time - sceneStart;
		viewTransformGroup.setTransform(scene[currentScene].getCameraTransform(sceneTime));
		PlatformGeometry pg = scene[currentScene].getPlatformGeometry(sceneTime);
		universe.getViewingPlatform().setPlatformGeometry(pg);
	}
	
	/**
	 * Clean up and ready for exit.
	 */
	private void quit() {
		if(player != null) {
			player.stop();
		}
		System.exit(0);
	}

	public void windowClosing(WindowEvent e) {
		quit();
	}
	
	public void windowOpened(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}

	public void keyTyped(KeyEvent e) {}

	public void keyPressed(KeyEvent e) {
		System.out.println("key pressed");
		// Key events arrive only while the canvas has focus.
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			quit();
		}
	}

	public void keyReleased(KeyEvent e) {}
	
}
