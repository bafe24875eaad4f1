/*
 * Scales dp by the display density; 10dp at 2.75 gives 27.5+0.5, truncated to 28.
 */
package meta.uemapp.common.ktx

import android.content.Context
import android.util.TypedValue

//dp转px，四舍五入
fun Context.dp2px(dp: Float): Int {
    return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics) + 0.5f).toInt()
}
