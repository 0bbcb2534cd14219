package welvatec.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static welvatec.setup.SetupDialogTest.button;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import org.junit.Test;

import welvatec.setup.SetupDialog;

public class DemoEngineTest {

	/**
	 * Waits for the engine's setup dialog, as a user would, then picks a 640 x 480 window and
	 * presses Start.
	 */
	private static void pressStart() throws InterruptedException {
		SetupDialog setup = null;
		while(setup == null) {
			Thread.sleep(100);
			for(Frame frame : Frame.getFrames()) {
				if(frame instanceof SetupDialog && frame.isVisible()) {
					setup = (SetupDialog) frame;
				}
			}
		}
		// Long enough for the engine's wait loop to be compiled.
		Thread.sleep(2000);
		button(setup, "Fullscreen").doClick();
		button(setup, "640 x 480").doClick();
		button(setup, "Start").doClick();
	}

	@Test(timeout = 60000)
	public void startOpensTheWindowAndScenesChangeWhenTheirTimeIsPast() throws Exception {
		Scene first = new ImageScene(Color.BLACK, "first");
		Scene second = new ImageScene(Color.BLACK, "second");
		new Thread(() -> {
			try {
				pressStart();
			} catch (InterruptedException ex) {
				throw new RuntimeException(ex);
			}
		}).start();

		new DemoEngine("test", new Scene[] {first, second}, new long[] {3000, Long.MAX_VALUE / 2}, null);

		Frame window = null;
		for(Frame frame : Frame.getFrames()) {
			if(frame.getTitle().equals("test")) {
				window = frame;
			}
		}
		assertEquals(new Dimension(640, 480), window.getSize());
		assertTrue(first.getBranch().isLive());
		assertFalse(second.getBranch().isLive());

		// The canvas calls redraw every frame; after 3000 ms the second scene takes over.
		while(first.getBranch().isLive()) {
			Thread.sleep(100);
		}
		assertTrue(second.getBranch().isLive());
		window.dispose();
	}
}
