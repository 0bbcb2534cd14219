/*
 * Checks buildings two ways: one built by hand is walked down its nested transform groups to
 * confirm its three boxes stack end to end from the ground up to 100, its first argument, and two
 * made by the generator, one at the centre and one far out, confirm that height falls off with
 * distance.
 */
package welvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.j3d.utils.geometry.Box;

import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

import org.junit.Test;

public class BuildingTest
{
    @Test
    public void sectionsStackToTheBuildingsHeight()
    {
        Group section = new Building(100, 20, 20, 3, Building.GLASS).getBuildingGroup();
        // centre adds up the y translation of every group walked so far, because each group's
        // transform is relative to its parent; top is where the last box ended, starting on the
        // ground at 0.
        double centre = 0, top = 0;
        int sections = 0;
        // Each section's group holds its box and the next section's group.
        while(section != null)
        {
            Transform3D t = new Transform3D();
            ((TransformGroup)section).getTransform(t);
            Vector3d v = new Vector3d();
            t.get(v);
            centre += v.y;

            Group next = null;
            for(int i = 0; i < section.numChildren(); i++)
            {
                Node child = section.getChild(i);
                if(child instanceof Box)
                {
                    // Each box starts where the one below ends, the first on the ground.
                    float half = ((Box)child).getYdimension();
                    assertEquals(top, centre - half, 1e-4);
                    top = centre + half;
                    sections++;
                }
                else
                {
                    // Any child that is not a box is taken as the next section's group, and the
                    // cast fails if a section holds anything else.
                    next = (Group)child;
                }
            }
            section = next;
        }
        assertEquals(3, sections);
        // The top of the third box must reach 100, the height passed to the constructor.
        assertEquals(100, top, 1e-3);
    }

    @Test
    public void generatedHeightsFallOffFromTheCentre()
    {
        BuildingGenerator generator = new BuildingGenerator(0, null);
        Building centre = generator.generateBuilding(0, 0);
        Building edge = generator.generateBuilding(1200, 1200);
        // At (0, 0) the height must reach CEILING, while at (1200, 1200) it must stay below FLOOR
        // plus the jitter.
        assertTrue(centre.getHeight() >= BuildingGenerator.CEILING);
        assertTrue(edge.getHeight() < BuildingGenerator.FLOOR + BuildingGenerator.HEIGHT_JITTER);
    }
}
