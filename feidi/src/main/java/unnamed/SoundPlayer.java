package unnamed;

import android.media.MediaPlayer;

import com.fenmevan.common.MiuBaseApp;

/** Plays a short sound from the app's raw resources. */
public class SoundPlayer {

    public static void play(int rawRes) {
        MediaPlayer player = MediaPlayer.create(MiuBaseApp.self, rawRes);
        if (player == null) return;
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
