package welvatec.setup;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;

public class WindowSetup {
	
	public static final int COLOUR_DEPTH = 32;
	
	public static JFrame getFrame (String title, Dimension res, boolean fullscreen) {
		JFrame frame = new JFrame (title);
		frame.setSize (res);
		
		if (fullscreen) {
			GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment ();
			GraphicsDevice device = env.getDefaultScreenDevice ();
			if (device.isFullScreenSupported ()) {
				// Decoration can only be removed before the frame becomes displayable, and
				// setFullScreenWindow makes it displayable.
				frame.setUndecorated (true);
				device.setFullScreenWindow (frame);
				// Display changes are generally allowed only in full-screen exclusive mode, so
				// this comes after setFullScreenWindow.
				try {
					device.setDisplayMode (new DisplayMode ((int) res.getWidth (), (int) res.getHeight (), COLOUR_DEPTH, DisplayMode.REFRESH_RATE_UNKNOWN));
				} catch (UnsupportedOperationException | IllegalArgumentException ex) {
					// A device that can't change modes, or lacks this one, stays full screen in its own.
				}
				frame.validate ();
			} else {
				fullscreen = false;
			}
		}
		return frame;
	}

}
