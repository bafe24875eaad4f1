/*
 * Shows toasts from any thread by posting them to a shared main-thread handler. The error and
 * success toasts, and custom toasts of 24 characters or fewer, are posted with a 100 ms delay.
 * They inflate their own layouts using CommonInit.context. A custom message longer than 24
 * characters is shown instead as a dialog over the activity held in commonActivity. If there is no
 * such activity, or it is finishing, a plain toast is shown. Every exception inside a posted block
 * is caught and printed, so a failed toast shows nothing.
 */
package meta.uemapp.common.utils

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast

import meta.uemapp.common.CommonInit
import meta.uemapp.common.R
import meta.uemapp.common.databinding.CommonCustomToastBinding
import meta.uemapp.common.databinding.CommonToastViewBinding

object ToastUtils {
    /**
     * Bound to the main looper, so toasts queued from background threads are shown on the UI
     * thread.
     */
    @JvmField
    val sHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * 自定义的Toast
     * @param message
     */
    fun showCustomToast(message: String?, duration: Int) {
        // A 30-character message takes this branch. It is posted to the handler without the
        // delay, and uses a dialog because the toast layout only fits two 12-character
        // lines.
        if (message != null && message.length > 24) {
            sHandler.post {
                try {
                    val activity = commonActivity?.get()
                    if (activity == null || activity.isFinishing) {
                        showToast(message, duration)
                    } else {
                        CustomToastDialog(activity, R.style.NoTitleDialogStyle, message).show()
                    }
                } catch (e: Exception) {
                    //捕获未知异常
                    e.printStackTrace()
                }
            }
            return
        }
        sHandler.postDelayed({
            try {
                val toast = Toast(CommonInit.context)
                val bindingActivity: CommonCustomToastBinding = CommonCustomToastBinding.inflate(LayoutInflater.from(CommonInit.context))
                var theMessage = message
                // Inserts a line break after 12 characters. For example, a 20-character message
                // becomes 12 characters, a newline, then the other 8. Messages of 12 characters or
                // fewer are left as they are.
                if (theMessage != null && theMessage.length > 12) {
                    theMessage = theMessage.substring(0, 12) + "\n" + theMessage.substring(12)
                }
                bindingActivity.content.text = theMessage
                toast.view = bindingActivity.root
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.duration = duration
                toast.show()
            } catch (e: Exception) {
                //捕获未知异常
                e.printStackTrace()
            }
        }, 100)
    }

    /**
     * 错误的提示
     * @param message
     */
    fun showErrorToast(message: String?, duration: Int) {
        sHandler.postDelayed({
            try {
                val toast = Toast(CommonInit.context)
                val bindingActivity: CommonToastViewBinding = CommonToastViewBinding.inflate(LayoutInflater.from(CommonInit.context))
                // Error and success toasts use the same layout and differ only in this icon.
                bindingActivity.icon.setImageResource(R.mipmap.common_ic_close)
                bindingActivity.normalMsg.text = message
                toast.view = bindingActivity.root
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.duration = duration
                toast.show()
            } catch (e: Exception) {
                //捕获未知异常
                e.printStackTrace()
            }
        }, 100)
    }

    /**
     * 成功的提示
     * @param message
     */
    fun showSuccessToast(message: String?, duration: Int) {
        sHandler.postDelayed({
            try {
                val toast = Toast(CommonInit.context)
                val bindingActivity: CommonToastViewBinding = CommonToastViewBinding.inflate(LayoutInflater.from(CommonInit.context))
                bindingActivity.icon.setImageResource(R.mipmap.common_ic_finish)
                bindingActivity.normalMsg.text = message
                toast.view = bindingActivity.root
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.duration = duration
                toast.show()
            } catch (e: Exception) {
                //捕获未知异常
                e.printStackTrace()
            }
        }, 100)
    }

    /**
     * 正常的提示
     * @param message
     */
    fun showToast(message: String?, duration: Int) {
        sHandler.post {
            try {
                // A null message is dropped quietly, with no toast.
                if (message != null) {
                    Toast.makeText(CommonInit.context, message, duration).show()
                }
            } catch (e: Exception) {
                //捕获未知异常
                e.printStackTrace()
            }
        }
    }

    /**
     * 正常的提示
     * @param messageID
     */
    fun showToast(messageID: Int, duration: Int) {
        sHandler.post {
            try {
                // An unknown resource id makes getString throw. The catch below prints the error
                // and no toast appears.
                val message = CommonInit.context.getString(messageID)
                Toast.makeText(CommonInit.context, message, duration).show()
            } catch (e: Exception) {
                //捕获未知异常
                e.printStackTrace()
            }
        }
    }

    /**
     * 自定义的Toast
     * @param messageId
     */
    fun showCustomToast(messageId: Int, duration: Int) {
        sHandler.post {
            try {
                val message =CommonInit.context.getString(messageId)
                // The string overload may post a second time, so this toast shows at least 100 ms
                // after the id is resolved.
                showCustomToast(message, duration)
            } catch (e: Exception) {
                //捕获未知异常
                e.printStackTrace()
            }
        }
    }
}
