/*
 * Checks ImageScene: a colour scene with text has an overlay from time 0 up to, but not at,
 * SCENE_LENGTH, while an image scene without text puts a loaded Background in its branch and has
 * no overlay.
 */
package welvatec.engine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.util.Enumeration;

import javax.media.j3d.Background;

import org.junit.Test;

public class ImageSceneTest {

	@Test
	public void textOverlayLastsSceneLength() {
		ImageScene scene = new ImageScene(Color.BLACK, "Presenting");
		assertNotNull(scene.getPlatformGeometry(0));
		assertNotNull(scene.getPlatformGeometry(ImageScene.SCENE_LENGTH - 1));
		assertNull(scene.getPlatformGeometry(ImageScene.SCENE_LENGTH));
	}

	@Test
	public void imageBackgroundLoadsWithNoOverlay() {
		ImageScene scene = new ImageScene("Nuke01a.png", null);
		Background background = null;
		Enumeration children = scene.getBranch().getAllChildren();
		while(children.hasMoreElements()) {
			Object child = children.nextElement();
			if(child instanceof Background) {
				background = (Background) child;
			}
		}
		// Fails with a NullPointerException if the branch held no Background.
		assertNotNull(background.getImage().getImage());
		assertNull(scene.getPlatformGeometry(0));
	}
}
