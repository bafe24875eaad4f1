/*
 * Records microphone audio into a temp file with a single static MediaRecorder and stops it
 * automatically after a maximum time using a Timer. It also exposes the last file's duration, size
 * and bytes. _audioRecorderFileName is kept after stopping, so the read methods always act on the
 * most recent recording. Start and stop are synchronized on the class, so the timer thread's stop
 * and a caller's stop cannot interleave.
 */
package meta.uemapp.gfy.appcode;

import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import meta.mhelper.FileHelper;

/**
 * 音频录制
 */
public class AudioRecorder {
  /**
   * 音频录制器
   */
  private static MediaRecorder _audioRecorder;
  /**
   * True between a successful start and the next stop. While set, audioRecordStart returns the
   * current file name instead of starting again.
   */
  private static boolean _audioRecorderIsRecording;
  private static String _audioRecorderFileName;
  private static Timer _audioRecorderTimer;
  private static TimerTask _audioRecorderTimerTask;
  private static long _audioStart;
  private static int _audioDuration;

  /**
   * 音频文件的长度（毫秒）
   */
  public static int getDuration() {
    // Reset first so that a failed metadata read returns 0 rather than an older value.
    _audioDuration = 0;
    MediaMetadataRetriever mmr = null;
    try {
      // Before any recording the file name is null, so this throws; the exception is caught and 0
      // is returned.
      File file = new File(_audioRecorderFileName);
      if (!file.exists()) {
        return 0;
      }
      mmr = new MediaMetadataRetriever();
      mmr.setDataSource(_audioRecorderFileName);
      // The duration metadata is a string of milliseconds, parsed here to an int.
      _audioDuration = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
      mmr.release();
    } catch (Exception e) {
      if (mmr != null) try { mmr.release(); } catch (Exception ignored) { }
      e.printStackTrace();
    }
    return _audioDuration;
  }

  /**
   * 开始录音
   *
   * @param maxSecond 允许最大录音时间
   */
  public static synchronized String audioRecordStart(int maxSecond) {
    try {
      if (_audioRecorderIsRecording) return _audioRecorderFileName;
      // Releases any leftover recorder before a new one is created.
      audioRecordStop();
      _audioRecorderIsRecording = true;

      _audioRecorder = new MediaRecorder();
      _audioRecorder.reset();
      _audioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      _audioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
      _audioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
      // Records AAC in an MPEG-4 container at an 8000 Hz sampling rate.
      _audioRecorder.setAudioSamplingRate(8000);
      // Named by the current time in milliseconds inside the temp directory from AppGlobal.
      _audioRecorderFileName = AppGlobal.get_appPathTempFiles() + "/" + System.currentTimeMillis() + ".mp3";
      _audioRecorder.setOutputFile(_audioRecorderFileName);
      try {
        _audioRecorder.prepare();
        _audioRecorder.start();
        _audioStart = System.currentTimeMillis();
      } catch (IOException e) {
        e.printStackTrace();
        AppGlobal.toast(e.getMessage());
        audioRecordStop();
        return "";
      }

      // 倒计时器
      if (_audioRecorderTimer != null) {
        _audioRecorderTimer.cancel();
        _audioRecorderTimer = null;
        _audioRecorderTimerTask.cancel();
        _audioRecorderTimerTask = null;
      }

      // 设置计数器，如果超时则自动停止
      _audioRecorderTimer = new Timer();
      _audioRecorderTimerTask = new TimerTask() {
        public void run() {
          audioRecordStop();
        }
      };
      // 如果到达指定时间，仍未主动关闭计数器，则执行 _audioRecorderTimerTask 的run方法
      _audioRecorderTimer.schedule(_audioRecorderTimerTask, maxSecond * 1000);
    } catch (Exception e) {
      e.printStackTrace();
      audioRecordStop();
      return "";
    }
    return _audioRecorderFileName;
  }

  /**
   * Stops and releases the recorder, then returns the last file name. It returns "" if stop threw,
   * and the recorder is released and the recording flag cleared in either case.
   */
  public static synchronized String audioRecordStop() {
    try {
      if (_audioRecorder != null) {
        _audioRecorder.stop();
      }
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    } finally {
      if (_audioRecorder != null) {
        _audioRecorder.release();
        _audioRecorder = null;
      }
      // Cleared even when stop threw, so a later start is never blocked by a stale flag.
      _audioRecorderIsRecording = false;
    }
    return _audioRecorderFileName;
  }

  /**
   * Returns 0 when no recording exists yet or the file is gone.
   */
  public static long audioGetFileLength() {
    try {
      File file = new File(_audioRecorderFileName);
      if (file.exists()) {
        return file.length();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * 读取音频文件的字节数据
   */
  public static byte[] audioGetFileData() {
    try {
      File file = new File(_audioRecorderFileName);
      if (!file.exists()) return null;
      // Reads the whole file, with its length cast to int.
      return FileHelper.read(file, 0, (int) file.length());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 从偏移量开始读取指定长度的字节数据
   *
   * @param offset 偏移量
   * @param length 要读取的长度
   */
  public static byte[] audioGetFileData(int offset, int length) {
    try {
      File file = new File(_audioRecorderFileName);
      if (!file.exists()) return null;
      // offset and length are passed unchanged to FileHelper.read. Null is returned when the file
      // is missing or the read throws.
      return FileHelper.read(file, offset, length);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
