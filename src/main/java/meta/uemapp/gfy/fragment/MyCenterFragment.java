/*
 * Builds the personal center screen and keeps it filled from MyCenterViewModel. onCreateView reads
 * the page URL and CAS flag from the arguments that newInstance set, wires each entry to open its
 * portal page, and calls initData, which also runs on pull-to-refresh. Each loader observes one
 * view model call and fills or hides its own section. onAttach requires a host that implements
 * OnPopupChangedListener, which initData tells about the current page. onAttach also registers the
 * image picker whose result feeds uploadAvatar, which re-fetches the user info on success.
 */
package meta.uemapp.gfy.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import meta.mhelper.FileHelper;
import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.adapter.CenterCouponAdapter;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.FragmentMyCenterBinding;
import meta.uemapp.gfy.model.CenterConsultModel;
import meta.uemapp.gfy.model.CenterCountModel;
import meta.uemapp.gfy.model.CenterCouponModel;
import meta.uemapp.gfy.model.CenterDotModel;
import meta.uemapp.gfy.model.CenterUserModel;
import meta.uemapp.gfy.network.ApiPath;
import meta.uemapp.gfy.util.ActivityManager;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.viewmodel.MyCenterViewModel;

/**
 * 个人中心: user data, counts, order dots, consulting and coupons from MyCenterViewModel; every
 * entry opens its portal page in WebActivity.
 */
public class MyCenterFragment extends BaseFragment {
    /**
     * Set in onCreateView; every loader callback writes through it, so none may run before the
     * view exists.
     */
    private FragmentMyCenterBinding mBinding;
    private MyCenterViewModel mViewModel;
    private CenterCouponAdapter mCouponAdapter;
    /**
     * Starts empty so the adapter has a list at creation; getCenterCoupon later replaces it and
     * passes the new list with setList.
     */
    private List<CenterCouponModel.CenterCouponInfo> mCouponList = new ArrayList<>();
    /**
     * Page URL from the arguments, sent to the host on each initData.
     */
    private String mPageUrl;
    /**
     * Set for the CAS variant of the center route (RouteUtil.isCenterCas).
     */
    private boolean mIsCas;
    private OnPopupChangedListener mOnPopupChangedListener;
    /**
     * Registered in onAttach, before the fragment is created, as the activity result API requires;
     * the avatar click launches it.
     */
    private ActivityResultLauncher<String> mAvatarLauncher;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnPopupChangedListener) {
            mOnPopupChangedListener = (OnPopupChangedListener) context;
        } else {
            // The host activity has to implement OnPopupChangedListener, or attaching fails.
            throw new RuntimeException(context.toString() + " must implement OnPopupChangedListener");
        }

        // 选择头像后上传
        mAvatarLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) {
                uploadAvatar(uri);
            }
        });
    }

    public static MyCenterFragment newInstance(String itemUrl, boolean isCas) {
        MyCenterFragment fragment = new MyCenterFragment();
        Bundle args = new Bundle();
        // Both values go into the arguments so they survive the fragment being recreated;
        // onCreateView reads them back.
        args.putString(FragmentConstants.TAG, itemUrl);
        args.putBoolean(FragmentConstants.IS_CAS, isCas);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments, mPageUrl stays null and mIsCas stays false.
        if (args != null) {
            mPageUrl = args.getString(FragmentConstants.TAG);
            mIsCas = args.getBoolean(FragmentConstants.IS_CAS);
        }

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_center, container, false);

        MyCenterViewModel.Factory factory = new MyCenterViewModel.Factory();
        // Scoped to this fragment, so the same view model comes back across configuration changes.
        mViewModel = new ViewModelProvider(this, factory).get(MyCenterViewModel.class);
        mBinding.setViewModel(mViewModel);
        // Needed for LiveData used in the layout's expressions to update the views.
        mBinding.setLifecycleOwner(this);

        // Pull-to-refresh reloads every section, but only getUserInfo's callback stops the
        // spinner.
        mBinding.swipe.setOnRefreshListener(this::initData);

        mBinding.couponRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCouponAdapter = new CenterCouponAdapter(getActivity(), mCouponList);
        mBinding.couponRv.setAdapter(mCouponAdapter);

        mBinding.back.setOnClickListener(v -> requireActivity().onBackPressed());
        // The picker is limited to image MIME types; a cancelled pick yields a null uri, which the
        // callback in onAttach ignores.
        mBinding.avatar.setOnClickListener(v -> mAvatarLauncher.launch("image/*"));

        // 各入口打开对应的门户页面
        mBinding.msg.setOnClickListener(v -> openPage(ApiPath.CENTER_MSG));
        mBinding.userInfo.setOnClickListener(v -> openPage(ApiPath.CENTER_PERSONAL));
        mBinding.myPointRoot.setOnClickListener(v -> openPage(ApiPath.CENTER_POINT));
        mBinding.myCouponRoot.setOnClickListener(v -> openPage(ApiPath.CENTER_COUPON));
        mBinding.myMedalRoot.setOnClickListener(v -> openPage(ApiPath.MSG_MY_MEDAL));
        mBinding.consultAvailableRoot.setOnClickListener(v -> openPage(ApiPath.CENTER_CONSULT));
        mBinding.consultWaitRoot.setOnClickListener(v -> openPage(ApiPath.CENTER_CONSULT_WAIT));
        mBinding.consultCompleteRoot.setOnClickListener(v -> openPage(ApiPath.CENTER_CONSULT_COMPLETE));
        mBinding.allOrder.setOnClickListener(v -> openPage(ApiPath.ORDER));
        mBinding.waitPayRoot.setOnClickListener(v -> openPage(ApiPath.ORDER_WAIT_PAY));
        mBinding.waitDeliverRoot.setOnClickListener(v -> openPage(ApiPath.ORDER_WAIT_DELIVER));
        mBinding.waitReceiveRoot.setOnClickListener(v -> openPage(ApiPath.ORDER_WAIT_RECEIVE));
        mBinding.afterSalesRoot.setOnClickListener(v -> openPage(ApiPath.ORDER_AFTER_SALES));
        // The coupon link and the coupon count tile open the same page; myMedal and myPoint
        // likewise repeat their tiles' targets.
        mBinding.allCoupon.setOnClickListener(v -> openPage(ApiPath.CENTER_COUPON));
        mBinding.myCard.setOnClickListener(v -> openPage(ApiPath.CENTER_CARD));
        mBinding.myMedal.setOnClickListener(v -> openPage(ApiPath.MSG_MY_MEDAL));
        mBinding.myPoint.setOnClickListener(v -> openPage(ApiPath.CENTER_POINT));
        mBinding.myAddress.setOnClickListener(v -> openPage(ApiPath.CENTER_ADDRESS));
        mBinding.payPwd.setOnClickListener(v -> openPage(ApiPath.CENTER_PAY_PWD));
        mBinding.memberRecharge.setOnClickListener(v -> openPage(ApiPath.CENTER_RECHARGE));
        mBinding.service.setOnClickListener(v -> openPage(ApiPath.CENTER_SERVICE));
        mBinding.setting.setOnClickListener(v -> openPage(ApiPath.CENTER_SETTING));
        mBinding.customer.setOnClickListener(v -> openPage(ApiPath.CENTER_CUSTOMER));

        // Both destructive actions ask first; only the positive button runs the action, after
        // dismissing the dialog.
        mBinding.clearCache.setOnClickListener(v -> new AlertDialog.Builder(mContext, R.style.BaseDialog)
                .setTitle("询问")
                .setMessage("确定要清除缓存吗？")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确认", (dialog, which) -> {
                    dialog.dismiss();
                    clearCache();
                }).create().show());

        mBinding.userDisabled.setOnClickListener(v -> new AlertDialog.Builder(mContext, R.style.BaseDialog)
                .setTitle("询问")
                .setMessage("注销后账号将无法登录，确定要注销吗？")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确认", (dialog, which) -> {
                    dialog.dismiss();
                    setUserDisabled();
                }).create().show());

        // Runs after every view and listener is set up, because each loader writes to views in
        // mBinding.
        initData();

        return mBinding.getRoot();
    }

    public void openPage(String url) {
        // The ApiPath constant goes to WebActivity.start unchanged.
        WebActivity.start(getActivity(), url);
    }

    public void initData() {
        // Each call subscribes to its own view model result and updates only its own section, so a
        // failed call leaves the other sections as they are.
        getUserInfo();
        getCenterCount();
        getCenterDot();
        getConsult();
        getCenterCoupon();
        getMyNoticeCount();

        // The host is told the current page on every load, including pull-to-refresh.
        if (mOnPopupChangedListener != null) {
            mOnPopupChangedListener.onPageChanged(mPageUrl);
        }
    }

    public void getUserInfo() {
        mViewModel.getUserInfo().observe(getViewLifecycleOwner(), model -> {
            // Stopped whatever the result, which ends the pull-to-refresh spinner.
            mBinding.swipe.setRefreshing(false);
            if (model.success && model.data != null) {
                CenterUserModel user = model.data;
                mBinding.userName.setText(user.getUserName());
                mBinding.phone.setText(user.getMobilePhone());
                mBinding.company.setText(user.getCompanyName());
                mBinding.department.setText(user.getDepartment());
                // An empty or null photo name skips Glide and leaves the current avatar in place.
                if (!TextUtils.isEmpty(user.getPhotoFileName())) {
                    GlideApp.with(MyCenterFragment.this)
                            .load(AppUtil.getRealUrl(user.getPhotoFileName()))
                            .placeholder(R.color.color_eee)
                            .error(R.color.color_eee)
                            .circleCrop()
                            .into(mBinding.avatar);
                }
            } else {
                // On failure the user fields keep their previous text.
                AppGlobal.toast(model.message);
            }
        });
    }

    public void getCenterCount() {
        mViewModel.getCenterCount().observe(getViewLifecycleOwner(), model -> {
            if (model.success && model.data != null) {
                CenterCountModel count = model.data;
                // 未开通积分时隐藏积分入口
                int pointVisibility = Boolean.FALSE.equals(count.getPointsEnabeld()) ? View.GONE : View.VISIBLE;
                // Only an explicit false from getPointsEnabeld hides both point entries; null
                // counts as enabled.
                mBinding.myPointRoot.setVisibility(pointVisibility);
                mBinding.myPoint.setVisibility(pointVisibility);
                // Example: 12.5 shows as 12.5, 3.0 as 3, 2.456 as 2.46, and a null count as 0.
                mBinding.myPointTv.setText(new DecimalFormat("0.##").format(count.getPointsCount() == null ? 0D : count.getPointsCount()));
                mBinding.myCouponTv.setText(String.valueOf(count.getCouponCount() == null ? 0 : count.getCouponCount()));
                mBinding.myMedalTv.setText(String.valueOf(count.getMedalCount() == null ? 0 : count.getMedalCount()));
            }
        });
    }

    public void getCenterDot() {
        mViewModel.getCenterDot().observe(getViewLifecycleOwner(), model -> {
            if (model.success && model.data != null) {
                CenterDotModel dot = model.data;
                // Each status dot is set on its own, so a null count hides only that dot.
                setDot(mBinding.waitPayDot, dot.getDelayPay());
                setDot(mBinding.waitDeliverDot, dot.getDelaySend());
                setDot(mBinding.waitReceiveDot, dot.getDelayRecive());
            }
        });
    }

    /**
     * The dot shows the count and is hidden when there is none.
     */
    private void setDot(TextView dotView, Integer count) {
        // Example: null or 0 hides the dot, 5 shows 5, and 120 shows 99+.
        if (count != null && count > 0) {
            dotView.setText(count > 99 ? "99+" : String.valueOf(count));
            dotView.setVisibility(View.VISIBLE);
        } else {
            dotView.setVisibility(View.GONE);
        }
    }

    public void getConsult() {
        mViewModel.getConsult().observe(getViewLifecycleOwner(), model -> {
            // Only an explicit true shows the block; a failure, missing data or a null flag hides
            // it.
            if (model.success && model.data != null && Boolean.TRUE.equals(model.data.getShow())) {
                CenterConsultModel consult = model.data;
                mBinding.consultRoot.setVisibility(View.VISIBLE);
                // The remaining count arrives as a string, so empty or null falls back to the text
                // 0.
                mBinding.consultAvailable.setText(TextUtils.isEmpty(consult.getPsycSurplusCount()) ? "0" : consult.getPsycSurplusCount());
                mBinding.consultWait.setText(String.valueOf(consult.getPsycConsultingCount() == null ? 0 : consult.getPsycConsultingCount()));
                mBinding.consultComplete.setText(String.valueOf(consult.getPsycCompletedCount() == null ? 0 : consult.getPsycCompletedCount()));
            } else {
                mBinding.consultRoot.setVisibility(View.GONE);
            }
        });
    }

    public void getCenterCoupon() {
        mViewModel.getCenterCoupon().observe(getViewLifecycleOwner(), model -> {
            // A failure or a null list is treated as empty, so the empty hint shows instead of
            // stale coupons.
            List<CenterCouponModel.CenterCouponInfo> list = model.success && model.data != null ? model.data.getList() : null;
            mCouponList = list == null ? new ArrayList<>() : list;
            // The field is replaced rather than filled, so the adapter only sees the new list
            // through setList.
            mCouponAdapter.setList(mCouponList);
            boolean empty = mCouponList.isEmpty();
            mBinding.couponRv.setVisibility(empty ? View.GONE : View.VISIBLE);
            mBinding.emptyCoupon.setVisibility(empty ? View.VISIBLE : View.GONE);
        });
    }

    public void getMyNoticeCount() {
        mViewModel.getMyNoticeCount().observe(getViewLifecycleOwner(), model -> {
            if (model.success) {
                // On failure the dot keeps its previous state.
                setDot(mBinding.noticeDot, model.data);
            }
        });
    }

    /**
     * The picked image is sent as Base64 JPEG, scaled to at most 800px on its long side.
     */
    public void uploadAvatar(Uri uri) {
        String imageBase;
        // try-with-resources closes the stream on every path, including the early return.
        try (InputStream in = requireActivity().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                AppGlobal.toast("图片读取失败");
                return;
            }
            // Example: a 4000x3000 image gives scale 800/4000 = 0.2 and is resized to 800x600; a
            // 640x480 image gives 1 and is left as is.
            float scale = Math.min(1f, 800f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality is 80, and NO_WRAP keeps the Base64 text on one line without line breaks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            imageBase = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any read or decode error shows the same toast and returns before the loading dialog
            // appears.
            e.printStackTrace();
            AppGlobal.toast("图片读取失败");
            return;
        }
        showLoading("上传中...");
        mViewModel.uploadAvatar(imageBase).observe(getViewLifecycleOwner(), model -> {
            hideLoading();
            if (model.success) {
                AppGlobal.toast("头像修改成功");
                // Re-fetching the user info loads the new avatar into the header.
                getUserInfo();
            } else {
                AppGlobal.toast(model.message);
            }
        });
    }

    /**
     * 清除缓存: cache and temp files and the WebView cache; the login stays.
     */
    public void clearCache() {
        FileHelper.deleteFolder(mContext.getCacheDir().getPath(), false);
        FileHelper.deleteFolder(AppGlobal.get_appPathTempFiles(), false);
        // The WebView cache is shared across the app, so a throwaway WebView clears it; true also
        // removes the disk files.
        new WebView(mContext).clearCache(true);
        AppGlobal.toast("清除成功");
    }

    /**
     * 注销账号: on success the user is logged out and sent to login.
     */
    public void setUserDisabled() {
        showLoading();
        // Loading is hidden before the result is checked, so it closes on both success and
        // failure.
        mViewModel.setUserDisabled().observe(getViewLifecycleOwner(), entity -> {
            hideLoading();
            if (entity.getSuccess()) {
                AppGlobal.toast("注销成功");
                ActivityManager.getInstance().startLogin(null, false, false);
            } else {
                AppGlobal.toast(entity.getMessage());
            }
        });
    }
}
