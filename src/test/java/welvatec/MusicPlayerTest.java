/*
 * Plays an MP3 through MusicPlayer and uses reflection to read its private thread field, and that
 * thread's player field, to see whether playback completed. Other tests check that stop cuts
 * playback short and that a missing file neither plays nor throws.
 */
package welvatec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javazoom.jl.player.Player;

import org.junit.Test;

/**
 * Needs a sound device; with none, run with ALSA_CONFIG_PATH=stubs/asound.conf.
 */
public class MusicPlayerTest
{
    private static Thread thread(MusicPlayer music) throws Exception
    {
        // Renaming the thread field in MusicPlayer breaks these tests.
        Field field = MusicPlayer.class.getDeclaredField("thread");
        field.setAccessible(true);
        return (Thread)field.get(music);
    }

    private static boolean playedToTheEnd(Thread thread) throws Exception
    {
        // Waits at most 30 s; if the thread is still playing, isComplete reports false, so a
        // longer track would fail the first test.
        thread.join(30000);
        // The field is looked up on the thread's own runtime class, so it must be declared there,
        // not inherited.
        Field field = thread.getClass().getDeclaredField("player");
        field.setAccessible(true);
        return ((Player)field.get(thread)).isComplete();
    }

    @Test
    public void soundtrackPlaysToItsEnd() throws Exception
    {
        MusicPlayer music = new MusicPlayer("full arrangement.mp3");
        music.play();
        assertTrue(playedToTheEnd(thread(music)));
    }

    @Test
    public void stopEndsPlayback() throws Exception
    {
        MusicPlayer music = new MusicPlayer("full arrangement.mp3");
        music.play();
        music.stop();
        assertFalse(playedToTheEnd(thread(music)));
    }

    @Test
    public void missingFilePlaysAndStopsNothing()
    {
        MusicPlayer music = new MusicPlayer("no such file.mp3");
        music.play();
        music.stop();
    }
}
