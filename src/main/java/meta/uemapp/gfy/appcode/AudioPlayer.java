/*
 * Plays one audio file at a time through a single static MediaPlayer. audioPlay releases any
 * previous player before creating a new one, prepares it asynchronously and starts playback once
 * prepared. Completion or error releases the player and nulls the field, after which pause, resume
 * and stop do nothing. Every method catches and prints its own exceptions.
 */
package meta.uemapp.gfy.appcode;

import android.media.MediaPlayer;

/**
 * 音频播放器
 */
public class AudioPlayer {
  /**
   * 媒体播放器
   */
  private static MediaPlayer _audioPlayer;

  /**
   * fileName goes straight to setDataSource, so it may be a local path or a URL that MediaPlayer
   * accepts.
   */
  public static void audioPlay(String fileName) {
    try {
      if (_audioPlayer != null) {
        if (_audioPlayer.isPlaying()) {
          _audioPlayer.stop();
        }
        _audioPlayer.release();
        _audioPlayer = null;
      }
      _audioPlayer = new MediaPlayer();
      _audioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
          mp.release();
          _audioPlayer.release();
          _audioPlayer = null;
          // Reports the error to the user through AppGlobal.toast.
          AppGlobal.toast("播放音频错误");
          return false;
        }
      });
      _audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          mp.release();
          _audioPlayer.release();
          _audioPlayer = null;
        }
      });
      _audioPlayer.setDataSource(fileName);
      // Returns immediately; playback begins only when the prepared listener runs.
      _audioPlayer.prepareAsync();
      _audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          mp.start();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void audioPause() {
    try {
      if (_audioPlayer != null) {
        if (_audioPlayer.isPlaying()) {
          // Pauses only while playing, so calling it on a stopped or paused player has no effect.
          _audioPlayer.pause();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void audioResume() {
    try {
      if (_audioPlayer != null) {
        // Calls start in whatever state the player is in. An exception from an invalid state is
        // caught and printed.
        _audioPlayer.start();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void audioStop() {
    try {
      if (_audioPlayer != null) {
        if (_audioPlayer.isPlaying()) {
          _audioPlayer.stop();
        }
        _audioPlayer.release();
        _audioPlayer = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
