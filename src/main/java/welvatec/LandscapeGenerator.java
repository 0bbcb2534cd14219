/*
 * Builds a 500 by 500 noise terrain mesh and scatters copies of rock, cactus and rubble models
 * over it. The constructor does the heavy work once: it loads the models, computes a height for
 * each grid point with odd columns shifted half a step, derives a normal per point, and flattens
 * the grid into triangle strips. getLandscape wraps those strips in a sand-coloured Shape3D, and
 * getModels places random clones at stored grid heights. WIDTH equals DEPTH, so both array indices
 * span 0 to 499.
 */
package welvatec;

import java.awt.Rectangle;
import java.util.Random;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleStripArray;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 * Generates Landscapes
 */
public class LandscapeGenerator
{
    public static final int DEPTH = 500;
    public static final int WIDTH = 500;
    public static final float HEIGHT_SCALE = 2.0f;
    public static final float HORIZONTAL_SCALE = 0.3f;
    public static final float SPACING = 1.0f;

    public static final float CACTUS_MIN = 0.8f;
    public static final float CACTUS_MAX = 1.5f;

    private Point3d[][] vertices;
    private Vector3f[][] normals;

    private Point3d[] vertexArray;
    private Vector3f[] normalArray;

    private Vector vertexVector, normalVector;
    private int[] vertexCounts;

    private Group[] models;

    //we probably won't need/use this referenced...
    private Random random;

    public LandscapeGenerator(long seed)
    {
        random = new Random(seed);

        vertices = new Point3d[WIDTH][DEPTH];
        normals = new Vector3f[WIDTH][DEPTH];

        ModelLoader loader = new ModelLoader();
        int m = 0;
        // Exactly 24 slots: 9 rocks, 4 rock groups, the 3 cacti at two scales, and 5 rubble
        // pieces.
        models = new Group[24];

        for(int i = 1; i <= 9; i++)
        {
            models[m] = loader.getModel("rock" + i, 0.05f, Building.CONCRETE);
            m++;
        }

        for(int i = 1; i <= 4; i++)
        {
            models[m] = loader.getModel("rockGroup" + i, 0.05f, Building.CONCRETE);
            m++;
        }

        for(int i = 1; i <= 3; i++)
        {
            models[m] = loader.getModel("cactus" + i, 0.0015f, Building.CACTUS);
            m++;
        }

        for(int i = 1; i <= 3; i++)
        {
            models[m] = loader.getModel("cactus" + i, 0.0020f, Building.CACTUS);
            m++;
        }

        for(int i = 1; i <= 5; i++)
        {
            models[m] = loader.getModel("rubble" + i, 0.01f, Building.CONCRETE);
            m++;
        }

        //calculate the x, y, z coordinate values
        for(int x = 0; x < WIDTH; x++)
        {
            for(int z = 0; z < DEPTH; z++)
            {
                double xcoord = x * SPACING;
                double zcoord = z * SPACING;

                //hex grid
                if((x % 2) != 0)
                {
                    // Odd columns sit half a step further along z, giving the staggered rows of a
                    // hex grid.
                    zcoord += 0.5 * SPACING;
                }

                // Heights come from the noise sampled at 0.3 of the grid coordinates and scaled by
                // 2.
                double ycoord = PerlinNoise.noise(xcoord * HORIZONTAL_SCALE, zcoord * HORIZONTAL_SCALE, 0.0) * HEIGHT_SCALE;

                //store the vertex
                vertices[z][x] = new Point3d(xcoord, ycoord, zcoord);
            }
        }

        //calculate normals
        for(int x = 0; x < WIDTH; x++)
        {
            for(int z = 0; z < DEPTH; z++)
            {
                // Normals come in a second pass because each reads heights of neighbouring points
                // that must all exist first.
                normals[z][x] = sobelHex(z, x);
            }
        }

        //set up the triangle strips
        vertexVector = new Vector();
        normalVector = new Vector();
        // One strip per pair of adjacent rows, 499 in all.
        vertexCounts = new int[WIDTH-1];

        int p = 0;
        int x = 0, z = 0;
        for(int i = 0; i < WIDTH-1; i++)
        {
            x = i;

            int j;
            // Each pass adds a pair of points from neighbouring rows, and every fourth step moves
            // the pair one row on, so the strip drifts diagonally until it runs out of rows or
            // steps. Strip 0 runs the full 499 steps (998 vertices), while strip 498 moves on at j
            // = 4 and stops with 10 vertices.
            for(j = 0; j < (DEPTH - 1) && x < (WIDTH - 1); j++)
            {
                //always add the start of each row first
                vertexVector.add(vertices[x][j]);
                normalVector.add(normals[x][j]);

                //hack to get hex grid to work
                vertexVector.add(vertices[x+1][j]);
                normalVector.add(normals[x+1][j]);

                //every 4 rows, shift over by 1
                if(j > 0 && ((j % 4) == 0))
                {
                    x += 1;
                }
            }
            // j counts the pairs added, so this matches what went into the vectors; the counts
            // must sum to the total vertex count handed to the TriangleStripArray.
            vertexCounts[i] = j * 2;
        }

        vertexArray = (Point3d[])vertexVector.toArray(new Point3d[0]);
        normalArray = (Vector3f[])normalVector.toArray(new Vector3f[0]);
    }

    public BranchGroup getModels(int num, Rectangle border, Rectangle center)
    {
        BranchGroup g = new BranchGroup();
        if(border == null || center == null || !border.contains(center)) 
        {
            System.err.println("BAD RECTANGLES IN LANDSCAPE GENERATOR!!!");
            System.err.println(border);
            System.err.println(center);
            
            
        }
        
        // Center exclusion applies only when both rectangles exist and the border contains the
        // center; otherwise models may land anywhere on the grid.
        boolean checkRectangles = false;
        
        //just for safety
        if(border != null && center != null && border.contains(center))
        {
            checkRectangles = true;
        }

        // Placement uses Math.random rather than the seeded generator, so it varies between runs.
        for(int i = 0; i < num; i++)
        {
            //pick a random x,z coord
            int x = (int)(Math.random() * (WIDTH - 1));
            int z = (int)(Math.random() * (DEPTH - 1));

            //make sure it isnt in the center
            if(checkRectangles)
            {
                // A point inside the center is redrawn from 0 up to the border's width and height
                // until it falls outside.
                while(center.contains(x, z))
                {
                    x = (int)(Math.random() * (border.getWidth() - 1));
                    z = (int)(Math.random() * (border.getHeight() - 1));
                }
            }

            Transform3D pos = new Transform3D();
            Transform3D rot = new Transform3D();
            Transform3D scl = new Transform3D();

            pos.setTranslation(new Vector3f(x * SPACING, (float)(vertices[z][x].y), z * SPACING));
            rot.rotY(Math.random() * Math.PI * 2);
            // Uniform scale between 0.8 and 1.5.
            scl.setScale(CACTUS_MIN + (Math.random() * (CACTUS_MAX - CACTUS_MIN)));

            TransformGroup tgp = new TransformGroup(pos);
            TransformGroup tgr = new TransformGroup(rot);
            TransformGroup tgs = new TransformGroup(scl);

            //get a random model
            int which = (int)(Math.random() * models.length);

            // A clone is needed because a Java 3D node can have only one parent; the nesting
            // applies rotation, then scale, then translation.
            tgr.addChild(models[which].cloneTree());
            tgs.addChild(tgr);
            tgp.addChild(tgs);

            g.addChild(tgp);
        }

        return(g);
    }

    public Shape3D getLandscape()
    {

        // Uses the vertices and per-strip counts prepared in the constructor.
        TriangleStripArray landsc = new TriangleStripArray(vertexArray.length, TriangleStripArray.COORDINATES | TriangleStripArray.NORMALS , vertexCounts);

        landsc.setCoordinates(0, vertexArray);
        landsc.setNormals(0, normalArray);

        Shape3D shape3d = new Shape3D(landsc);
        Appearance app = new Appearance();
        app.setMaterial(Building.SAND);
        shape3d.setAppearance(app);

        return shape3d;
    }

    //a  mapping method to use arrays [i][j] by calculating 1D array indecies
    private int getIndex(int x, int y)
    {
        return((y * DEPTH) + x);
    }

    /**
     * Calculates a naive Vec3 normal for a hex grid.
     */
    private Vector3f sobelHex(int x, int z)
    {
        Vector3f normal = null;

        // Interior points only, since the formula reads neighbours on both sides; border points
        // get a straight-up normal.
        if(x > 0 && x < WIDTH - 1 && z > 0 && z < DEPTH - 1)
        {
            double x_component = vertices[x][z - 1].y + vertices[x][z + 1].y + (2.0 * vertices[x - 1][z].y);
            x_component -= (vertices[x + 1][z - 1].y + vertices[x + 1][z + 1].y + (2.0 * vertices[x + 1][z].y));

            double z_component = vertices[x][z - 1].y + vertices[x + 1][z - 1].y;
            z_component -= (vertices[x][z + 1].y + vertices[x + 1][z + 1].y);
            z_component *= 2.0;

            // The fixed y term means equal neighbour heights give zero x and z components and a
            // normal of (0, 1, 0) after normalising.
            double y_component = 4.0;

            normal = new Vector3f((float)x_component,(float) y_component, (float)z_component);
            normal.normalize();
        }
        else
        {
            normal = new Vector3f(0.0f, 1.0f, 0.0f);
        }

        return(normal);
    }
}
