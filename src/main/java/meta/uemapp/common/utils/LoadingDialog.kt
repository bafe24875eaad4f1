/*
 * Builds a modal progress box in code, with no layout file: a vertical column with a spinner above
 * a message view, on a translucent black rounded background, inside a dialog themed
 * NoTitleDialogStyle. The message view is created once with the dialog, and setMsg later changes
 * its text and visibility.
 */
package meta.uemapp.common.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import meta.uemapp.common.R
import meta.uemapp.common.ktx.dp2px
import meta.uemapp.common.ktx.visible

/**
 * A spinner with an optional message under it, on a dark rounded box. The message line is hidden
 * when the message is null or empty.
 */
class LoadingDialog(activity: Activity) : Dialog(activity, R.style.NoTitleDialogStyle) {

    private val msgView: TextView = TextView(activity).apply {
        setTextColor(Color.WHITE)
        textSize = 14F
        gravity = Gravity.CENTER
        // Starts hidden, so a dialog shown without calling setMsg displays only the spinner.
        visible = false
    }

    init {
        val padding = activity.dp2px(20F)
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            minimumWidth = activity.dp2px(100F)
            background = GradientDrawable().apply {
                // The colour string is ARGB, so alpha CC (204 of 255) lets the page show faintly
                // through the black box.
                setColor(Color.parseColor("#CC000000"))
                cornerRadius = activity.dp2px(8F).toFloat()
            }
            addView(ProgressBar(activity))
            addView(msgView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = activity.dp2px(10F)
            })
        }
        setContentView(root)
        // A touch outside the box does not dismiss it; the back key is not blocked here.
        setCanceledOnTouchOutside(false)
    }

    fun setMsg(msg: String?) {
        msgView.text = msg
        // setMsg("") hides the line just as null does, which also clears a message left from an
        // earlier call.
        msgView.visible = !msg.isNullOrEmpty()
    }
}
