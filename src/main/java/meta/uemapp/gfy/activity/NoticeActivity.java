/*
 * Shows one notice, identified by the noticeId intent extra, together with its attachments.
 * onCreate starts two independent NoticeDetailViewModel requests. getNotice binds the model and
 * renders its HTML content, fetching images through Glide and caching them in mDrawableMap.
 * getNoticeFile fills a container with inline images or tappable download links. The share icon
 * opens a lazily built PopupWindow that shares a link to the notice through WxApi and dims the
 * window while open; onDestroy dismisses it if it is still showing.
 */
package meta.uemapp.gfy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.ActivityNoticeBinding;
import meta.uemapp.gfy.databinding.ItemPopBinding;
import meta.uemapp.gfy.model.NoticeFileModel;
import meta.uemapp.gfy.model.NoticeModel;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.util.IconFontUtil;
import meta.uemapp.gfy.util.SizeUtils;
import meta.uemapp.gfy.viewmodel.NoticeDetailViewModel;
import meta.uemapp.gfy.wxapi.WxApi;

public class NoticeActivity extends BaseActivity {

    ActivityNoticeBinding mBinding;

    /**
     * Maps an img src from the notice HTML to its loaded Drawable; an entry appears only once
     * Glide finishes, and it lets each re-render reuse images already fetched.
     */
    Map<String, Drawable> mDrawableMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_notice, null, false);
        NoticeDetailViewModel.Factory factory = new NoticeDetailViewModel.Factory();
        mViewModel = new ViewModelProvider(this, factory).get(NoticeDetailViewModel.class);
        setContentView(mBinding.getRoot());
        String noticeId = getIntent().getStringExtra("noticeId");
        // Without an id nothing can be loaded, so the screen closes before any listener or request
        // is set up.
        if (TextUtils.isEmpty(noticeId)) {
            finish();
            AppGlobal.toast("noticeId 为空");
            return;
        }
        mBinding.back.setOnClickListener(v -> finish());
        mBinding.share.setText(IconFontUtil.get("aui-icon-menu"));
        mBinding.share.setTypeface(IconFontUtil.getTTF(mContext));
        mBinding.share.setOnClickListener(v -> {
            share(noticeId);
        });
        getNotice(noticeId);
        getNoticeFile(noticeId);
    }

    private PopupWindow mPopupWindow;

    @Override
    protected void onDestroy() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    public void share(String noticeId) {
        // Built once and reused; the click handler captures the noticeId of this first call, which
        // stays the same for the activity's life.
        if (mPopupWindow == null) {
            ItemPopBinding binding = ItemPopBinding.inflate(getLayoutInflater());

            mPopupWindow = new PopupWindow(binding.getRoot(), WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            binding.icon.setText(IconFontUtil.get("aui-icon-share"));
            binding.icon.setTypeface(IconFontUtil.getTTF(mContext));
            binding.getRoot().setOnClickListener(v -> {
                try {
                    // Builds the share link from the fixed notice page path plus noticeId. An
                    // IOException from the share call is shown as a toast, and the popup is
                    // dismissed either way.
                    WxApi.wxShareUrl(1,
                            "https://union.example/Notice/NoticeItem.aspx?noticeId=" + noticeId,
                            "工会动态",
                            "查看详情",
                            null);
                } catch (IOException e) {
                    e.printStackTrace();
                    AppGlobal.toast(e.getMessage());
                }
                mPopupWindow.dismiss();
            });

            mPopupWindow.setBackgroundDrawable(null);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setTouchable(true);
            // Restores full window alpha however the popup closes, including a touch outside it,
            // undoing the dimming applied after showAsDropDown.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }
        // A second tap while the popup is already up does nothing, so the dimming is not applied
        // again.
        if (mPopupWindow.isShowing()) {
            return;
        }
        // Anchored below the share icon and shifted 80dp left and 10dp down, with both offsets
        // converted to pixels for the current density.
        mPopupWindow.showAsDropDown(mBinding.share,
                -SizeUtils.dip2px(mContext, 80),
                SizeUtils.dip2px(mContext, 10));
        setBackgroundAlpha(0.5f);
    }

    /**
     * Changes the alpha of the whole activity window: 0.5f while the popup is open, 1f when it
     * closes.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = bgAlpha;
        getWindow().setAttributes(params);
    }

    NoticeModel mModel;
    /**
     * Kept in a field because the Glide callback parses the content again with this same getter.
     */
    Html.ImageGetter mImageGetter;

    private NoticeDetailViewModel mViewModel;

    public void getNotice(String noticeId) {
        mViewModel.getNoticeModel(noticeId)
                .observe(this, entity -> {
                    if (entity.getSuccess()) {
                        // Stores the result in mModel as well as binding it, since the image
                        // callbacks read mModel.getContent() later.
                        mBinding.setModel(mModel = entity.getResultData());
                        // Html.fromHtml calls getDrawable for each img src. A cached source
                        // returns its Drawable; otherwise a Glide load starts and the method
                        // returns the cache lookup, which is still null at that point.
                        mImageGetter = new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(final String source) {
                                if (mDrawableMap.get(source) != null) {
                                    return mDrawableMap.get(source);
                                }
                                GlideApp.with(mContext).asDrawable()
                                        .load("https://union.example/" + source)
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                // Bounds are set to the image's intrinsic size
                                                // because Html lays the drawable out by its bounds.
                                                // The content is then parsed again, and this time
                                                // the getter finds the new entry; for example,
                                                // content with two images is parsed once up front
                                                // and again after each load completes.
                                                mDrawableMap.put(source, resource);

                                                mDrawableMap.get(source)
                                                        .setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                                mBinding.content.invalidate();
                                                mBinding.content.setText(Html.fromHtml(mModel.getContent(), mImageGetter, null));
                                            }
                                        });
                                return mDrawableMap.get(source);
                            }
                        };
                        mBinding.content.setText(Html.fromHtml(mModel.getContent(), mImageGetter, null));
                        // The date glyph uses the font from getMetaTTF, not the one used for the
                        // share icon.
                        mBinding.icDate.setTypeface(IconFontUtil.getMetaTTF(mContext));
                        mBinding.icDate.setText(IconFontUtil.get("icon-riqi"));
                    } else {
                        AppGlobal.toast(entity.getMessage());
                    }
                });
    }

    public void getNoticeFile(String noticeId) {
        mViewModel.getNoticeFile(noticeId)
                .observe(this, entity -> {
                    if (entity.getSuccess()) {
                        // An empty or missing list returns before removeAllViews, so any views
                        // already in the container stay.
                        if (entity.getResultData() == null || entity.getResultData().size() == 0) {
                            return;
                        }
                        List<NoticeFileModel> list = entity.getResultData();
                        mBinding.noticeLl.removeAllViews();
                        for (NoticeFileModel noticeFileModel : list) {
                            // Each attachment URL is the site base plus its file id;
                            // AppUtil.isImgUrl decides whether it is shown inline or as a link.
                            String url = "https://union.example/" + noticeFileModel.getFileId();
                            if (AppUtil.isImgUrl(url)) {
                                ImageView imageView = new ImageView(mContext);
                                // Images use the color_eee colour as placeholder and on error, and
                                // get 4dp rounded corners.
                                GlideApp.with(mContext)
                                        .load(url)
                                        .placeholder(R.color.color_eee)
                                        .error(R.color.color_eee)
                                        .transform(new RoundedCorners(SizeUtils.dip2px(mContext, 4)))
                                        .into(imageView);
                                mBinding.noticeLl.addView(imageView);
                            } else {
                                TextView textView = new TextView(mContext);
                                textView.setTextColor(Color.parseColor("#0062cc"));
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                // The download glyph and the file name share one string, so the
                                // getMetaTTF font renders both.
                                textView.setText(IconFontUtil.get("icon-xiazai") + noticeFileModel.getFileName());
                                textView.setTypeface(IconFontUtil.getMetaTTF(mContext));
                                textView.setGravity(Gravity.CENTER);
                                textView.setOnClickListener(v -> {
                                    // Hands the URL to an app that handles ACTION_VIEW to open or
                                    // download the file.
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    mContext.startActivity(intent);
                                });
                                mBinding.noticeLl.addView(textView);
                            }
                        }
                    } else {
                        AppGlobal.toast(entity.getMessage());
                    }
                });
    }
}
