/*
 * Waits for the status filter list to have items and a height. It then stores the height, builds
 * the status animators, hides the list above view and unregisters itself.
 */
package meta.uemapp.gfy.business.service

import android.view.ViewTreeObserver

import meta.uemapp.gfy.databinding.ActivityServiceActBinding

//布局变化后的监听器。在获取状态筛选列表高度以创建动画时使用
class StatusRvLayoutListener(val binding: ActivityServiceActBinding, val activity: ServiceActActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {

        //当RecyclerView中没有item的时候也会调用该方法，故这里要判断一下
        if (binding.statusRv.height != 0 && activity.statusAdapter.data.isNotEmpty()) {

            activity.statusRvHeight = binding.statusRv.height

            // The animators read statusRv.height, so they are built only after the check
            // guarantees it is non-zero.
            activity.setupStatusAnimators()

            //初始时将列表移出可见区域
            binding.statusRv.translationY = -activity.statusRvHeight.toFloat()

            //不用了就移除监听,免得一直调用该方法
            binding.statusRv.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

}
