package meta.uemapp.common.utils

import android.app.Activity
import android.app.Dialog

import meta.uemapp.common.databinding.CommonCustomToastBinding

/**
 * Shows a message too long for the custom toast in the same look, as a dialog over the activity.
 * Like a toast it goes away by itself after two seconds; a touch outside closes it earlier.
 */
class CustomToastDialog(activity: Activity, style: Int, message: String) : Dialog(activity, style) {

    init {
        val binding = CommonCustomToastBinding.inflate(layoutInflater)
        binding.content.text = message
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
    }

    override fun show() {
        super.show()
        window?.decorView?.postDelayed({
            if (isShowing) dismiss()
        }, 2000)
    }
}
