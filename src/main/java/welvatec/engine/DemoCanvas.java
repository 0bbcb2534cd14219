package welvatec.engine;

import java.awt.GraphicsConfiguration;

import javax.media.j3d.Canvas3D;

/**
 * Subclass of Canvas3D that adds in a redraw listener for
 * the animation engine.
 */
public class DemoCanvas extends Canvas3D {
	
	private RedrawListener listener;
	private long start;
	
	public DemoCanvas(GraphicsConfiguration config) {
		super(config);
	}
	
	public void setRedrawListener(RedrawListener listener) {
		this.listener = listener;
		this.start = System.currentTimeMillis();
	}

	/**
	 * Java 3D calls this before rendering each frame. The time passed is in milliseconds since the
	 * listener was set.
	 */
	public void preRender() {
		if(listener != null) {
			listener.redraw((System.currentTimeMillis() - start));
		}
	}
}
