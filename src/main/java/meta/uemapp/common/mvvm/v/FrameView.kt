package meta.uemapp.common.mvvm.v

import androidx.viewbinding.ViewBinding

/**
 * The three steps BaseFrameActivity runs in onCreate, in this order.
 */
interface FrameView<VB : ViewBinding> {

    //初始化视图，在绑定的布局上执行
    fun VB.initView()

    //注册LiveData观察
    fun initObserve()

    //请求初始数据
    fun initRequestData()
}
