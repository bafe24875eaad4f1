/*
 * Shows one of two layouts for a WelfareModel: a plain picture when the model has a picture URL,
 * otherwise the full coupon card. In both layouts, the tap that accepts the offer dismisses the
 * dialog and then calls the inherited confirm listener, leaving any follow-up to the caller.
 * Unlike CouponDialog, the user name and company come from the model's ExInfo rather than the user
 * repository. The amount styling is factored into generateAmount, which takes a configurable large
 * size.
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

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.DialogCouponBinding;
import meta.uemapp.gfy.databinding.DialogCouponNormalBinding;
import meta.uemapp.gfy.model.WelfareModel;
import meta.uemapp.gfy.util.SizeUtils;

public class CouponNormalDialog extends BaseDialog {

    private Context mContext;
    private WelfareModel mModel;

    public CouponNormalDialog(Context context, WelfareModel model) {
        super(context);
        this.mContext = context;
        this.mModel = model;
    }

    public CouponNormalDialog(Context context, int themeResId, WelfareModel model) {
        super(context, themeResId);
        this.mContext = context;
        this.mModel = model;
    }

    public CouponNormalDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, WelfareModel model) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        this.mModel = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen once, in onCreate; an empty or null picture URL selects the coupon
        // card.
        if(!TextUtils.isEmpty(mModel.getPictureUrl())) {
            initPicture();
        }else {
            initWelfare();
        }
        WindowManager.LayoutParams params = getWindow().getAttributes(); //获取对话框当前的参数值
        // Unlike CouponDialog, the window wraps its content. Sizing runs after whichever layout
        // was set.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    public void initPicture() {
        DialogCouponNormalBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_coupon_normal, null, false);
        binding.setModel(mModel);
        // The same grey colour serves as both placeholder and error image, so a failed load leaves
        // a blank grey picture.
        GlideApp.with(mContext).load("https://app.service.example/" + mModel.getPictureUrl())
                .placeholder(R.color.color_eee).error(R.color.color_eee).into(binding.picture);
        binding.picture.setOnClickListener(view -> {
            // Tapping the picture counts as accepting: the dialog closes first, then the listener
            // runs.
            dismiss();
            if(mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
        });
        setContentView(binding.getRoot());
    }

    public void initWelfare() {
        DialogCouponBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_coupon, null, false);
        binding.setModel(mModel);

        try {
            binding.top.setTextColor(Color.parseColor(TextUtils.isEmpty(mModel.getFontColor()) ? "#FC5E44" : "#" + mModel.getFontColor()));
        } catch (IllegalArgumentException e) {
            binding.top.setTextColor(Color.parseColor("#FC5E44"));
        }
        if(!TextUtils.isEmpty(mModel.getPopInfomation())) {
            // The placeholder is replaced only when ExInfo exists. Otherwise the text is shown as
            // given, with the placeholder still in it.
            if(mModel.getPopInfomation().contains("{$realname}") && mModel.getExInfo() != null) {
                binding.popTitle.setText(mModel.getPopInfomation().replace("{$realname}", mModel.getExInfo().getUserName()));
            }else {
                binding.popTitle.setText(mModel.getPopInfomation());
            }
        }
        binding.topTip.setText(mModel.getList().getCouponTypeId() == 1 ? R.string.cake : (mModel.getList().getCouponTypeId() == 2 ? R.string.movie : R.string.mall));
        // The company line appears only when ExInfo allows it; otherwise it is removed from the
        // layout with GONE.
        if(mModel.getExInfo() != null && mModel.getExInfo().isWelfareShow()) {
            binding.companyName.setVisibility(View.VISIBLE);
            binding.companyName.setText(mModel.getExInfo().getCompanyName());
        }else {
            binding.companyName.setVisibility(View.GONE);
        }

        GradientDrawable drawable = (GradientDrawable) mContext.getDrawable(R.drawable.coupon_type_bg).mutate();
        if(!TextUtils.isEmpty(mModel.getFontColor())) {
            try {
                drawable.setColor(Color.parseColor("#" + mModel.getFontColor()));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        binding.topTip.setBackground(drawable);
        // Passing 20 as the large size matches CouponDialog's integer-part size for short strings.
        binding.amount.setText(generateAmount(mModel.getList().getParvalue().doubleValue(), 20));
        // Tips that start with "备注" are shown as they are; other values, including empty ones, go
        // through the coupon_tip format.
        if(!TextUtils.isEmpty(mModel.getList().getCouponTips()) && mModel.getList().getCouponTips().indexOf("备注") == 0) {
            binding.couponTip.setText(mModel.getList().getCouponTips());
        }else {
            binding.couponTip.setText(String.format(mContext.getString(R.string.coupon_tip), mModel.getList().getCouponTips()));
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
        try {
            // If either timestamp fails to parse, both raw strings are shown instead of the
            // reformatted dates.
            binding.date.setText(String.format(mContext.getString(R.string.active_time), sdf2.format(sdf.parse(mModel.getList().getBeginDate())), sdf2.format(sdf.parse(mModel.getList().getExpiredDate()))));
        }catch (ParseException e) {
            binding.date.setText(String.format(mContext.getString(R.string.active_time), mModel.getList().getBeginDate(), mModel.getList().getExpiredDate()));
            e.printStackTrace();
        }

        GlideApp.with(mContext).load("https://app.service.example/" + mModel.getGuestimgsrc()).placeholder(R.color.color_eee).error(R.mipmap.coupon_image).transform(new RoundedCorners(SizeUtils.dip2px(mContext, 10))).into(binding.welfareBg);

        binding.notNowBtn.setOnClickListener((View v) -> {
            dismiss();
        });

        // Unlike CouponDialog, no claim request is made here; accepting is passed on to the
        // confirm listener after dismissing.
        binding.getBtn.setOnClickListener((View v) -> {
            dismiss();
            if(mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
        });

        setContentView(binding.getRoot());
    }

    /**
     * Builds the styled amount text. big sets the integer part's size only when the string is
     * under 8 characters; longer strings use 15sp whatever big is. Worked case: if the formatted
     * text is 6 characters with a dot at index 3, index 0 is bold 15sp, indices 1 to 2 are bold
     * big sp, and indices 3 to 5 are normal 15sp.
     */
    public SpannableString generateAmount(double preAmount, int big) {
        // Every ".00" is removed, so 100.00 becomes "100", while 100.50 keeps its decimals.
        String formatValue = new DecimalFormat("0.00").format(preAmount).replace(".00", "");
        String amountStr = String.format(mContext.getString(R.string.amount), String.valueOf(formatValue));
        SpannableString spannableString = new SpannableString(amountStr);
        TextAppearanceSpan amountSpan = new TextAppearanceSpan(null, Typeface.BOLD, SizeUtils.sp2px(mContext, amountStr.length() < 8 ? 15 : 12), null, null);
        spannableString.setSpan(amountSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The dot is searched in the full formatted string, so the split follows the first dot
        // anywhere after index 0.
        if(amountStr.indexOf(".") > 0) {
            amountSpan = new TextAppearanceSpan(null, Typeface.BOLD, SizeUtils.sp2px(mContext, amountStr.length() < 8 ? big : 15), null, null);
            spannableString.setSpan(amountSpan, 1, amountStr.indexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            amountSpan = new TextAppearanceSpan(null, Typeface.NORMAL, SizeUtils.sp2px(mContext, amountStr.length() < 8 ? 15 : 12), null, null);
            spannableString.setSpan(amountSpan, amountStr.indexOf("."), amountStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }else {
            // With no dot, everything after the first character gets the large bold span.
            amountSpan = new TextAppearanceSpan(null, Typeface.BOLD, SizeUtils.sp2px(mContext, amountStr.length() < 8 ? big : 15), null, null);
            spannableString.setSpan(amountSpan, 1, amountStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

}
