package welvatec;

import java.util.Random;

/**
 * Three-dimensional gradient (Perlin) noise. It is zero at every integer lattice point, smooth
 * between them, and lies roughly in -1 to 1. The same point always gives the same value.
 */
public class PerlinNoise
{
    private static final long SEED = 0;

    // A shuffle of 0 to 255, stored twice so that a hash plus one never runs off the end.
    private static final int[] PERM = new int[512];

    static
    {
        Random random = new Random(SEED);
        for(int i = 0; i < 256; i++)
        {
            PERM[i] = i;
        }
        for(int i = 255; i > 0; i--)
        {
            int j = random.nextInt(i + 1);
            int tmp = PERM[i];
            PERM[i] = PERM[j];
            PERM[j] = tmp;
        }
        System.arraycopy(PERM, 0, PERM, 256, 256);
    }

    public static double noise(double x, double y, double z)
    {
        //the lattice cell holding the point, wrapped to the table
        int cx = (int)Math.floor(x);
        int cy = (int)Math.floor(y);
        int cz = (int)Math.floor(z);
        int xi = cx & 255;
        int yi = cy & 255;
        int zi = cz & 255;

        //position inside the cell, 0 to 1 on each axis
        x -= cx;
        y -= cy;
        z -= cz;

        double u = fade(x);
        double v = fade(y);
        double w = fade(z);

        //hash each of the cell's eight corners
        int a = PERM[xi] + yi;
        int aa = PERM[a] + zi;
        int ab = PERM[a + 1] + zi;
        int b = PERM[xi + 1] + yi;
        int ba = PERM[b] + zi;
        int bb = PERM[b + 1] + zi;

        // Each corner's gradient dotted with the offset from that corner, then blended.
        return(lerp(w,
                lerp(v, lerp(u, grad(PERM[aa], x, y, z), grad(PERM[ba], x - 1, y, z)),
                        lerp(u, grad(PERM[ab], x, y - 1, z), grad(PERM[bb], x - 1, y - 1, z))),
                lerp(v, lerp(u, grad(PERM[aa + 1], x, y, z - 1), grad(PERM[ba + 1], x - 1, y, z - 1)),
                        lerp(u, grad(PERM[ab + 1], x, y - 1, z - 1), grad(PERM[bb + 1], x - 1, y - 1, z - 1)))));
    }

    /**
     * 6t^5 - 15t^4 + 10t^3: flat at both ends, so the blend has no creases at cell borders.
     */
    private static double fade(double t)
    {
        return(t * t * t * (t * (t * 6 - 15) + 10));
    }

    private static double lerp(double t, double a, double b)
    {
        return(a + t * (b - a));
    }

    /**
     * Dot product of (x, y, z) with one of the twelve cube-edge gradients that the hash picks.
     */
    private static double grad(int hash, double x, double y, double z)
    {
        int h = hash & 15;
        double u = h < 8 ? x : y;
        double v = h < 4 ? y : (h == 12 || h == 14 ? x : z);
        return(((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v));
    }
}
