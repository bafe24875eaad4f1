/*
 * Waits until the type filter list has items and a non-zero height. It then stores that height,
 * builds the type animators, moves the list above view and unregisters itself, so it does its work
 * only once.
 */
package meta.uemapp.gfy.business.service

import android.view.ViewTreeObserver

import meta.uemapp.gfy.databinding.ActivityServiceActBinding

class TypeRvLayoutListener(val binding: ActivityServiceActBinding, val activity: ServiceActActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {

        //当RecyclerView中没有item的时候也会调用该方法，故这里要判断一下
        if (binding.typeRv.height != 0 && activity.typeAdapter.data.isNotEmpty()) {

            activity.typeRvHeight = binding.typeRv.height
            activity.setupTypeAnimators()

            //初始时将列表移出可见区域
            binding.typeRv.translationY = -activity.typeRvHeight.toFloat()

            //不用了就移除监听,免得一直调用该方法
            binding.typeRv.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

    }

}
