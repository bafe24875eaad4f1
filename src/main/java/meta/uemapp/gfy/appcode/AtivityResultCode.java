package meta.uemapp.gfy.appcode;

/**
 * Request codes for activity results and permission requests. Each must stay distinct so results
 * can be told apart. The codes step by 10 from 21010 to 21120, with 21091 and 21092 as chooser
 * variants.
 */
public class AtivityResultCode {
  /**
   * webview 拍照
   */
  public static final int WEBVIEW_OPEN_CAMERA = 21010;
  /**
   * webview 拍照剪切图片
   */
  public static final int WEBVIEW_OPEN_CAMERACROP = 21020;
  /**
   * webview 打开相册
   */
  public static final int WEBVIEW_OPEN_ALBUM = 21030;
  /**
   * webview 相册剪切图片
   */
  public static final int WEBVIEW_OPEN_ALBUMCROP = 21040;
  /**
   * webview 裁剪相片
   */
  public static final int WEBVIEW_CROP_PHOTO = 21050;
  /**
   * webview 录音
   */
  public static final int WEBVIEW_OPEN_AUDIO = 21060;
  /**
   * webview 扫二维码
   */
  public static final int WEBVIEW_OPEN_SCAN = 21070;
  /**
   * webview 相册多选
   */
  public static final int WEBVIEW_OPEN_ALBUM_MUL = 21080;
  /**
   * 文件选择
   */
  public static final int WEBVIEW_FILE_CHOOSER = 21090;
  /**
   * 文件选择
   */
  public static final int WEBVIEW_FILE_CHOOSER_1 = 21091;
  /**
   * 文件选择
   */
  public static final int WEBVIEW_FILE_CHOOSER_2 = 21092;
  /**
   *  录制视频
   */
  public static final int WEBVIEW_VIDEO_RECORD_ALI = 21100;

  /**
   * webview 打开文件
   */
  public static final int WEBVIEW_OPEN_FILE = 21110;

  /**
   * 申请系统运行时权限
   */
  public static final int WEBVIEW_REQ_PERMISSION = 21120;


}
