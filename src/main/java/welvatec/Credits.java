/*
 * Shows a list of credit strings one at a time over a fixed total length, split evenly between
 * them, and builds a new 3D label as platform geometry only when the current entry changes.
 */
package welvatec;

import com.sun.j3d.utils.universe.PlatformGeometry;

import java.awt.Color;
import java.awt.Font;

import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

import welvatec.model.FontLoader;
import welvatec.model.Label3D;

/**
 * Class that handles displaying the 3D credits, one label at a time, as platform geometry
 */
public class Credits
{
    private static final float FADE_PORTION = 0.25f; //25%

    private Font font;

    private long length;

    private long clength;
    private String[] credits;
    private int prev;
    
    PlatformGeometry pg;
    Label3D label;

    public Credits(String[] credits, String fontName, long length)
    {
        FontLoader fl = new FontLoader();
        font = fl.getFont(fontName);
        font = font.deriveFont(72f);

        this.length = length;
        this.credits = credits;

        this.clength = length / credits.length;

        prev = -1;
    }

    public PlatformGeometry getPlatformGeometry(long time)
    {
        // Long arithmetic maps time to an entry: with 4 credits, length 8000 and time 3000 the
        // index is 12000 / 8000 = 1.
        int index = (int)(credits.length * time / length);
        if(index >= credits.length) return null;

        // Within one entry's slot the same PlatformGeometry is returned on each call; past the end
        // null is returned.
        if(index != prev) {
        //get rid of previous instance, create a new one
            label = new Label3D(credits[index],
                new Point3f(-0.2f, 0.2f, -1.0f),
                new Color3f(Color.RED), 
                font,
                1.0F);

            pg = new PlatformGeometry();            
            pg.addChild(label);
            System.out.println("created new label");
            
            prev = index;
        }

        return pg;
    }
}
