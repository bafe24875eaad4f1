/*
 * Top-level helpers used with ToastUtils: a weak link to the current activity, fold-aware dp
 * conversion, a fold check based on the initial screen width, and toast shortcuts that default to
 * a short duration.
 */
package meta.uemapp.common.utils

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import java.lang.ref.WeakReference

import android.app.Activity

import me.jessyan.autosize.AutoSizeConfig

import meta.uemapp.common.ktx.dp2px

/**
 * Held weakly so this link does not keep a finished activity in memory. ToastUtils treats null the
 * same as a finishing activity.
 */
var commonActivity: WeakReference<Activity>? = null

fun Context.foldDp(dp: Float): Int {
    // On screens wider than 525 dp, sizes are scaled by 525/375 = 1.4. For example, 10 dp becomes
    // dp2px(14).
    return if (AutoSizeConfig.getInstance().initScreenWidthDp > foldDesignDp) dp2px(dp * foldDesignDp / 375) else dp2px(dp)
}

fun errorToast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
    ToastUtils.showErrorToast(message, duration)
}

fun normalToast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
    if (TextUtils.isEmpty(message)) return
    ToastUtils.showToast(message, duration)
}

fun toast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
    // Null or empty text is dropped before anything is posted. errorToast and successToast skip
    // this check.
    if (TextUtils.isEmpty(message)) return
    ToastUtils.showCustomToast(message, duration)
}

fun successToast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
    ToastUtils.showSuccessToast(message, duration)
}

fun normalToast(messageId: Int, duration: Int = Toast.LENGTH_SHORT) {
    ToastUtils.showToast(messageId, duration)
}

fun toast(messageId: Int, duration: Int = Toast.LENGTH_SHORT) {
    ToastUtils.showCustomToast(messageId, duration)
}

const val foldDesignDp = 525

/**
 * This uses 600 dp as the limit, while foldDp scales above 525 dp.
 */
fun isFold() = AutoSizeConfig.getInstance().initScreenWidthDp > 600
