/*
 * Declares what a scene supplies: a branch graph, plus a camera transform and overlay geometry for
 * each redraw.
 */
package welvatec.engine;

import com.sun.j3d.utils.universe.PlatformGeometry;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;

/**
 * A base class / abstraction of a scene.
 */
public abstract class Scene {
	
	public abstract BranchGroup getBranch();
	
	/**
	 * Time is milliseconds since this scene started, as the engine's redraw computes it.
	 */
	public abstract Transform3D getCameraTransform(long time);
	
	public abstract PlatformGeometry getPlatformGeometry(long time);
			
}
