/*
 * Loads models through ModelLoader and walks each resulting scene graph. A known model must hold
 * no lights and at least one shape, and every shape must carry the material passed in. A missing
 * name must log to standard error and give a group whose single child is null.
 */
package welvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;

import javax.media.j3d.Group;
import javax.media.j3d.Light;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;

import org.junit.Test;

public class ModelLoaderTest
{
    /**
     * Counts the shapes check finds, so an empty tree cannot pass as a good one.
     */
    private int shapes;

    /**
     * Recurses depth first through every group, failing on any light it meets.
     */
    private void check(Node node)
    {
        assertFalse(node instanceof Light);
        if(node instanceof Shape3D)
        {
            // assertSame demands the very object passed in, not just an equal material.
            assertSame(Building.CACTUS, ((Shape3D)node).getAppearance().getMaterial());
            shapes++;
        }
        if(node instanceof Group)
        {
            Enumeration kids = ((Group)node).getAllChildren();
            while(kids.hasMoreElements())
            {
                check((Node)kids.nextElement());
            }
        }
    }

    @Test
    public void lightsAreRemovedAndTheMaterialGoesOnEveryShape()
    {
        check(new ModelLoader().getModel("cactus1", 0.0015f, Building.CACTUS));
        assertTrue(shapes > 0);
    }

    @Test
    public void missingModelGivesAnEmptyGroup()
    {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        // Standard error is captured so the warning can be read, and finally restores it even if
        // getModel throws.
        System.setErr(new PrintStream(err, true));
        Group model;
        try
        {
            model = new ModelLoader().getModel("no such model", 1);
        }
        finally
        {
            System.setErr(old);
        }
        assertTrue(err.toString().contains("Model not found!"));
        assertEquals(1, model.numChildren());
        assertNull(model.getChild(0));
    }
}
