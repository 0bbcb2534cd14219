/*
 * Builds one landscape from seed 0 and checks two things: its terrain mesh has real relief but no
 * sudden jumps, and model placement gives the number asked for while keeping clear of a centre
 * rectangle.
 */
package welvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleStripArray;
import javax.vecmath.Vector3d;

import org.junit.BeforeClass;
import org.junit.Test;

public class LandscapeGeneratorTest
{
    /**
     * Shared by every test here and built once, before any of them run.
     */
    private static LandscapeGenerator landscape;

    @BeforeClass
    public static void generate()
    {
        landscape = new LandscapeGenerator(0);
    }

    @Test
    public void terrainRollsWithoutJumpsBetweenNeighbours()
    {
        TriangleStripArray strips = (TriangleStripArray)landscape.getLandscape().getGeometry();
        double[] coords = new double[strips.getVertexCount() * 3];
        // Coordinates come flattened as x, y, z per vertex, so the height of vertex n sits at
        // index 3n + 1.
        strips.getCoordinates(0, coords);

        double lowest = Double.MAX_VALUE, highest = -Double.MAX_VALUE, steepest = 0;
        // Each strip holds its vertices in pairs, the two of a pair one row apart.
        for(int i = 0; i < coords.length; i += 6)
        {
            lowest = Math.min(lowest, coords[i + 1]);
            highest = Math.max(highest, coords[i + 1]);
            steepest = Math.max(steepest, Math.abs(coords[i + 1] - coords[i + 4]));
        }
        // A range above 2 shows that the terrain is not flat.
        assertTrue("height range " + (highest - lowest), highest - lowest > 2.0);
        // Smooth noise stays below 1.6 over a grid unit; a jump reaches the full height range.
        assertTrue("steepest step " + steepest, steepest < 2.0);
    }

    @Test
    public void modelsArePlacedInTheNumberAskedOutsideTheCentre()
    {
        Rectangle centre = new Rectangle(0, 0, 60, 60);
        // Forty models are asked for within an 80 by 80 area, with the 60 by 60 square at its
        // corner excluded.
        BranchGroup models = landscape.getModels(40, new Rectangle(0, 0, 80, 80), centre);
        assertEquals(40, models.numChildren());
        for(int i = 0; i < models.numChildren(); i++)
        {
            Transform3D pos = new Transform3D();
            ((TransformGroup)models.getChild(i)).getTransform(pos);
            Vector3d v = new Vector3d();
            pos.get(v);
            // Models stand on the x-z plane, so x and z are tested against the excluded rectangle.
            assertFalse(v.toString(), centre.contains(v.x, v.z));
        }

        // Bad rectangles are only logged; the models are still placed.
        assertEquals(5, landscape.getModels(5, null, null).numChildren());
    }
}
