import java.io.IOException;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

// Manages background music playback using the MIDI player (`Player` class)
// Purpose: Allows play, stop, resume, and volume control of in-game music.
public final class MusicPlayer implements Runnable {

    // ====================== State Variables ======================

    // Flag to indicate whether music is currently playing
    // Used by MainCanvas to manage music state during gameplay
    public static boolean musicPlaying;

    // Current volume level for MIDI playback
    private static int volume;

    // Reference to the actual MIDI player instance from JavaME Manager API
    private static Player player;

    // Stores the last music track (unused)
    private static int lastTrack = -1;

    // ====================== Control Methods ======================

    /**
     * Stops the currently playing music
     * Safely closes the `Player` to free resources.
     */
    public static void stop() {
        // stop() always closes the player, so after it resume() finds it CLOSED and only play()
        // starts music again.
        if (player != null) {
            if (player.getState() == Player.STARTED) {
                try {
                    player.stop();  // Stops playback
                } catch (MediaException e) {
                    e.printStackTrace();
                }
            }
            player.close();  // Releases resources
            musicPlaying = false;
        }
    }

    /**
     * Starts playing a MIDI file from the given resource path
     * Internally calls stop() first to avoid overlapping playback.
     *
     * @param resourcePath Path to the .mid file (e.g., "/soundmenu.mid")
     */
    public static void play(String resourcePath) {
        // Because of this stop(), musicPlaying stays false unless start() and the volume set below
        // both succeed.
        stop();  // Stop any existing music before playing new one

        try {
            // Create a new player instance using the given MIDI file
            player = Manager.createPlayer(
                "".getClass().getResourceAsStream(resourcePath),  // Input stream from resource
                "audio/midi"                                       // MIME type for MIDI
            );

            // Loop infinitely (-1 = loop forever)
            player.setLoopCount(-1);

            // Don't start playing if volume is zero or below
            if (volume <= 0) {
                // volume starts at 0, so a play() before any resume() builds the looping player
                // but never starts it.
                return;
            }

            // Start playback
            player.start();

            // Set volume from the stored volume level
            VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
            // A level of 3 gives 60 on the 0-100 VolumeControl scale.
            vc.setLevel(volume * 20);

            // Any exception skips this line, leaving musicPlaying false so callers retry.
            musicPlaying = true;
        } catch (IOException e) {
            e.printStackTrace();  // File not found or I/O error
        } catch (MediaException e) {
            e.printStackTrace();  // Media format not supported or unplayable
        }
    }

    /**
     * Resumes music playback if the player is not closed,
     * and enables playback for later play() calls.
     *
     * @param volumeLevel Not used
     */
    public static void resume(int volumeLevel) {
        // In MainCanvas this is always called right after stop(), so the player is already CLOSED
        // here and only the volume line below takes effect.
        if (player != null && player.getState() != Player.CLOSED) {
            try {
                player.start();  // Resume playback

                // Set a fixed volume level
                VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
                vc.setLevel(60);
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
        // This is always 3 regardless of the argument, which enables later play() calls.
        volume = 3;  // Volume setting used by play()
    }

    // ====================== Thread (Unused) ======================

    /**
     * Run method from Runnable interface; does nothing.
     */
    public final void run() {
    }
}
