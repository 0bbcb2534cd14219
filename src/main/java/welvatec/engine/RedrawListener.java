package welvatec.engine;

/**
 * Interface for those that want to observe redraws of the DemoCanvas.
 */
public interface RedrawListener {

	/**
	 * Called once per frame. time is milliseconds since the listener was attached.
	 */
	public void redraw(long time);
	
}
