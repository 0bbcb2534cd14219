/*
 * Loads a 3D model from a file in the model directory, strips its lights, optionally gives every
 * shape one material, and wraps it in a uniform scale. For example, name rock1 reads
 * ./data/model/rock1.3ds.
 */
package welvatec;

import com.microcrowd.loader.java3d.max3ds.Loader3DS;

import java.io.FileNotFoundException;
import java.util.Enumeration;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Light;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

/**
 * Used to load 3DS models. This is essentially just a 3DS -> Shape3D (or Scene)
 * wrapper with a fixed path
 */
public class ModelLoader
{
    public static final String MODEL_DIR = "./data/model/";
    public static final String MODEL_EXTENSION = ".3ds";

    public Group getModel(String name, float scale, Material material)
    {
        BranchGroup sg = null;
        Transform3D scaleTrans = new Transform3D();
        scaleTrans.setScale(scale);
        TransformGroup scaleGroup = new TransformGroup(scaleTrans);
        
        try
        {
            sg = new Loader3DS().load(MODEL_DIR + name + MODEL_EXTENSION).getSceneGroup();
            // Lights and materials are handled on the loaded scene before it is attached under the
            // scale group.
            removeLightsAddMaterial(sg, material);
        }
        catch(FileNotFoundException ex)
        {
            System.err.println("Model not found!");
        }

        scaleGroup.addChild(sg);
        return scaleGroup;
    }

    public Group getModel(String name, float scale)
    {
        // A null material leaves the shapes' own appearances in place.
        return(getModel(name, scale, null));
    }
    /**
     * This guy recursively goes through the model, removes any
     * silly lights that may be in them and applies the material
     */
    private void removeLightsAddMaterial(Node current, Material material)
    {
        // Groups are walked recursively; only leaf nodes can be the lights or shapes handled
        // below.
        if(current instanceof Group)
        {
            Group currentGroup = (Group)current;

            Enumeration modelKids = currentGroup.getAllChildren();
            while(modelKids.hasMoreElements())
            {
                removeLightsAddMaterial((Node)modelKids.nextElement(), material);
            }
        }
        else
        {
            if(current instanceof Light)
            {
                // The light is detached from its parent group so it no longer lights the scene.
                Group parent = (Group)current.getParent();
                parent.removeChild(current);
            }

            //if the material isnt null
            if(current instanceof Shape3D)
            {
                if(material != null)
                {
                    // Each shape gets its own new Appearance holding the shared material,
                    // replacing whatever it was loaded with.
                    Appearance app = new Appearance();
                    app.setMaterial(material);
                    ((Shape3D)current).setAppearance(app);
                }
            }
        }
    }

}
