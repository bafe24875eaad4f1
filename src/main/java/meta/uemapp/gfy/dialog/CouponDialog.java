/*
 * Renders a WelfareModel as a coupon card and, when the user taps the get button, posts a claim
 * request and reports the outcome through toasts. onCreate fills the bound layout: a header colour
 * from the model's font colour with a fallback, a greeting with the current user's name
 * substituted, a type label, a styled amount, tip text, a validity range and a remote background
 * image. receiveWelfare builds a JSON body from the welfare apply id and maps the API's LiveData
 * response to a BaseEntity. It observes that response through the dialog's Context, which must
 * therefore be a LifecycleOwner.
 */
package meta.uemapp.gfy.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.DialogCouponBinding;
import meta.uemapp.gfy.model.BaseEntity;
import meta.uemapp.gfy.model.BaseModel;
import meta.uemapp.gfy.model.UserModel;
import meta.uemapp.gfy.model.WelfareModel;
import meta.uemapp.gfy.network.DataSource;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.util.SizeUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponDialog extends AlertDialog {

    Context mContext;
    WelfareModel mWelfareModel;

    public CouponDialog(Context context, WelfareModel model) {
        super(context);
        this.mContext = context;
        this.mWelfareModel = model;
    }

    public CouponDialog(Context context, int themeResId, WelfareModel model) {
        super(context, themeResId);
        this.mContext = context;
        this.mWelfareModel = model;
    }

    public CouponDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, WelfareModel model) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        this.mWelfareModel = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogCouponBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_coupon, null, false);
        binding.setModel(mWelfareModel);

        try {
            // The model colour is a hex string without the '#'. A malformed value makes parseColor
            // throw IllegalArgumentException, and the catch falls back to the same default used
            // for an empty value.
            binding.top.setTextColor(Color.parseColor(TextUtils.isEmpty(mWelfareModel.getFontColor()) ? "#FC5E44" : "#" + mWelfareModel.getFontColor()));
        } catch (IllegalArgumentException e) {
            binding.top.setTextColor(Color.parseColor("#FC5E44"));
        }
        if(!TextUtils.isEmpty(mWelfareModel.getPopInfomation())) {
            UserModel currentUser = UserRepository.getInstance().getUserModel();
            // A missing user, user info or user name all give an empty string, so the placeholder
            // is removed rather than left in the text.
            String userName = currentUser != null && currentUser.getUserInfo() != null && currentUser.getUserInfo().getUserName() != null ? currentUser.getUserInfo().getUserName() : "";
            binding.popTitle.setText(mWelfareModel.getPopInfomation().replace("{$realname}", userName));
        }
        // Type id 1 selects the cake label, 2 the movie label, and any other id the mall label.
        binding.topTip.setText(mWelfareModel.getList().getCouponTypeId() == 1 ? R.string.cake : (mWelfareModel.getList().getCouponTypeId() == 2 ? R.string.movie : R.string.mall));
        UserModel userModel =  UserRepository.getInstance().getUserModel();
        // The company name is set only when it is present; otherwise the layout keeps whatever
        // text it had.
        if(userModel != null && userModel.getUserInfo() != null && !TextUtils.isEmpty(userModel.getUserInfo().getCompanyName())) {
            binding.companyName.setText(userModel.getUserInfo().getCompanyName());
        }

        // mutate() gives this view its own drawable state, so recolouring it does not change other
        // views that use the same resource.
        GradientDrawable drawable = (GradientDrawable) mContext.getDrawable(R.drawable.coupon_type_bg).mutate();
        if(!TextUtils.isEmpty(mWelfareModel.getFontColor())) {
            try {
                // Unlike the text colour, a bad colour here is only logged, and the background
                // keeps its resource colour.
                drawable.setColor(Color.parseColor("#" + mWelfareModel.getFontColor()));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        binding.topTip.setBackground(drawable);

        // Whole amounts lose their decimals: 12 formats to "12.00" and becomes "12", while 12.5
        // stays "12.50".
        String formatValue = new DecimalFormat("0.00").format(mWelfareModel.getList().getParvalue()).replace(".00", "");
        String amountStr = String.format(mContext.getString(R.string.amount), String.valueOf(formatValue));
        SpannableString spannableString = new SpannableString(amountStr);
        // The first character is styled on its own, as small bold text. It is 15sp, or 12sp once
        // the whole string reaches 8 characters.
        TextAppearanceSpan amountSpan = new TextAppearanceSpan(null, Typeface.BOLD, SizeUtils.sp2px(mContext, amountStr.length() < 8 ? 15 : 12), null, null);
        spannableString.setSpan(amountSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Worked case: for a 6-character string with a dot, the text between index 1 and the dot
        // is bold 20sp, and the dot onward is normal 15sp. At 8 characters or more, these become
        // 15 and 12.
        if(amountStr.indexOf(".") > 0) {
            amountSpan = new TextAppearanceSpan(null, Typeface.BOLD, SizeUtils.sp2px(mContext, amountStr.length() < 8 ? 20 : 15), null, null);
            spannableString.setSpan(amountSpan, 1, amountStr.indexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            amountSpan = new TextAppearanceSpan(null, Typeface.NORMAL, SizeUtils.sp2px(mContext, amountStr.length() < 8 ? 15 : 12), null, null);
            spannableString.setSpan(amountSpan, amountStr.indexOf("."), amountStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }else {
            // With no dot, everything after the first character gets the large bold span.
            amountSpan = new TextAppearanceSpan(null, Typeface.BOLD, SizeUtils.sp2px(mContext, amountStr.length() < 8 ? 20 : 15), null, null);
            spannableString.setSpan(amountSpan, 1, amountStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        binding.amount.setText(spannableString);
        // Tips that already begin with "备注" are shown unchanged; any other value is placed into
        // the coupon_tip format string.
        if(!TextUtils.isEmpty(mWelfareModel.getList().getCouponTips()) && mWelfareModel.getList().getCouponTips().indexOf("备注") == 0) {
            binding.couponTip.setText(mWelfareModel.getList().getCouponTips());
        }else {
            binding.couponTip.setText(String.format(mContext.getString(R.string.coupon_tip), mWelfareModel.getList().getCouponTips()));
        }
        // Both server timestamps are reparsed into year.month.day form. If either fails to parse,
        // both raw strings are shown instead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
        try {
            binding.date.setText(String.format(mContext.getString(R.string.active_time), sdf2.format(sdf.parse(mWelfareModel.getList().getBeginDate())), sdf2.format(sdf.parse(mWelfareModel.getList().getExpiredDate()))));
        }catch (ParseException e) {
            binding.date.setText(String.format(mContext.getString(R.string.active_time), mWelfareModel.getList().getBeginDate(), mWelfareModel.getList().getExpiredDate()));
            e.printStackTrace();
        }

        // The image path is appended to a fixed host. A grey placeholder shows while loading, a
        // bundled coupon image on failure, and the corners are rounded by 10dp converted to
        // pixels.
        GlideApp.with(mContext).load("https://app.service.example/" + mWelfareModel.getGuestimgsrc()).placeholder(R.color.color_eee).error(R.mipmap.coupon_image).transform(new RoundedCorners(SizeUtils.dip2px(mContext, 10))).into(binding.welfareBg);

        binding.notNowBtn.setOnClickListener((View v) -> {
            dismiss();
        });

        // The dialog closes at once and a progress toast appears; the result arrives later through
        // the observer in receiveWelfare.
        binding.getBtn.setOnClickListener((View v) -> {
            dismiss();
            AppGlobal.toast("领取中...");
            receiveWelfare();
        });

        setContentView(binding.getRoot());

        // The window fills the screen in both dimensions and is sized after the content view is
        // set.
        WindowManager.LayoutParams params = getWindow().getAttributes(); //获取对话框当前的参数值
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);


    }

    /**
     * Claims the welfare by posting welfareApplyId with an empty signatureFileName. Each call
     * registers a new observer.
     */
    public void receiveWelfare() {
        JSONObject params = new JSONObject();
        try {
            params.put("welfareApplyId", mWelfareModel.getList().getWelfareApplyId());
            params.put("signatureFileName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create( MediaType.parse("application/json; charset=utf-8"), params.toString());
        // The map lambda runs on each emitted response and parses the model's d string into a
        // BaseEntity with Gson.
        MutableLiveData<BaseEntity> liveDate = (MutableLiveData<BaseEntity>) Transformations.map(DataSource.getInstance().mApiService.receiveWelfare(body),  (BaseModel<String> model) -> {
            Type type = new TypeToken<BaseEntity>(){}.getType();
            BaseEntity list = new Gson().fromJson(model.d, type);
            return list;
        });
        // The observer is tied to mContext as a LifecycleOwner, not to the already dismissed
        // dialog. A null result or an unsuccessful one both produce the failure toast.
        liveDate.observe((LifecycleOwner) mContext, (BaseEntity result) -> {
            if(result == null || !result.getSuccess()) {
                AppGlobal.toast("领取出现异常，请联系客服人员！");
            }else {
                AppGlobal.toast("恭喜您,领取成功！");
            }
        });
    }

}
