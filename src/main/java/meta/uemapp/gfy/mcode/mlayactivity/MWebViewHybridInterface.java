/*
 * Gives JavaScript in an MLayview's WebView access to device data, encryption, camera, album,
 * audio, video, step counting, location, sharing, payment and navigation through
 * @JavascriptInterface methods. Many methods work on the JavaScript bridge thread and answer the
 * page with a script: bulid_Hybird_CallbackJs wraps the result as a call to
 * window.frm.<name>.callback, and sendMessage_EvaluateJs posts that script to the WebView's
 * Handler under HANDLER_EVALUATEJS. Features that finish in another activity first store a HashMap
 * in AppGlobal with the callback name, the WebView and the page arguments, keyed by the activity's
 * toString and the request code. UI work such as permission dialogs, layer changes and status-bar
 * handling goes to the UI thread through runOnUiThread or through Handler message codes.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.activity.CaptureActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.permissionx.guolindev.PermissionX;
import com.scrat.app.selectorlibrary.ImageSelector;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import meta.helper.StepService;
import meta.mhelper.CryptHelper;
import meta.mhelper.DeviceHelper;
import meta.mhelper.FileHelper;
import meta.mhelper.HashMapBulider;
import meta.mhelper.HttpHelper;
import meta.mhelper.HttpRequestConfig;
import meta.mhelper.ImageHelper;
import meta.mhelper.JsonHelper;
import meta.mhelper.LocationHelper;
import meta.mhelper.PermissionHelper;
import meta.mhelper.StringHelper;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.BaseActivity;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.aipay.AiApi;
import meta.uemapp.gfy.appcode.ApiAliyunVideo;
import meta.uemapp.gfy.appcode.ApiHHDoctor;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.appcode.AtivityResultCode;
import meta.uemapp.gfy.appcode.AudioPlayer;
import meta.uemapp.gfy.appcode.AudioRecorder;
import meta.uemapp.gfy.dialog.PermissionSettingDialog;
import meta.uemapp.gfy.model.WelfareModel;
import meta.uemapp.gfy.util.ActivityManager;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.util.CouponDialogUtil;
import meta.uemapp.gfy.util.NetErrorUtil;
import meta.uemapp.gfy.util.RouteUtil;
import meta.uemapp.gfy.util.SizeUtils;
import meta.uemapp.gfy.wxapi.WxApi;

/**
 * One instance serves one MLayview. Every bridge method reads the activity and WebView from that
 * view at call time instead of caching them.
 */
public class  MWebViewHybridInterface {
	/**
	 * Host layer that supplies the activity, the WebView and the current and previous lay to every
	 * method below. Set once by the constructor.
	 */
	private MLayview _mlayview;
	/**
	 * Package-private, so only code in this package can attach the bridge to an MLayview.
	 */
	MWebViewHybridInterface(MLayview mlayview)
	{ _mlayview = mlayview;}

	//region H5Hybrid 打包的webview页面访问类
	private void _sendMessage(final int msgId, final Object msgObj)
	{
		// Hands msgId and msgObj to the WebView's own Handler, so the handling code runs on that
		// handler's thread rather than the JavaScript bridge thread. View.getHandler() returns
		// null while the view is not attached, and sendMessage then throws; the callers' try
		// blocks catch and log that.
		Message message = new Message();
		message.what = msgId;
		message.obj = msgObj;
		_mlayview.get_webView().getHandler().sendMessage(message);
	}
	final void _sendMessage_EvaluateJs(final String js)
	{
		// Route used by the bridge methods that answer the page: the script always targets this
		// layer's WebView.
		sendMessage_EvaluateJs(_mlayview.get_webView(),js);
	}
	private void _sendMessage_Toast(final String message)
	{
		// Same Handler route as _sendMessage, with the fixed HANDLER_TOAST_MSG code and the text
		// as the payload.
		Message message1 = new Message();
		message1.what = MWebView.HandlerMessageCode.HANDLER_TOAST_MSG;
		message1.obj = message;
		_mlayview.get_webView().getHandler().sendMessage(message1);
	}
	//endregion

	public static String bulid_Hybird_CallbackJs(String methodName, Object methodArg)
	{
		// arg becomes the JavaScript literal passed to the callback. For a null methodArg it stays
		// empty, so the generated call is callback() with no argument.
		String arg = "";
		if(methodArg == null)
		{ }
		else if(methodArg instanceof String)
		{
			arg = methodArg.toString();
			// A string that already looks like a JSON object, e.g. {"a":1}, is inserted raw so the
			// page receives an object. Any other string, e.g. abc, is JSON-encoded into the quoted
			// literal "abc", which keeps quotes and backslashes inside it from breaking the
			// script.
			if(arg.length() >= 2 && arg.startsWith("{") && arg.endsWith("}"))
			{ }
			else {
				arg = new Gson().toJson(methodArg);
			}
		}
		else {
			// Non-string values go through Gson: the number 5 becomes 5, true becomes true, and a
			// JsonObject becomes its JSON text.
			arg = new Gson().toJson(methodArg);
		}
		// The guards skip the call when window.frm, the named entry or its callback is missing, so
		// answering a page that never registered the callback does nothing. For methodName
		// getAppVersion2 and the string 1.0 the result is if(window.frm &&
		// window.frm.getAppVersion2 && window.frm.getAppVersion2.callback)
		// window.frm.getAppVersion2.callback("1.0");
		return String.format("if(window.frm && window.frm.%s && window.frm.%s.callback) window.frm.%s.callback(%s);",methodName,methodName,methodName,arg);
	}
	public static void sendMessage_EvaluateJs(WebView webView,final String js)
	{
		// Static form usable with any WebView. The script travels as obj under HANDLER_EVALUATEJS.
		Message message = new Message();
		message.what = MWebView.HandlerMessageCode.HANDLER_EVALUATEJS;
		message.obj = js;
		webView.getHandler().sendMessage(message);
	}
	
	
	//region openCamera 权限指令
	public void requestCameraStoragePermission(PermissionGrantedListener listener) {

		// The whole request is posted to the UI thread because it shows dialogs. The cast requires
		// the host activity to be a FragmentActivity; otherwise a ClassCastException is thrown
		// inside the posted task.
		_mlayview.get_activity().runOnUiThread(() -> {
			PermissionX.init((FragmentActivity)_mlayview.get_activity())
				.permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
				.setDialogTintColor(Color.parseColor("#1972e8"), Color.parseColor("#8ab6f5"))

				.explainReasonBeforeRequest()
				.onExplainRequestReason((scope, deniedList, beforeRequest) -> {
					// Before the system prompt, a PermissionSettingDialog built from the
					// camera_tip string explains the request and offers agree and not-agree
					// buttons.
					String msg = _mlayview.get_activity().getString(R.string.camera_tip);
					PermissionSettingDialog dialog = new PermissionSettingDialog(_mlayview.get_activity(), msg, deniedList);
					dialog.setPositiveText(_mlayview.get_activity().getString(R.string.agree));
					dialog.setNegativeText(_mlayview.get_activity().getString(R.string.not_agree));
					scope.showRequestReasonDialog(dialog);
				})
				.onForwardToSettings((scope, deniedList) -> {
					// Permissions denied with do-not-ask-again get a dialog built with the false
					// flag that sends the user to the settings screen.
					String msg = _mlayview.get_activity().getString(R.string.never_ask_tip);
					PermissionSettingDialog dialog = new PermissionSettingDialog(_mlayview.get_activity(), msg, deniedList, false);
					scope.showForwardToSettingsDialog(dialog);
				})
				.request((allGranted, grantedList, deniedList) -> {
					// listener runs only when both CAMERA and READ_EXTERNAL_STORAGE are granted.
					// On any denial nothing is stored or launched and no callback reaches the
					// page.
					if (allGranted) {
						if (listener != null) {
							listener.onGranted();
						}
					}
				});
		});
	}
	//endregion


	//region H5Hybrid 测试接口
	@JavascriptInterface
	public void test(String ss)
	{
		try {
			// Echoes ss back to window.frm.test.callback, a round trip through the callback path.
			// A failure shows a toast instead.
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("test", ss));
		} catch(Exception ex)
		{
			AppGlobal.toast( "返回值" + ex.getMessage());
		}
	}
	@JavascriptInterface public String getReturnValue(int index)
	{
		try{
			// Returns the index-th entry of AppGlobal's return-value array synchronously to
			// JavaScript. A null array or an index at or past its length gives null, e.g. index 3
			// of a two-element array. A negative index throws inside the try and also returns
			// null.
			if(AppGlobal.get_returnValues() == null)
				return null;
			else if(AppGlobal.get_returnValues().length > index)
				return AppGlobal.get_returnValues()[index];
			else
				return null;
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
	//endregion



	//region App H5相关信息
	@JavascriptInterface public void getUUIDString2()
	{
		try {
			String imei = null;
			// Identifiers are read only after the user has confirmed the privacy policy. Until
			// then imei stays null and the page receives callback() with no argument.
			if(AppGlobal.get_sharePrivateData("confirmPrivacyPolicy").equals("true")){
				 imei = DeviceHelper.getOSUUID(_mlayview.get_activity());
				 // Falls back to the Android ID when the OS UUID is null or empty.
				 if (TextUtils.isEmpty(imei)){
					 imei = DeviceHelper.getAndroidId(_mlayview.get_activity());
				 }
			}

			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("getUUIDString2", imei));
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}
	@JavascriptInterface public void getAppVersion2()
	{
		try {
			// Sends the DeviceHelper app version as a quoted string.
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("getAppVersion2", DeviceHelper.getAppVersion(_mlayview.get_activity())));
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}
	@JavascriptInterface public void getOSVersion2()
	{
		try {
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("getOSVersion2", DeviceHelper.getOSVersion()));
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}
	/**
	 * Each single-value getter from here to getDeviceId passes one DeviceHelper value straight to
	 * its same-named callback, without the privacy-policy check made by getUUIDString2 and
	 * getPhoneInfo2.
	 */
	@JavascriptInterface public void getIMEI(){
		try {
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("getIMEI", DeviceHelper.getIMEI(_mlayview.get_activity())));
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	@JavascriptInterface public void getMac(){
		try {
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("getMac", DeviceHelper.getLocalMac(_mlayview.get_activity())));
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	@JavascriptInterface public void getAndroidId(){
		try {
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("getAndroidId", DeviceHelper.getAndroidId(_mlayview.get_activity())));
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	@JavascriptInterface public void getDeviceId() {
		try {
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("getDeviceId", DeviceHelper.getDeviceId(_mlayview.get_activity())));
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	@JavascriptInterface public void getPhoneInfo2()
	{
		try {
			// "true".equals treats a missing setting as not confirmed. In that case the page gets
			// callback() with no data and nothing is read from the device.
			if(!"true".equals(AppGlobal.get_sharePrivateData("confirmPrivacyPolicy"))){
				_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("getPhoneInfo2", null));
				return;
			}
			String imei = DeviceHelper.getOSUUID(_mlayview.get_activity());
			if (TextUtils.isEmpty(imei)){
				 imei = DeviceHelper.getAndroidId(_mlayview.get_activity());
			}
			// The reply is one comma-joined string in this fixed order: app version, OS version,
			// UUID or Android ID, IMEI, brand, model, Android ID, MAC. A null part appears as the
			// text null, and the whole string reaches the page JSON-quoted.
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("getPhoneInfo2",
							DeviceHelper.getAppVersion(_mlayview.get_activity()) + "," +
							DeviceHelper.getOSVersion() + "," +
							imei + "," +
							DeviceHelper.getIMEI(_mlayview.get_activity()) + "," +
							Build.BRAND + "," +
							Build.MODEL + "," +
							DeviceHelper.getAndroidId(_mlayview.get_activity()) + "," +
							DeviceHelper.getLocalMac(_mlayview.get_activity())
			));
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}
	@JavascriptInterface public void exitApp() {
		// Ends the whole process at once, without finishing activities and without answering the
		// page.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	//endregion

	//region App功能救功能类
	@JavascriptInterface public void getDefaultPage()
	{
		try {
			// Replies with the home URL configured in AppConfig.
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("getDefaultPage", AppConfig.get_appHomeUrl()));
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}
	@JavascriptInterface public void getWindowHistory(){
		try {
			// No history is read here. The request goes to the WebView's Handler as
			// HANDLER_GET_HISTORY, with hybirdName set to getWindowHistory in the payload.
			JsonObject jsMsg = new JsonObject();
			jsMsg.addProperty("hybirdName", "getWindowHistory");
			_sendMessage(MWebView.HandlerMessageCode.HANDLER_GET_HISTORY,jsMsg);
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}
	@JavascriptInterface public void getCacheSize2()
	{
		try {
			// Reports the size of the activity's cache directory as returned by
			// FileHelper.getFolderSize.
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("getCacheSize2", FileHelper.getFolderSize(_mlayview.get_activity().getCacheDir().getPath())));
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}
	@JavascriptInterface public void removeCache()
	{
		try {
			// removeCache and removeCache2 send the same HANDLER_CLEAR_CACHE code. The only
			// difference is the hybirdName carried in the payload.
			JsonObject jsMsg = new JsonObject();
			jsMsg.addProperty("hybirdName", "removeCache");
			_sendMessage(MWebView.HandlerMessageCode.HANDLER_CLEAR_CACHE,jsMsg);
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}
	@JavascriptInterface public void removeCache2()
	{
		try {
			JsonObject jsMsg = new JsonObject();
			jsMsg.addProperty("hybirdName", "removeCache2");
			_sendMessage(MWebView.HandlerMessageCode.HANDLER_CLEAR_CACHE,jsMsg);
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}
    @JavascriptInterface public void getCacheWebFilesSize()
    {
        try {
            // Reports the size of the folder AppGlobal uses for cached web files.
            _sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("getCacheWebFilesSize", FileHelper.getFolderSize(AppGlobal.get_appPathCacheWebFiles())));
        } catch(Exception ex)
        { ex.printStackTrace(); }
    }
    @JavascriptInterface public void removeCacheWebFiles()
    {
        try {
			// Clears first, then replies with an empty callback(). If clearing throws, the page
			// gets no reply.
			_mlayview.clearCacheWebFiles();
            _sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("removeCacheWebFiles",null));
        } catch(Exception ex)
        { ex.printStackTrace(); }
    }
	@JavascriptInterface public String encodeData(String data){
		try{
			// Encodes data as UTF-8, encrypts it with CryptHelper.des under the key decoded from
			// the Base64 constant, and returns the result as single-line Base64. Any failure,
			// including a null data argument, is logged and returns null.
			byte[] key = Base64.decode("PLACEHOLDERKEY==", Base64.NO_WRAP);
			byte[] outData = CryptHelper.des.encrypt(data.getBytes(StandardCharsets.UTF_8), key);
			return Base64.encodeToString(outData, Base64.NO_WRAP);
		} catch(Exception ex)
		{ ex.printStackTrace();}
		return null;
	}
    @JavascriptInterface public void encodeData2(String data){
        try{
			// Same encryption as encodeData, but the result goes to the encodeData2 callback. On
			// failure the page gets no callback at all.
			byte[] key = Base64.decode("PLACEHOLDERKEY==", Base64.NO_WRAP);
			byte[] outData = CryptHelper.des.encrypt(data.getBytes(StandardCharsets.UTF_8), key);
			String rtn = Base64.encodeToString(outData, Base64.NO_WRAP);
            _sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("encodeData2", rtn));
        } catch(Exception ex)
        { ex.printStackTrace();}
    }
	@JavascriptInterface public String decodeData(String data){
		String result = null;
     	try{
			// Reverses encodeData: Base64-decode, decrypt under the same key, read as UTF-8. Null
			// or empty input returns null without decrypting. Bad Base64 or bad ciphertext is
			// logged together with the input and also returns null.
			if (!StringHelper.isNullOrEnpty(data)) {
				byte[] key = Base64.decode("PLACEHOLDERKEY==", Base64.NO_WRAP);
				byte[] refData = CryptHelper.des.decrypt(Base64.decode(data, Base64.NO_WRAP), key);
				result = new String(refData, StandardCharsets.UTF_8);
			}
		} catch(Exception ex)
		{
            Log.d("JavascriptInterface", "decodeData:" + data);
            ex.printStackTrace();}
        return result;
	}
    @JavascriptInterface public void decodeData2(String data){
		try{
			String rtn = "";
			// The inner try keeps a decoding failure from skipping the reply. The page then gets
			// an empty string, as it does for null or empty input.
			try{
				if (!StringHelper.isNullOrEnpty(data)) {
					byte[] key = Base64.decode("PLACEHOLDERKEY==", Base64.NO_WRAP);
					byte[] refData = CryptHelper.des.decrypt(Base64.decode(data, Base64.NO_WRAP), key);
					rtn = new String(refData, StandardCharsets.UTF_8);
				}
			}catch (Exception exx)
			{
                Log.d("JavascriptInterface", "decodeData2:" + data);
                exx.printStackTrace();
			}
		    _sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("decodeData2", rtn));
		} catch(Exception ex)
		{ ex.printStackTrace();}
	}

	//endregion

	//region App 设备功能类接口
	@JavascriptInterface
	public void openCamera3(String openArgs) {
		try {
			// All work happens inside the grant listener, so a refused permission stores nothing
			// and opens no camera.
			requestCameraStoragePermission( () -> {
				//参数
				String sFileName = AppGlobal.bulidImageFileName();

				// The entry is stored before startActivityForResult. It holds the callback name,
				// the WebView, the page arguments and the target file name, under the key
				// "<activity toString>_<WEBVIEW_OPEN_CAMERA>".
				AppGlobal.set_activityResultArg(String.format("%s_%s", _mlayview.get_activity().toString(), AtivityResultCode.WEBVIEW_OPEN_CAMERA), new HashMapBulider<String, Object>()
					.add("hybirdName", "openCamera3")
					.add("webview", _mlayview.get_webView())
					.add("openArgs", openArgs)
					.add("outputFileName", sFileName)
					.get_value());

				Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera app write the full-size photo to the Uri built
				// from sFileName instead of returning a thumbnail in the result.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, AppGlobal.bulidUriFromFileName(sFileName));
				// From API 24 the camera app is granted read and write access to the Uri passed in
				// EXTRA_OUTPUT.
				if(Build.VERSION.SDK_INT >= 24) {
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				}
				_mlayview.get_activity().startActivityForResult(intent, AtivityResultCode.WEBVIEW_OPEN_CAMERA);
			});
		} catch(Exception ex)
		{ ex.printStackTrace();  }
	}
	@JavascriptInterface
	public void openCameraCrop3(String openArgs) {
		try {
			requestCameraStoragePermission( () -> {
				//参数
				String sFileName = AppGlobal.bulidImageFileName();

				// Same flow as openCamera3. Only the callback name and the WEBVIEW_OPEN_CAMERACROP
				// request code in the key and in startActivityForResult differ.
				AppGlobal.set_activityResultArg(String.format("%s_%s", _mlayview.get_activity().toString(), AtivityResultCode.WEBVIEW_OPEN_CAMERACROP), new HashMapBulider<String, Object>()
						.add("hybirdName", "openCameraCrop3")
						.add("webview", _mlayview.get_webView())
						.add("openArgs", openArgs)
						.add("outputFileName", sFileName)
						.get_value());

				Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

				//指定拍照后的图片Uri地址，以后就可以从Intent对象中读取出来，最终该Uri的 图片文件会保存有拍照后的照片
				intent.putExtra(MediaStore.EXTRA_OUTPUT, AppGlobal.bulidUriFromFileName(sFileName));
				if(Build.VERSION.SDK_INT >= 24) {
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				}
				_mlayview.get_activity().startActivityForResult(intent, AtivityResultCode.WEBVIEW_OPEN_CAMERACROP);
			});
		} catch(Exception ex)
		{ ex.printStackTrace();  }
	}
	@JavascriptInterface public void openAlbum3(String openArgs) {
		try {
			requestCameraStoragePermission( () -> {
					// No output file name is stored here. ACTION_PICK returns the chosen image's
					// Uri in its result data.
					AppGlobal.set_activityResultArg(String.format("%s_%s", _mlayview.get_activity().toString(), AtivityResultCode.WEBVIEW_OPEN_ALBUM), new HashMapBulider<String, Object>()
							.add("hybirdName", "openAlbum3")
							.add("webview", _mlayview.get_webView())
							.add("openArgs", openArgs)
							.get_value());

					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					_mlayview.get_activity().startActivityForResult(intent, AtivityResultCode.WEBVIEW_OPEN_ALBUM);
			});
		} catch(Exception ex)
		{ ex.printStackTrace();  }
	}
	@JavascriptInterface public void openAlbumCrop3(String openArgs) {
		try {
			requestCameraStoragePermission( () -> {
					// Same as openAlbum3, with the openAlbumCrop3 callback name and the
					// WEBVIEW_OPEN_ALBUMCROP request code.
					AppGlobal.set_activityResultArg(String.format("%s_%s", _mlayview.get_activity().toString(), AtivityResultCode.WEBVIEW_OPEN_ALBUMCROP), new HashMapBulider<String, Object>()
							.add("hybirdName", "openAlbumCrop3")
							.add("webview", _mlayview.get_webView())
							.add("openArgs", openArgs)
							.get_value());

					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					_mlayview.get_activity().startActivityForResult(intent, AtivityResultCode.WEBVIEW_OPEN_ALBUMCROP);
			});
		} catch(Exception ex)
		{ ex.printStackTrace();  }
	}
	@JavascriptInterface public void openAlbumMul2(String openArgs) {
		try {
			// Unlike the single-image methods, this checks storage permission synchronously
			// through PermissionHelper. When that returns false, nothing is stored and no selector
			// opens.
			if (PermissionHelper.requestPermissionExternalStorage(_mlayview.get_activity())) {
				AppGlobal.set_activityResultArg(String.format("%s_%s", _mlayview.get_activity().toString(), AtivityResultCode.WEBVIEW_OPEN_ALBUM_MUL), new HashMapBulider<String, Object>()
						.add("hybirdName", "openAlbumMul2")
						.add("webview", _mlayview.get_webView())
						.add("openArgs", openArgs)
						.get_value());

				// imageCount caps how many images ImageSelector lets the user pick, 9 when the
				// arguments omit it. Invalid JSON throws here after the entry is already stored,
				// so the selector never opens.
				JsonObject openArgsObj = new Gson().fromJson(openArgs,JsonObject.class);
				int imageCount = JsonHelper.getValue(openArgsObj,"imageCount",9);
				// The cast requires the host activity to be an AppCompatActivity.
				ImageSelector.show((AppCompatActivity) _mlayview.get_activity(), AtivityResultCode.WEBVIEW_OPEN_ALBUM_MUL, imageCount);
			}
		} catch(Exception ex)
		{ ex.printStackTrace();  }
	}
	@JavascriptInterface public void openAlbumMul2_GetItem(String openArgs) {
		try {
			// Returns one selected image per call, chosen by the index argument, which defaults to
			// 0.
			JsonObject openArgsObj = new Gson().fromJson(openArgs,JsonObject.class);
			int index = JsonHelper.getValue(openArgsObj,"index",0);


			// Reads the selection stored under the same activity key with a _result suffix. While
			// nothing is stored there, hash is null and the call returns without a reply.
			HashMap hash = AppGlobal.get_activityResultArg(String.format("%s_%s_result", _mlayview.get_activity().toString(), AtivityResultCode.WEBVIEW_OPEN_ALBUM_MUL));
			if(hash == null)
				return;
			// The original openAlbumMul2 arguments supply the fallbacks. Width, height, type and
			// jpegRep each come from this call's arguments first, then from those arguments, then
			// from 8000, 8000, 1 and 1.0.
			String hybirdArgs = hash.get("openArgs").toString();
			List<String> fileNames = (List<String>)hash.get("selectdFiles");
			JsonObject hybirdArgsObj = new Gson().fromJson(hybirdArgs,JsonObject.class);

			// An index outside 0..size-1, e.g. 3 when two files were picked, only shows a toast.
			// The page gets no callback.
			if(index < 0 || index >= fileNames.size())
			{
				AppGlobal.toast("参数错误：" + index);
				return;
			}

			// Decodes the whole file, then hands it to ImageHelper.ratioPhoto with the resolved
			// width, height and type.
			Bitmap bmpOri = BitmapFactory.decodeFile(fileNames.get(index));
			Bitmap bmpNew = ImageHelper.ratioPhoto(bmpOri,
					JsonHelper.getValue(openArgsObj, "width", JsonHelper.getValue(hybirdArgsObj, "width",8000)),
					JsonHelper.getValue(openArgsObj, "height", JsonHelper.getValue(hybirdArgsObj, "height",8000)),
					JsonHelper.getValue(openArgsObj, "type", JsonHelper.getValue(hybirdArgsObj, "type",1)));
			// The reply carries the index, the file path, the new bitmap's size and its Base64
			// data, encoded by getImageBase64 with jpegRep.
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("index",index);
			jsonObject.addProperty("fileName",fileNames.get(index));
			jsonObject.addProperty("width",bmpNew.getWidth());
			jsonObject.addProperty("height",bmpNew.getHeight());
			jsonObject.addProperty("data",
					ImageHelper.getImageBase64(bmpNew, JsonHelper.getValue(openArgsObj,"jpegRep",JsonHelper.getValue(hybirdArgsObj,"jpegRep",1D))));
			// Both bitmaps are recycled only after encoding, because their pixels cannot be read
			// after recycle().
			bmpOri.recycle();
			bmpNew.recycle();

			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("openAlbumMul2_GetItem", jsonObject));
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}

    @JavascriptInterface
    public void openScan2() {
        try {
            // Opens CaptureActivity for a result only when PermissionHelper reports camera
            // permission. No page arguments are stored, only the callback name and the WebView.
            if(PermissionHelper.requestPermissionCamera(_mlayview.get_activity())) {
                AppGlobal.set_activityResultArg(String.format("%s_%s", _mlayview.get_activity().toString(), AtivityResultCode.WEBVIEW_OPEN_SCAN), new HashMapBulider<String, Object>()
                        .add("hybirdName", "openScan2")
                        .add("webview", _mlayview.get_webView())
                        .get_value());

                Intent intent = new Intent(_mlayview.get_activity(), CaptureActivity.class);
                _mlayview.get_activity().startActivityForResult(intent, AtivityResultCode.WEBVIEW_OPEN_SCAN);
            }
        } catch(Exception ex)
        { ex.printStackTrace();}
    }

	@JavascriptInterface
	public void openAudio() {
		try {
			// After the record-audio permission check, asks the system sound recorder through
			// RECORD_SOUND_ACTION, keyed by the WEBVIEW_OPEN_AUDIO code.
			if(PermissionHelper.requestPermissionRecordAudio(_mlayview.get_activity())) {
				AppGlobal.set_activityResultArg(String.format("%s_%s", _mlayview.get_activity().toString(), AtivityResultCode.WEBVIEW_OPEN_AUDIO), new HashMapBulider<String, Object>()
						.add("hybirdName", "openAudio")
						.add("webview", _mlayview.get_webView())
						.get_value());

				Intent intent = new Intent( MediaStore.Audio.Media.RECORD_SOUND_ACTION);
				_mlayview.get_activity().startActivityForResult(intent,AtivityResultCode.WEBVIEW_OPEN_AUDIO);
			}
		} catch(Exception ex)
		{ ex.printStackTrace();}
	}

	@JavascriptInterface
	public void audioPlay(String fileName)
	{
		try{
			// Playback controls call the static AudioPlayer methods directly. Errors are only
			// logged and the page receives nothing.
			AudioPlayer.audioPlay(fileName);
		}catch (Exception ex)
		{ex.printStackTrace(); }
	}
	@JavascriptInterface
	public void audioPause()
	{
		try{
			AudioPlayer.audioPause();
		}catch (Exception ex)
		{ex.printStackTrace(); }
	}
	@JavascriptInterface
	public void audioResume()
	{
		try{
			AudioPlayer.audioResume();
		}catch (Exception ex)
		{ex.printStackTrace(); }
	}
	@JavascriptInterface
	public void audioStop()
	{
		try{
			AudioPlayer.audioStop();
		}catch (Exception ex)
		{ex.printStackTrace(); }
	}

	@JavascriptInterface
	public String audioRecordStart(int maxSeconds)
	{
		try{
			String ss;
			// A zero or negative limit is replaced with 60, e.g. -5 is passed on as 60. The
			// recorder's string is returned synchronously, and a failure returns an empty string.
			if(maxSeconds <= 0)
			{
					ss = AudioRecorder.audioRecordStart(60);
			}else {
					ss = AudioRecorder.audioRecordStart(maxSeconds);
			}
			return ss;
		}catch (Exception ex)
		{ ex.printStackTrace(); }
		return "";
	}
	@JavascriptInterface
	public String audioRecordStop()
	{
		try{
			// Returns AudioRecorder's stop result directly, or an empty string if stopping throws.
			return AudioRecorder.audioRecordStop();
		}catch (Exception ex)
		{ ex.printStackTrace(); }
		return "";
	}
	@JavascriptInterface
	public String audioGetFileData(String fileName)
	{
		try{
			String ss;

			// Reads AudioRecorder's current data. With no data the payload part is left empty.
			byte[] audioData = AudioRecorder.audioGetFileData();
			if(audioData == null)
				ss = "";
			else
				ss = Base64.encodeToString(audioData,Base64.NO_WRAP);

			// On success the result is always a data URL, so without a recording the page gets
			// data:audio/mp3;base64, with nothing after the comma.
			return "data:audio/mp3;base64," + ss;
		}catch (Exception ex)
		{ ex.printStackTrace(); }
		return "";
	}
	@JavascriptInterface
	public void audioRecordStart3(String openArgs)
	{
		try{
			JsonObject openArgsObj = new Gson().fromJson(openArgs,JsonObject.class);
			// maxSeconds defaults to 60. Unlike audioRecordStart, a zero or negative value is
			// passed through unchanged. The reply goes to the audioRecordStart2 callback, not
			// audioRecordStart3.
			int intervalSeconds = JsonHelper.getValue(openArgsObj,"maxSeconds",60);
			AudioRecorder.audioRecordStart(intervalSeconds);
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("audioRecordStart2", null));
		}catch (Exception ex)
		{ ex.printStackTrace(); }
	}
	@JavascriptInterface
	public void audioRecordStop3()
	{
		try{
			// Stops first, then reads the finished data. data is null when there is none, and
			// srcHeader lets the page build the data URL itself. The reply goes to
			// audioRecordStop2.
			AudioRecorder.audioRecordStop();

			byte[] audioData = AudioRecorder.audioGetFileData();
			String ss =( audioData == null) ? null : Base64.encodeToString(audioData,Base64.NO_WRAP);

			JsonObject resultObj = new JsonObject();
			resultObj.addProperty("data",ss);
			resultObj.addProperty("duration",AudioRecorder.getDuration());
			resultObj.addProperty("length",AudioRecorder.audioGetFileLength());
			resultObj.addProperty("srcHeader","data:audio/mp3;base64,");
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("audioRecordStop2", resultObj));
		}catch (Exception ex)
		{ ex.printStackTrace(); }
	}


	@JavascriptInterface
	public void audioGetFileData3_AudioBase64()
	{
		try{

			// Unlike audioRecordStop3, the prefix is already joined to data here, and missing data
			// gives just the prefix. The reply goes to audioGetFileData2_AudioBase64.
			byte[] audioData = AudioRecorder.audioGetFileData();
			String ss = ( audioData == null) ? "" : Base64.encodeToString(audioData,Base64.NO_WRAP);

            JsonObject resultObj = new JsonObject();
            resultObj.addProperty("data","data:audio/mp3;base64," + ss);
            resultObj.addProperty("duration",AudioRecorder.getDuration());
            resultObj.addProperty("length",AudioRecorder.audioGetFileLength());
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("audioGetFileData2_AudioBase64", resultObj));
		}catch (Exception ex)
		{ ex.printStackTrace(); }
	}


	@JavascriptInterface
	public void audioGetFileLength3()
	{
		try{

			JsonObject resultObj = new JsonObject();
			// Reports only the recording's length, to the audioGetFileLength2 callback.
			resultObj.addProperty("length",AudioRecorder.audioGetFileLength());
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("audioGetFileLength2", resultObj));
		}catch (Exception ex)
		{ ex.printStackTrace(); }
	}

	@JavascriptInterface
	public void audioGetFileData3(String openArgs)
	{
		try{

			JsonObject openArgsObj = new Gson().fromJson(openArgs,JsonObject.class);
			// Reads one chunk of the recording so it can be fetched in pieces. start defaults to 0
			// and length to 10*1024*1024 = 10485760 bytes.
			int start = JsonHelper.getValue(openArgsObj,"start",0);
			int length = JsonHelper.getValue(openArgsObj,"length",10*1024*1024);

			byte[] fileContent = AudioRecorder.audioGetFileData(start,length);

			JsonObject resultObj = new JsonObject();
			resultObj.addProperty("data",(fileContent==null)? null :Base64.encodeToString(fileContent,Base64.NO_WRAP));
			resultObj.addProperty("start",start);
			// length reports the bytes actually returned, 0 when nothing was read, so the page can
			// add it to start for the next chunk.
			resultObj.addProperty("length", (fileContent == null) ? 0: fileContent.length);
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("audioGetFileData2", resultObj));
		}catch (Exception ex)
		{ ex.printStackTrace(); }
	}
	@JavascriptInterface
	public void openVideoRecord2(String maxDurationStr)
	{
		// Passes the max-duration string unparsed to ApiAliyunVideo.AliyunRecorderStart. No
		// callback is sent from here.
		ApiAliyunVideo.AliyunRecorderStart(_mlayview.get_activity(),maxDurationStr);
	}
	@JavascriptInterface
	public void openVideoRecord2_GetFileContent(String fileContentArgs)
	{
		//fileName,start,length
		try{
			JsonObject openArgsObj = new Gson().fromJson(fileContentArgs,JsonObject.class);
			// Defaults are an empty fileName, start 0 and length 10485760 bytes.
			String fileName = JsonHelper.getValue(openArgsObj,"fileName","");
			int start = JsonHelper.getValue(openArgsObj,"start",0);
			int length = JsonHelper.getValue(openArgsObj,"length",10*1024*1024);
			// The path is made canonical first, which resolves . and .. segments and symbolic
			// links. Reading goes ahead only when its parent equals ApiAliyunVideo.recordFolder
			// exactly, so a file in a subfolder of it is refused too. Any refused path, or no
			// record folder yet, returns without a reply.
			File file = new File(fileName).getCanonicalFile();
			if (ApiAliyunVideo.recordFolder == null || !ApiAliyunVideo.recordFolder.equals(file.getParent()))
				return;
			// Reads length bytes from offset start. srcHeader tells the page to prefix the data as
			// an mp4 data URL.
			byte[] fileContent = FileHelper.read(file,start,length);

			JsonObject resultObj = new JsonObject();
			resultObj.addProperty("data",Base64.encodeToString(fileContent,Base64.NO_WRAP));
			resultObj.addProperty("start",start);
			resultObj.addProperty("length",fileContent.length);
			resultObj.addProperty("srcHeader","data:video/mp4;base64,");
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("openVideoRecord2_GetFileContent", resultObj));
		}catch (Exception ex)
		{ ex.printStackTrace(); }
	}

	@JavascriptInterface
    public void setVideoFullScreenLandscape(String mode)
    {
        try {
			// mode must be a JSON object. hybirdName is added to it and the whole object goes to
			// the Handler as HANDLER_SET_LANDSCAPE; a null or invalid mode throws and is logged,
			// and nothing is sent.
			JsonObject jsonObject = new Gson().fromJson(mode, JsonObject.class);
            jsonObject.addProperty("hybirdName","setVideoFullScreenLandscape");
            _sendMessage(MWebView.HandlerMessageCode.HANDLER_SET_LANDSCAPE,jsonObject);
        }catch(Exception ex)
        { ex.printStackTrace(); }
    }

	@JavascriptInterface
	public void stepIsSupport2()
	{
		try {
			// Each step method here answers only when AppGlobal supplies a StepService. With none,
			// the page gets no callback.
			StepService stepService = AppGlobal.get_stepService(_mlayview.get_activity());
			if (stepService != null) {
				JsonObject resultObj = new JsonObject();
				resultObj.addProperty("isSupport", stepService.bSupportStep);
				_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("stepIsSupport2", resultObj));
			}
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}
	@JavascriptInterface
	public void stepGetTodayCount2()
	{
		try {
			StepService stepService = AppGlobal.get_stepService(_mlayview.get_activity());
			if (stepService != null) {
				JsonObject resultObj = new JsonObject();
				// Reports today's count from the StepService.
				resultObj.addProperty("count", stepService.getTodayStepCount());
				_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("stepGetTodayCount2", resultObj));
			}
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}
	@JavascriptInterface
	public void stepGetStepRecord2()
	{
		try {
			StepService stepService = AppGlobal.get_stepService(_mlayview.get_activity());
			if (stepService != null) {
				JsonObject resultObj = new JsonObject();
				// Sends the StepService's record in the data field.
				resultObj.addProperty("data", stepService.getStepRecord());
				_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("stepGetStepRecord2", resultObj));
			}
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}
	@JavascriptInterface
	public void stepDeleteNotTodayRecord2()
	{
		try {
			StepService stepService = AppGlobal.get_stepService(_mlayview.get_activity());
			if (stepService != null) {
				// Deletes first, then replies with an empty callback().
				stepService.deleteNotTodayRecord();
				_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("stepDeleteNotTodayRecord2", null));
			}
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}

	@JavascriptInterface
	public void getLngLat2()
	{
		try {
			// Requests fine and coarse location through PermissionX on the UI thread, without the
			// explanation dialog used for the camera.
			_mlayview.get_activity().runOnUiThread(() -> {
				PermissionX.init((FragmentActivity)_mlayview.get_activity())
					.permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
					.setDialogTintColor(Color.parseColor("#1972e8"), Color.parseColor("#8ab6f5"))
					.request((allGranted, grantedList, deniedList) -> {
						if (allGranted) {
							// Both branches answer through the same getLngLat2 callback with the
							// JsonObject supplied by LocationHelper.
							JsonObject lngLat = LocationHelper.getLngLat();
							if (lngLat != null) {
								_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("getLngLat2", lngLat));
							} else {
								// no cached position yet, wait for a location update
								LocationHelper.getLngLat2(_mlayview.get_activity(), new LocationHelper.GFLocationListener() {
									@Override
									public void onLocation(JsonObject obj) {
										_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("getLngLat2", obj));
									}
								});
							}
						} else {
							// A refusal only shows a toast. The page gets no callback.
							AppGlobal.toast("缺少定位权限");
						}
					});
			});
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}
    //endregion

	//region 微信对接

	@JavascriptInterface public void wxShareText(int shareType, String content, String description)
	{
		try {
			// The share and mini-program methods come in two forms: positional arguments, and a
			// variant that takes one JSON string with defaults. Failures show the exception
			// message as a toast.
			WxApi.wxShareText(shareType,content,description);
		} catch(Exception ex)
		{ ex.printStackTrace(); AppGlobal.toast(ex.getMessage()); }
	}
	@JavascriptInterface public void wxShareText2(String openArgs)
	{
		try {
			// Defaults are shareType 1 and empty content and description.
			JsonObject openArgsObj = new Gson().fromJson(openArgs,JsonObject.class);
			WxApi.wxShareText(JsonHelper.getValue(openArgsObj,"shareType",1),
					JsonHelper.getValue(openArgsObj,"content",""),
					JsonHelper.getValue(openArgsObj,"description",""));
		} catch(Exception ex)
		{ ex.printStackTrace(); AppGlobal.toast(ex.getMessage()); }
	}
	@JavascriptInterface public void wxShareUrl(int shareType, String url,
							 String title, String description,
							 String urlThumb)
	{
		try {
			WxApi.wxShareUrl(shareType,url,title,description,urlThumb);
		} catch(Exception ex)
		{ ex.printStackTrace(); AppGlobal.toast(ex.getMessage()); }
	}
	@JavascriptInterface public void wxShareUrl2(String openArgs)
	{
		try {
			JsonObject openArgsObj = new Gson().fromJson(openArgs,JsonObject.class);
			// Defaults are shareType 1 and empty url, title, description and urlThumb.
			WxApi.wxShareUrl(JsonHelper.getValue(openArgsObj,"shareType",1),
					JsonHelper.getValue(openArgsObj,"url",""),
					JsonHelper.getValue(openArgsObj,"title",""),
					JsonHelper.getValue(openArgsObj,"description",""),
					JsonHelper.getValue(openArgsObj,"urlThumb",""));
		} catch(Exception ex)
		{ ex.printStackTrace(); AppGlobal.toast(ex.getMessage()); }
	}

	@JavascriptInterface public void wxShareImage(int shareType,
							 String url,
							 String title,
							 String description)
	{
		try {
			WxApi.wxShareImage(shareType,url,title,description);
		} catch(Exception ex)
		{ ex.printStackTrace(); AppGlobal.toast(ex.getMessage()); }
	}
	@JavascriptInterface public void wxShareImage2(String openArgs)
	{
		try {
			JsonObject openArgsObj = new Gson().fromJson(openArgs,JsonObject.class);
			// Defaults are shareType 1 and empty url, title and description.
			WxApi.wxShareImage(JsonHelper.getValue(openArgsObj,"shareType",1),
					JsonHelper.getValue(openArgsObj,"url",""),
					JsonHelper.getValue(openArgsObj,"title",""),
					JsonHelper.getValue(openArgsObj,"description",""));
		} catch(Exception ex)
		{ ex.printStackTrace(); AppGlobal.toast(ex.getMessage()); }
	}

	@JavascriptInterface public void wxOpenMini()
	{
		try {
			// Opens the mini program named by this constant, with an empty path and type 0.
			WxApi.wxOpenMini2("YOUR_MINI_PROGRAM_ID","",0);
		} catch(Exception ex)
		{ ex.printStackTrace(); AppGlobal.toast(ex.getMessage()); }
	}
	@JavascriptInterface public void wxOpenMini2(String userName, String path, int type)
	{
		try {
			WxApi.wxOpenMini2(userName,path,type);
		} catch(Exception ex)
		{ ex.printStackTrace(); AppGlobal.toast(ex.getMessage()); }
	}
	@JavascriptInterface public void wxOpenMini3(String openArgs)
	{
		try {
			// Defaults are an empty userName and path, and type 0.
			JsonObject openArgsObj = new Gson().fromJson(openArgs,JsonObject.class);
			WxApi.wxOpenMini2(JsonHelper.getValue(openArgsObj,"userName",""),
					JsonHelper.getValue(openArgsObj,"path",""),
					JsonHelper.getValue(openArgsObj,"type",0));
		} catch(Exception ex)
		{ ex.printStackTrace(); AppGlobal.toast(ex.getMessage());  }
	}
	@JavascriptInterface public void wxPay(String payId, double amount, String remark)
	{
		try {
			// The arguments are packed as JSON into argsJson. The entry is stored under the fixed
			// key MWebViewHybridInterface_WxPay before the payment starts, rather than under a
			// per-activity key like the camera entries.
			JsonObject openArgsObj = new JsonObject();
			openArgsObj.addProperty("payId",payId);
			openArgsObj.addProperty("amount",amount);
			openArgsObj.addProperty("remark",remark);

			AppGlobal.set_activityResultArg("MWebViewHybridInterface_WxPay", new HashMapBulider<String, Object>()
					.add("hybirdName", "wxPay")
					.add("webview", _mlayview.get_webView())
					.add("argsJson", openArgsObj.toString())
					.get_value());

			WxApi.wxPay(payId,amount,remark);
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}
	@JavascriptInterface public void wxPay2(String openArgs)
	{
		try {

			// Stores the raw openArgs as argsJson under the same fixed key as wxPay. Parsing
			// happens afterwards, with defaults of an empty payId and remark and an amount of 0.0.
			AppGlobal.set_activityResultArg("MWebViewHybridInterface_WxPay", new HashMapBulider<String, Object>()
					.add("hybirdName", "wxPay2")
					.add("webview", _mlayview.get_webView())
					.add("argsJson", openArgs)
					.get_value());

			JsonObject openArgsObj = new Gson().fromJson(openArgs,JsonObject.class);
			WxApi.wxPay(JsonHelper.getValue(openArgsObj,"payId", ""),
					JsonHelper.getValue(openArgsObj,"amount",0D),
					JsonHelper.getValue(openArgsObj,"remark",""));
		} catch(Exception ex)
		{ ex.printStackTrace(); }
	}
    @JavascriptInterface
    public void aiPay(String payId, double amount, String remark)
    {
        try {

            JsonObject openArgsObj = new JsonObject();
            openArgsObj.addProperty("payId",payId);
            openArgsObj.addProperty("amount",amount);
            openArgsObj.addProperty("remark",remark);

            // Passes the current lay, the payment fields and the callback name aiPay to AiApi.
            // Unlike wxPay, nothing is stored in AppGlobal.
            AiApi.aiPay(_mlayview.getCurrentLay(),payId,amount,remark,"aiPay");

        } catch(Exception ex)
        { ex.printStackTrace(); }
    }

    @JavascriptInterface
    public void aiPay2(String openArgs)
    {
        try {

            JsonObject openArgsObj = new Gson().fromJson(openArgs,JsonObject.class);
			// Same as aiPay with the name aiPay2. payId and remark default to empty and amount to
			// 0.0.
			AiApi.aiPay(_mlayview.getCurrentLay(),
                    JsonHelper.getValue(openArgsObj,"payId", ""),
                    JsonHelper.getValue(openArgsObj,"amount",0D),
                    JsonHelper.getValue(openArgsObj,"remark",""),
                    "aiPay2");
        } catch(Exception ex)
        { ex.printStackTrace(); }
    }

    @JavascriptInterface public void setAppConfig(String a_config)
	{
		try {
			// Only enableCheckLegalDomain is read. A number above 0 turns it on and 0 or below
			// turns it off, e.g. 1 enables and 0 disables.
			JsonObject openArgsObj = new Gson().fromJson(a_config,JsonObject.class);
			JsonObject resultObj = new JsonObject();
			if(openArgsObj.has("enableCheckLegalDomain"))
			{
				boolean value = JsonHelper.getValue(openArgsObj,"enableCheckLegalDomain",0) > 0;
				// The key appears in the reply only when the value actually changed. msg is added
				// in every successful reply.
				if(value != AppConfig.get_enableCheckLegalDomain())
				{
					AppConfig.set_enableCheckLegalDomain(value);
					resultObj.addProperty("enableCheckLegalDomain",value);
				}
			}

			resultObj.addProperty("msg", "设置完成");
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("setAppConfig", resultObj));
		}catch (Exception ex)
		{ ex.printStackTrace(); }
	}
	@JavascriptInterface public String getAppCompanyCode(){
		try {
			// Returns the company code synchronously, or null if reading it throws.
			return AppConfig.get_appCompanyCode();
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return null;
	}
	@JavascriptInterface
	public void openBrowser(String url)
	{
		try {
			// ACTION_VIEW lets the system choose an app for url. With no app able to handle it,
			// startActivity throws ActivityNotFoundException and the message is shown as a toast.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			_mlayview.get_activity().startActivity(intent);
		} catch(Exception ex)
		{ ex.printStackTrace(); AppGlobal.toast(ex.getMessage());  }
	}
	@JavascriptInterface
	public void openBrowser2(String url)
	{
		try {
			// Same as openBrowser, with the intent built in one step through the ACTION_VIEW
			// constructor.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			_mlayview.get_activity().startActivity(intent);
		} catch(Exception ex)
		{ ex.printStackTrace(); AppGlobal.toast(ex.getMessage());  }
	}
	@JavascriptInterface
	public void albumSaveImage(final String url)
	{
		try {
			if (PermissionHelper.requestPermissionExternalStorage(_mlayview.get_activity())) {

				Uri uri = Uri.parse(url);
				// The file name is the last segment of the URL path, e.g. a path of /a/b/pic.jpg
				// saves as pic.jpg in the public images folder. A query string is not part of
				// getPath() and is dropped.
				final String saveFileName = AppGlobal.get_appPathPublicImageFiles() + File.separator + uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
				// Only the onSuccess listener adds the file to the album and shows a toast. The
				// page receives no callback in either case.
				HttpHelper.downloadAlbumImageFileThread(url, saveFileName, HttpRequestConfig.getConfig(), new HttpHelper.OnProgressListener<String>() {

					@Override
					public void onSuccess(String s, HttpRequestConfig Arg) {
						try {
							AppGlobal.sendAlbum(saveFileName);
							AppGlobal.toast("保存成功");
						} catch (Exception exx) {
							exx.printStackTrace();
						}
					}
				},true);
			}
		} catch(Exception ex)
		{ ex.printStackTrace(); AppGlobal.toast(ex.getMessage());  }
	}

	//endregion
	@JavascriptInterface
    public void hhDoctor_CallAdult(String ss)
    {
        try {
            // Passes ss through unchanged to ApiHHDoctor together with the host activity.
            // hhDoctor_CallChild does the same for the child call.
            ApiHHDoctor.hhDoctor_CallAdult(_mlayview.get_activity(), ss);
        } catch(Exception ex)
        { ex.printStackTrace(); AppGlobal.toast(ex.getMessage());  }
    }

    @JavascriptInterface
    public void hhDoctor_CallChild(String ss)
    {
        try {
            ApiHHDoctor.hhDoctor_CallChild(_mlayview.get_activity(),ss);
        } catch(Exception ex)
        { ex.printStackTrace(); AppGlobal.toast(ex.getMessage());  }
    }
	@JavascriptInterface
	public void permissionRequest(String a_permission)
	{
		try {
			// This entry is keyed by the literal MainActivity plus the request code, not by the
			// activity's toString. The permission text goes to the Handler as
			// HANDLER_REQ_PERMISSION, and failures only show a toast.
			AppGlobal.set_activityResultArg(String.format("%s_%s", "MainActivity", AtivityResultCode.WEBVIEW_REQ_PERMISSION), new HashMapBulider<String, Object>()
					.add("hybirdName", "permissionRequest")
					.add("webview", _mlayview.get_webView())
					.get_value());
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("hybirdName","permissionRequest");
			jsonObject.addProperty("permissions",a_permission);
			_sendMessage(MWebView.HandlerMessageCode.HANDLER_REQ_PERMISSION,jsonObject);
		}catch (Exception ex){
			AppGlobal.toast(ex.getMessage());
		}
	}
	@JavascriptInterface
	public void appLogout()
	{
		Log.i("startLogin", "2");
		// Hands this layer to ActivityManager.startLogin with both flags false. The page gets no
		// reply.
		ActivityManager.getInstance().startLogin(_mlayview,false,false);

	}

	@JavascriptInterface
	public void showWelfareDialog(String json){
		// Uses ActivityManager's current activity rather than this layer's activity. json is
		// parsed into a WelfareModel on the UI thread, just before the coupon dialog is shown.
		Activity activity = ActivityManager.getInstance().getCurrent().get();
		Log.i("welfare",json);
		activity.runOnUiThread(()->{
			WelfareModel model = new Gson().fromJson(json, WelfareModel.class);
			CouponDialogUtil.showCouponDialog(activity,model);
		});

	}

	@JavascriptInterface
	public void backBtnAction(String json){
		Log.i("backBtnAction",json);
		// json is treated as a path. When RouteUtil.checkPath returns false, the WebView loads the
		// URL from AppUtil.getRealUrl; empty input or a missing activity does nothing.
		if(!TextUtils.isEmpty(json) && _mlayview.get_activity()!=null){
			_mlayview.get_activity().runOnUiThread(()->{
				if(!RouteUtil.checkPath(json, AppUtil.getRealUrl(json))){
					if(_mlayview.get_webView()!=null){
						_mlayview.get_webView().loadUrl(AppUtil.getRealUrl(json));
					}
				}
			});
		}
	}

	@JavascriptInterface
	public void uploadError(String arg){
		try {
			// Forwards arg unchanged to NetErrorUtil. Failures are only logged.
			NetErrorUtil.uploadInterfaceError(arg);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	@JavascriptInterface public void getAppName(){
		try {
			// Sends the app_name string resource, JSON-quoted.
			_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("getAppName", AppGlobal.get_appInstance().getString(R.string.app_name)));
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	//全屏及状态栏颜色设置
	@JavascriptInterface
	public void setFullScreenAndStatusBarColor(String json){
		// Saves json against the WebView's current URL through addStatusData. getUrl is read
		// inside the UI-thread task because WebView methods must be called on the UI thread.
		Activity activity = _mlayview.get_activity();
		if(activity!=null) {
			activity.runOnUiThread(()-> {
				_mlayview.addStatusData(_mlayview.get_webView().getUrl(),json);
			});
		}
	}

	@JavascriptInterface
	public void setStatusBarHeight(){
		Activity activity = _mlayview.get_activity();
		// Only a BaseActivity can report the status bar height. The value is passed through
		// SizeUtils.px2dip before it is sent to the page.
		if(activity!=null && activity instanceof BaseActivity) {
			activity.runOnUiThread(()-> {
				try {
					BaseActivity baseActivity = (BaseActivity) activity;
					_sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("setStatusBarHeight", SizeUtils.px2dip(baseActivity,baseActivity.getStatusBarHeight())));
				}catch (Exception ex){
					ex.printStackTrace();
				}
			});
		}
	}

	@JavascriptInterface
	public void openKeyboardActivity(String url, String data,boolean keyBoardEnabled){
		Activity activity = _mlayview.get_activity();
		if(activity!=null) {
			// Opens WebActivity on the UI thread with the URL resolved by AppUtil.getRealUrl, the
			// data string and the keyboard flag.
			activity.runOnUiThread(()-> {
				try {
					WebActivity.start(activity,AppUtil.getRealUrl(url),data,keyBoardEnabled);
				}catch (Exception ex){
					ex.printStackTrace();
				}
			});
		}
	}

	@JavascriptInterface
	public void setKeyBoardEnabled(boolean keyBoardEnabled){
		try {
			// Acts on ActivityManager's current activity and re-initialises ImmersionBar there
			// with keyboardEnable set to the given flag.
			Activity activity = ActivityManager.getInstance().getCurrent().get();
			if(activity!=null) {
				activity.runOnUiThread(() -> {
					ImmersionBar.with(activity).keyboardEnable(keyBoardEnabled).init();
				});
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}

	}

	@JavascriptInterface public void getAppIcon(){
        try {
            // Draws the launcher icon into a 96x96 bitmap, using ARGB_8888 unless the drawable
            // reports itself opaque, where RGB_565 suffices. The reply is the PNG Base64 from
            // getImageBase64Png as a quoted string.
            Drawable drawable = AppGlobal.get_appInstance().getDrawable(R.mipmap.ic_launcher);
            Bitmap bmp = Bitmap.createBitmap(96,96, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            drawable.setBounds(0, 0, 96,96);
            drawable.draw(canvas);
            _sendMessage_EvaluateJs(bulid_Hybird_CallbackJs("getAppIcon", ImageHelper.getImageBase64Png(bmp,1D)));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
	//打开新的互动层
	@JavascriptInterface
	public void openLay(String path) {
		Activity activity = _mlayview.get_activity();
		if (activity != null) {
			activity.runOnUiThread(() -> {

				// Nothing opens when checkNewLayPath returns true for the current lay or for the
				// previous lay.
				if(MWebViewUtils.checkNewLayPath(_mlayview.getCurrentLay(),path)){
					return;
				}else if(MWebViewUtils.checkNewLayPath(_mlayview.getPreviousLay(),path)){
					return;
				}
				// From API 26 (O) the path, with its gfsnewlay parameter removed by urlRemoveName,
				// opens through showNewLay. Older versions call show with the same path.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					_mlayview.showNewLay(StringHelper.urlRemoveName(path, "gfsnewlay"));
				} else {
                    _mlayview.show(StringHelper.urlRemoveName(path, "gfsnewlay"));
				}
			});
		}
	}
	//调至微信登录
	@JavascriptInterface
	public void wxLogin(){
		Activity activity = _mlayview.get_activity();
		if(activity!=null) {
			activity.runOnUiThread(()-> {
				try {

					// On the UI thread, stores the callback name and the WebView under the fixed
					// key MWebViewHybridInterface_WxLogin, and only then starts the login.
					AppGlobal.set_activityResultArg("MWebViewHybridInterface_WxLogin", new HashMapBulider<String, Object>()
							.add("hybirdName", "wxLogin")
							.add("webview", _mlayview.get_webView())
							.get_value());

					WxApi.wxLogin();
				}catch (Exception ex){
					ex.printStackTrace();
				}
			});
		}
	}
}
