/*
 * Checks that Credits splits its length evenly among its strings: four names over 8000 ms give
 * each 2000 ms, so 5000 falls in the third and 8000 in none.
 */
package welvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sun.j3d.utils.universe.PlatformGeometry;

import org.junit.Test;

import welvatec.model.Label3D;

public class CreditsTest
{
    @Test
    public void eachCreditShowsForItsShareOfTheLength()
    {
        Credits credits = new Credits(new String[] {"a", "b", "c", "d"}, "beaggressive", 8000);
        PlatformGeometry third = credits.getPlatformGeometry(5000);
        assertEquals("c", ((Label3D)third.getChild(0)).getString());
        // The same overlay object is returned for the whole of a credit's share, up to 5999.
        assertSame(third, credits.getPlatformGeometry(5999));
        assertEquals("d", ((Label3D)credits.getPlatformGeometry(6000).getChild(0)).getString());
        assertNull(credits.getPlatformGeometry(8000));
    }
}
