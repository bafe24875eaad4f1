package meta.uemapp.gfy.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.dialog.CouponNormalDialog;
import meta.uemapp.gfy.dialog.SignDialog;
import meta.uemapp.gfy.dialog.WelfareMedalDialog;
import meta.uemapp.gfy.model.SignModel;
import meta.uemapp.gfy.model.SignSuccessModel;
import meta.uemapp.gfy.model.WelfareInfo;
import meta.uemapp.gfy.model.WelfareMedalModel;
import meta.uemapp.gfy.model.WelfareModel;
import meta.uemapp.gfy.viewmodel.BaseViewModel;

/**
 * 页面调起的福利弹窗，流程与 MainActivity.showWelfareDialog 相同：
 * 勋章福利先取勋章信息再弹勋章窗，否则弹券窗；确认后按签名配置签名，再领取。
 */
public class CouponDialogUtil {

    public static void showCouponDialog(Activity activity, WelfareModel model) {
        LifecycleOwner owner = (LifecycleOwner) activity;
        BaseViewModel viewModel = new BaseViewModel();
        WelfareInfo info = model.getList();
        if (!TextUtils.isEmpty(info.getWelfareMedalId())) {
            viewModel.getMedalInfo(info.getWelfareApplyId()).observe(owner, entity -> {
                if (entity.getSuccess()) {
                    WelfareMedalModel.MedalInfo medalInfo = entity.getResultData().getMedal();
                    if (medalInfo == null) {
                        AppGlobal.toast("信息丢失");
                        return;
                    }
                    WelfareMedalDialog medalDialog = new WelfareMedalDialog(activity, R.style.PrivacyDialogStyle, medalInfo);
                    medalDialog.setOnConfirmListener(() -> getSignature(activity, viewModel, info.getWelfareApplyId()));
                    medalDialog.show();
                } else {
                    AppGlobal.toast(entity.getMessage());
                }
            });
        } else {
            CouponNormalDialog dialog = new CouponNormalDialog(activity, R.style.PrivacyDialogStyle, model);
            dialog.setOnConfirmListener(() -> getSignature(activity, viewModel, info.getWelfareApplyId()));
            dialog.show();
        }
    }

    private static void getSignature(Activity activity, BaseViewModel viewModel, String welfareApplyId) {
        LifecycleOwner owner = (LifecycleOwner) activity;
        viewModel.getSignature().observe(owner, model -> {
            if (model.data != null) {
                SignModel signModel = model.data;
                // 1 表示需要签名，先上传签名再领取
                if (signModel.getIsSignatureReceiveCoupon() == 1) {
                    SignDialog signDialog = new SignDialog(activity, R.style.PrivacyDialogStyle);
                    signDialog.setOnConfirmListener(signPath -> {
                        viewModel.setSignature(signPath).observe(owner, model1 -> {
                            if (model1.data != null) {
                                SignSuccessModel successModel = model1.data;
                                receiveWelfare(activity, viewModel, welfareApplyId, successModel.getFileName());
                            } else {
                                AppGlobal.toast("保存签名失败");
                            }
                        });
                    });
                    signDialog.show();
                } else {
                    receiveWelfare(activity, viewModel, welfareApplyId, "");
                }
            } else {
                AppGlobal.toast("获取签名信息失败");
            }
        });
    }

    private static void receiveWelfare(Activity activity, BaseViewModel viewModel, String welfareApplyId, String signPath) {
        AppGlobal.toast("领取中...");
        viewModel.receiveWelfare(welfareApplyId, signPath).observe((LifecycleOwner) activity, entity -> {
            if (entity.getSuccess()) {
                AppGlobal.toast("领取成功");
            } else {
                AppGlobal.toast("领取出现异常，请联系客服人员！");
            }
        });
    }
}
