package meta.uemapp.common.baseAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list, one layout per row. Subclasses fill a row in convert.
 * Load more: once a listener is set, binding the last row asks for the next page, once, until
 * loadMoreComplete (more pages may follow) or loadMoreEnd (no more pages) is called. setNewData
 * starts over.
 */
abstract class BaseQuickAdapter<T, K : BaseViewHolder>(@LayoutRes private val layoutResId: Int, data: List<T>?) :
    RecyclerView.Adapter<K>() {

    fun interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    fun interface RequestLoadMoreListener {
        fun onLoadMoreRequested()
    }

    var data: MutableList<T> = data?.toMutableList() ?: mutableListOf()
        private set

    private var mOnItemClickListener: OnItemClickListener? = null
    private var mRequestLoadMoreListener: RequestLoadMoreListener? = null
    private var mRecyclerView: RecyclerView? = null

    /**
     * False turns load more off even when a listener is set.
     */
    protected var mLoadMoreEnable = true
    private var mLoading = false //正在加载下一页
    private var mLoadMoreEnd = false //没有更多数据

    protected abstract fun convert(helper: K, item: T)

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    fun setOnLoadMoreListener(listener: RequestLoadMoreListener?, recyclerView: RecyclerView) {
        mRequestLoadMoreListener = listener
        mRecyclerView = recyclerView
    }

    fun getItem(position: Int): T? {
        return if (position >= 0 && position < data.size) data[position] else null
    }

    fun setNewData(newData: List<T>?) {
        data = newData?.toMutableList() ?: mutableListOf()
        mLoading = false
        mLoadMoreEnd = false
        notifyDataSetChanged()
    }

    fun addData(newData: Collection<T>) {
        val start = data.size
        data.addAll(newData)
        notifyItemRangeInserted(start, newData.size)
    }

    //本页加载完成，还有更多
    fun loadMoreComplete() {
        mLoading = false
    }

    //全部加载完成
    fun loadMoreEnd() {
        mLoading = false
        mLoadMoreEnd = true
    }

    override fun getItemCount(): Int = data.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        val holder = BaseViewHolder(view) as K
        view.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                mOnItemClickListener?.onItemClick(this, it, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        convert(holder, data[position])
        if (position == itemCount - 1) autoLoadMore()
    }

    private fun autoLoadMore() {
        val listener = mRequestLoadMoreListener ?: return
        if (!mLoadMoreEnable || mLoading || mLoadMoreEnd) return
        mLoading = true
        // The adapter must not change while a row is being bound, so the request is posted.
        val recyclerView = mRecyclerView
        if (recyclerView != null) {
            recyclerView.post { listener.onLoadMoreRequested() }
        } else {
            listener.onLoadMoreRequested()
        }
    }
}
