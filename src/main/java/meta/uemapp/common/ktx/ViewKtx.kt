package meta.uemapp.common.ktx

import android.view.View

/**
 * true is VISIBLE, false is GONE.
 */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
