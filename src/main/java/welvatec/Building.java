/*
 * Describes a stepped box tower and builds its Java 3D scene graph. The constructor stores the
 * size, then setSections splits the total height into shrinking sections and setMaterial makes the
 * one Appearance every box is given. getBuildingGroup stacks one Box per section, each in a
 * TransformGroup nested inside the one below, so each offset is relative to the lower section's
 * centre. Section heights use the height current when setSections runs, so a later setHeight only
 * shows after setSections is called again.
 */
package welvatec;

import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Primitive;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

/**
 * Buildings are composed of boxes with varying materials
 */
public class Building
{
    //our materials
    public static final Material GLASS = new Material(
            new Color3f(0.175f, 0.175f, 0.25f),
            new Color3f(0.175f, 0.175f, 0.25f),
            new Color3f(0.8f, 0.8f, 0.8f),
            new Color3f(0.0f, 0.0f, 0.0f),
            128.0f);
    /**
     * Arguments are ambient, emissive, diffuse and specular colours, then shininess; every
     * material here has a black specular colour.
     */
    public static final Material OBSIDIAN = new Material(
            new Color3f(0.1f, 0.1f, 0.1f),
            new Color3f(0.1f, 0.1f, 0.1f),
            new Color3f(0.8f, 0.8f, 0.8f),
            new Color3f(0.0f, 0.0f, 0.0f),
            128.0f);
    public static final Material REDBRICK = new Material(
            new Color3f(0.25f, 0.175f, 0.175f),
            new Color3f(0.25f, 0.175f, 0.175f),
            new Color3f(0.1f, 0.1f, 0.1f),
            new Color3f(0.0f, 0.0f, 0.0f),
            32.0f);
    public static final Material CONCRETE = new Material(
            new Color3f(0.2f, 0.2f, 0.2f),
            new Color3f(0.2f, 0.2f, 0.2f),
            new Color3f(0.2f, 0.2f, 0.2f),
            new Color3f(0.0f, 0.0f, 0.0f),
            32.0f);
    public static final Material SAND = new Material(
            new Color3f(0.4f, 0.3f, 0.2f),
            new Color3f(0.4f, 0.3f, 0.2f),
            new Color3f(0.5f, 0.5f, 0.5f),
            new Color3f(0.0f, 0.0f, 0.0f),
            32.0f);
    public static final Material CACTUS = new Material(
            new Color3f(0.05f, 0.2f, 0.05f),
            new Color3f(0.05f, 0.2f, 0.05f),
            new Color3f(0.3f, 0.3f, 0.3f),
            new Color3f(0.0f, 0.0f, 0.0f),
            32.0f);
    public static final Material ASPHALT = new Material(
            new Color3f(0.1f, 0.1f, 0.1f),
            new Color3f(0.1f, 0.1f, 0.1f),
            new Color3f(0.1f, 0.1f, 0.1f),
            new Color3f(0.0f, 0.0f, 0.0f),
            32.0f);

    private static float SECTION_HEIGHT = 0.55f; //how much each section gets smaller by
    /**
     * Section n keeps 0.85 to the power n of the width and depth, e.g. 0.7225 for the third
     * section.
     */
    private static float SECTION_SCALE = 0.85f;  //how much the horizontal scale gets smaller by

    private Material material;
    private Appearance appearance;

    private float height;
    private float width;
    private float depth;

    private int sections;
    /**
     * Bottom section first; after setSections the entries sum to the building height.
     */
    private float[] sectionHeights;

    public Building(float height, float width, float depth, int sections, Material material)
    {
        this.height = height;
        this.width = width;
        this.depth = depth;

        // Must follow the height assignment, since section heights are derived from it.
        setSections(sections);
        setMaterial(material);
    }

    public Material getMaterial()
    {
        return(material);
    }

    public void setMaterial(Material material)
    {
        this.material = material;

        // Made once and reused, so every later call only swaps the material on the same Appearance
        // that getSectionPrimitive hands to each Box.
        if(appearance == null)
        {
            //this is the first time we've called this function
            appearance = new Appearance();
            ColoringAttributes ca = new ColoringAttributes(new Color3f(1.0f, 1.0f, 1.0f), ColoringAttributes.SHADE_FLAT);
            appearance.setColoringAttributes(ca);
        }

        appearance.setMaterial(material);
    }

    public float getHeight()
    {
        return(height);
    }

    public void setHeight(float height)
    {
        this.height = height;
    }

    public float getWidth()
    {
        return(width);
    }

    public void setWidth(float width)
    {
        this.width = width;
    }

    public float getDepth()
    {
        return(depth);
    }

    public void setDepth(float depth)
    {
        this.depth = depth;
    }

    public int getSections()
    {
        return(sections);
    }

    public void setSections(int sections)
    {
        this.sections = sections;
        // sections must be at least one; with zero the array is empty and storing index 0 fails.
        sectionHeights = new float[sections];

        //calculate all the section heights and then scale
        sectionHeights[0] = height;
        float total = height;
        for(int i = 1; i < sections; i++)
        {
            sectionHeights[i] = sectionHeights[i-1] * SECTION_HEIGHT;
            total += sectionHeights[i];
        }

        // Rescaling makes the stack sum to height: height 100 with three sections gives raw 100,
        // 55 and 30.25 (total 185.25), which become about 53.98, 29.69 and 16.33.
        for(int i = 0; i < sections; i++)
        {
            sectionHeights[i] *= height;
            sectionHeights[i] /= total;
        }
    }

    private Primitive getSectionPrimitive(int section)
    {
        float scale = 1.0f;
        for(int i = 0; i < section; i++)
        {
            scale *= SECTION_SCALE;
        }

        // Box takes half extents, so each dimension is halved.
        return(new Box(width * scale / 2, sectionHeights[section] / 2, depth * scale / 2, Primitive.GENERATE_NORMALS, appearance));
    }

    private Transform3D getVerticalTransform(int section)
    {
        Transform3D transX = new Transform3D();
        float lastHeight = 0.0f;
        if(section > 0)
        {
            lastHeight = sectionHeights[section-1];
        }
        // The offset is half this section plus half the one below, moving from the lower box's
        // centre to this one's; the base only rises by half its height, so its bottom sits at y =
        // 0.
        transX.setTranslation(new Vector3f(0.0f,(sectionHeights[section] + lastHeight) / 2, 0.0f));
        return(transX);
    }

    public Group getBuildingGroup()
    {
        //always give it the transform it needs
        TransformGroup result = new TransformGroup(getVerticalTransform(0));

        //draw the base
        result.addChild(getSectionPrimitive(0));

        // Each new group hangs under the previous one so the offsets add up the stack.
        TransformGroup prev = result;
        for(int i = 1; i < sections; i++)
        {
            TransformGroup current = new TransformGroup(getVerticalTransform(i));
            prev.addChild(current);
            current.addChild(getSectionPrimitive(i));
            prev = current;
        }

        return(result);
    }
}
