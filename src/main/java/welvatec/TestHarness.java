/*
 * Entry point that lists the demo's scenes in order, a title card, the desert and city scenes, an
 * image and several text cards, with a matching duration for each, and hands both to DemoEngine
 * with a title and a music file name.
 */
package welvatec;

import java.awt.Color;

import welvatec.engine.DemoEngine;
import welvatec.engine.ImageScene;
import welvatec.engine.Scene;
import welvatec.scenes.CityScene;
import welvatec.scenes.DesertScene;

/**
 * Just a test
 */
public class TestHarness
{
    Scene scene[] =
        {
            new ImageScene(Color.BLACK, "Presenting"),
            new DesertScene(),
            new CityScene(),
            new ImageScene("Nuke01a.png", null),
            new ImageScene(Color.BLACK, "you have been\nwatching\nrecursion"),
            new ImageScene(Color.BLACK, "code :\n   dune\n  mesa\n   quokka\n  ridge"),
            new ImageScene(Color.BLACK, "music :\n ridge"),
            new ImageScene(Color.BLACK, "models + textures :\n   alex.rowe\n  sam.hart")
        };
    /**
     * Eight durations, one per scene, summing to 263900.
     */
    long sceneTime[] =
        {
            2200,
            136700,
            90000,
            15000,
            5000,
            5000,
            5000,
            5000
        };

    public TestHarness()
    {
        // All setup happens in the constructor, so main only needs to create the harness.
        new DemoEngine("WELVATEC 2006", scene, sceneTime, "full arrangement.mp3");

    }

    public static void main(String[] args)
    {
        new TestHarness();
    }
}
