/*
 * Serves rows for BaseQuickAdapter; getView fills its id cache lazily on first request, and
 * setText builds on it, returning the holder for chaining.
 */
package meta.uemapp.common.baseAdapter

import android.util.SparseArray
import android.view.View
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of BaseQuickAdapter. Looked-up child views are kept, so each id is searched once.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <V : View> getView(@IdRes viewId: Int): V {
        var view = views.get(viewId)
        // An id that is not found stores null, so it is searched again on each call.
        if (view == null) {
            view = itemView.findViewById(viewId)
            views.put(viewId, view)
        }
        return view as V
    }

    fun setText(@IdRes viewId: Int, value: CharSequence?): BaseViewHolder {
        getView<TextView>(viewId).text = value
        return this
    }
}
