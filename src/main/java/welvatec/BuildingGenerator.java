/*
 * Turns a grid position into a one-section Building whose height falls off with distance from the
 * origin, plus random jitter, with footprint and material drawn from that height. All randomness
 * comes from one seeded Random, and each generateBuilding call draws four floats in a fixed order
 * (jitter, depth, width, material), so the same seed and call sequence give the same buildings.
 */
package welvatec;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import javax.media.j3d.Material;

/**
 * Creates randomly sized buildings
 */
public class BuildingGenerator
{
    public static final float SCALE = 1000f;

    public static final float CEILING = 500.0F;
    public static final float FLOOR = 30.0F;
    public static final float HEIGHT_JITTER = 300.0f;
    public static final float DROPOFF = 0.000025f;

    //heights above this count as big
    public static final float BIG_HEIGHT = 500.0F;
    public static final float BIG_DIVISOR = 10.0f;

    //heights below this count as little
    public static final float LITTLE_HEIGHT = 100.0F;
    public static final float LITTLE_DIVISOR = 1.0f;


    //e^(400B) = 10
    private static final float B = (float) Math.log(10) / 400.0f;

    //A * e^(100B) = 5
    private static final float A = (float) (5 / Math.exp(B * 100));

    private static final float BASE_JITTER = .5f;

    private static final float TALL_MATERIAL = 200.0f;

    private Rectangle emptyBlocks[];

    private Random random;

    public BuildingGenerator(long seed, Rectangle emptyBlocks[])
    {
        this.emptyBlocks = emptyBlocks;
        random = new Random(seed);
    }

    public Building generateBuilding(int x, int y)
    {
        boolean empty = false;
        if(emptyBlocks != null)
        {
            for(int i = 0; i < emptyBlocks.length && !empty; i++)
            {
                empty = emptyBlocks[i].contains(new Point(x, y));
            }
        }

        float width, height, depth;

        float jitter = random.nextFloat();
        // Squaring the draw skews it toward small values within 0 to 300; a draw of 0.5 adds 75.
        jitter *= jitter * HEIGHT_JITTER;

        //heights fall off with the distance from the centre
        height = SCALE * (float) Math.exp(-DROPOFF * (x * x + y * y));
        
        //hack to make sure no buildings are bigger than 500
        if(height > CEILING)
        {
            // Near the origin the curve reaches 1000 and is capped here; at x = y = 100 it is
            // about 606, at x = y = 200 about 135.
            height = CEILING;
        }

        //hack to make sure no buildings are smaller than 30
        if(height < FLOOR)
        {
            // This applies once x² + y² passes about 140,000, roughly 375 units out.
            height = FLOOR;
        }

        //jitter!
        height += jitter;

        float heightDivisor;
        // Final heights run from 30 to under 800; taller buildings get a larger divisor and so a
        // slimmer footprint.
        if(height < LITTLE_HEIGHT)
        {
            heightDivisor = 3.0f;
        }
        else if(height > BIG_HEIGHT)
        {
            heightDivisor = BIG_DIVISOR;
        }
        else
        {
            heightDivisor = 7.0f;
        }

        // The factor 0.5 + r lies in 0.5 to 1.5; height 200 with r = 0.5 gives 200 / 7, about
        // 28.6.
        depth = height * (BASE_JITTER + (random.nextFloat() * BASE_JITTER) * 2);
        depth /= heightDivisor;

        width = height * (BASE_JITTER + (random.nextFloat() * BASE_JITTER) * 2);
        width /= heightDivisor;

        return(new Building(height, width, depth, 1, pickMaterial(height)));
    }

    private Material pickMaterial(float height)
    {
        //pick a random number
        float select = random.nextFloat();
        Material pickedMaterial;

        //todo: verify these
        if(height > TALL_MATERIAL)
        {
            // Tall buildings: 25% glass, 10% obsidian, 65% concrete.
            if(select < 0.25f)
            {
                pickedMaterial = Building.GLASS;
            }
            else if(select < 0.35f)
            {
                pickedMaterial = Building.OBSIDIAN;
            }
            else
            {
                pickedMaterial = Building.CONCRETE;
            }
        }
        else //short-enough material
        {
            // Others: 40% glass, 40% concrete, 10% obsidian, 10% red brick.
            if(select < 0.4f)
            {
                pickedMaterial = Building.GLASS;
            }
            else if(select < 0.8f)
            {
                pickedMaterial = Building.CONCRETE;
            }
            else if(select < 0.9f)
            {
                pickedMaterial = Building.OBSIDIAN;
            }
            else
            {
                pickedMaterial = Building.REDBRICK;
            }
        }

        return(pickedMaterial);
    }
}
