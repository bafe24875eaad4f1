/*
 * Holds the application context for the common module. ToastUtils inflates its toast layouts and
 * shows its toasts with it, so the Application must set it before any toast is shown. From Java:
 * CommonInit.setContext(application);
 */
package meta.uemapp.common

import android.content.Context

object CommonInit {
    @JvmStatic
    lateinit var context: Context
}
