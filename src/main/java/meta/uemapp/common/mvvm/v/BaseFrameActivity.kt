/*
 * Base activity that builds its view binding through BindingReflex from the runtime class and its
 * layoutInflater, makes that binding's root the content view, applies a white status and
 * navigation bar, then calls initView, initObserve and initRequestData in that order. Every
 * finger-up touch is logged with raw screen coordinates. On the main thread, every resource lookup
 * first adapts screen density. A single loading dialog is created on first use and reused.
 */
package meta.uemapp.common.mvvm.v

import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.MotionEvent

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.gyf.immersionbar.ImmersionBar

import me.jessyan.autosize.AutoSizeCompat

import meta.uemapp.common.mvvm.vm.BaseViewModel
import meta.uemapp.common.utils.BindingReflex
import meta.uemapp.common.utils.LoadingDialog
import meta.uemapp.common.utils.foldDesignDp
import meta.uemapp.common.utils.isFold

abstract class BaseFrameActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity(), FrameView<VB> {

    var mLoadingDialog: LoadingDialog? = null

    abstract val mViewModel: VM

    /**
     * NONE mode skips locking, so the binding must only be read from the main thread; its first
     * read is in onCreate.
     */
    val mBinding by lazy(LazyThreadSafetyMode.NONE) {
        BindingReflex.reflexViewBinding<VB>(javaClass, layoutInflater)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            Log.i("tracker--dispatchTouchEvent", "${ev.rawX}_${ev.rawY}")
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getResources(): Resources {
        // Density is only adapted on the main thread. Wide screens use the fold design width of
        // 525; all others use the global AutoSize settings.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (isFold()) {
                AutoSizeCompat.autoConvertDensity(super.getResources(), foldDesignDp.toFloat(), true)
            } else {
                AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            }
        }
        return super.getResources()
    }

    open fun hidLoadingDialog() {
        mLoadingDialog?.dismiss()
    }

    open fun initStatusBar() {
        ImmersionBar.with(this).statusBarColor(android.R.color.white).navigationBarColor(android.R.color.white)
            .statusBarDarkFont(true).navigationBarDarkIcon(true).fitsSystemWindows(true).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The root must be set as content before initView receives the binding, and before the
        // status bar is set up.
        setContentView(mBinding.root)
        initStatusBar()
        mBinding.initView()
        initObserve()
        initRequestData()
    }

    /**
     * The dialog is built once and then reused; each call sets the new message, null included,
     * before showing it again.
     */
    open fun showLoadingDialog(msg: String? = null) {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
        }
        mLoadingDialog?.setMsg(msg)
        mLoadingDialog?.show()
    }
}
