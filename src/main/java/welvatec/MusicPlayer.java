package welvatec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.Player;

/** 
 * This spawns a Thread to run JLayer's Player, doing real-time MP3 decoding
 */
public class MusicPlayer
{
    public static final String MUSIC_DIR = "./data/music/";

    private PlayerThread thread;

    public MusicPlayer(String fileName)
    {
        File f = new File(MUSIC_DIR + fileName);

        try
        {
            // If this fails, thread stays null, and play and stop do nothing.
            thread = new PlayerThread(new Player(new FileInputStream(f)));
        }
        catch(JavaLayerException ex)
        {
            ex.printStackTrace();
        }
        catch(FileNotFoundException ex)
        {
            System.err.println("Could not find music file!");
            ex.printStackTrace();
        }
    }

    public void play()
    {
        // A Thread can be started once, so play works only once per MusicPlayer.
        if(thread != null) thread.start();
    }

    public void stop()
    {
        if(thread != null) thread.stopPlayback();
    }

    //this just wraps the Player in a Thread
    private static class PlayerThread extends Thread
    {
        private Player player;

        public PlayerThread(Player player)
        {
            setPriority(Thread.MIN_PRIORITY);
            this.player = player;
        }

        public void run()
        {
            try
            {
                // Blocks until the stream ends or the player is closed.
                player.play();
                System.out.println("PLAYBACK COMPLETE");
            }
            catch(JavaLayerException ex)
            {
                ex.printStackTrace();
            }
        }

        public void stopPlayback()
        {
            // Called from another thread. Closing the player ends the play call in run.
            player.close();
        }
    }
}
