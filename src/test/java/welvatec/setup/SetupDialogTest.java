/*
 * Tests SetupDialog and WindowSetup on a real screen. The resolution buttons act as one exclusive
 * group, and getResolution returns the choice. Start hides the dialog. Asking for full screen in a
 * mode the device lacks still makes the frame the full-screen window. The button finder is public
 * and static so that other tests can drive the dialog.
 */
package welvatec.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.Test;

public class SetupDialogTest {

	/**
	 * Finds the button with the given label anywhere inside the container, or null.
	 */
	public static AbstractButton button (Container container, String text) {
		// Searches depth first, so when labels repeat the first match in component order wins.
		for (Component child : container.getComponents ()) {
			if (child instanceof AbstractButton && text.equals (((AbstractButton) child).getText ())) {
				return (AbstractButton) child;
			}
			// Every Swing button is itself a Container, so the search goes into buttons as well as
			// panels.
			if (child instanceof Container) {
				AbstractButton found = button ((Container) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		// The tests call methods on the result at once, so a changed label shows up as a
		// NullPointerException.
		return null;
	}

	@Test
	public void chosenResolutionIsTheOnlyOneSelectedAndIsReturned () {
		SetupDialog setup = new SetupDialog ();
		button (setup, "640 x 480").doClick ();
		// A second click must clear the first choice.
		button (setup, "800 x 600").doClick ();
		assertEquals (new Dimension (800, 600), setup.getResolution ());
		assertTrue (button (setup, "800 x 600").isSelected ());
		assertFalse (button (setup, "640 x 480").isSelected ());
		assertFalse (button (setup, "1024 x 768").isSelected ());
		setup.dispose ();
	}

	@Test
	public void startHidesTheDialog () {
		SetupDialog setup = new SetupDialog ();
		setup.setVisible (true);
		assertTrue (setup.isVisible ());
		button (setup, "Start").doClick ();
		assertFalse (setup.isVisible ());
		setup.dispose ();
	}

	@Test
	public void fullscreenWithoutTheChosenModeKeepsTheScreensOwn () {
		// The test screen (Xvfb) offers only its own mode, not 640 x 480.
		GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment ().getDefaultScreenDevice ();
		// The last argument asks for full screen.
		JFrame frame = WindowSetup.getFrame ("fullscreen", new Dimension (640, 480), true);
		assertSame (frame, device.getFullScreenWindow ());
		// Leaves full-screen mode before disposing, so that later tests get a normal screen.
		device.setFullScreenWindow (null);
		frame.dispose ();
	}
}
