/*
 * Shows a paged, pull-to-refresh list of activities that can be filtered by an optional status and
 * an optional type. Each filter is picked from a list that slides down from above, over a shade.
 * initRequestData asks the view model for the first page, the settings and the types. The
 * observers then fill the activity list and build both filter lists. Picking a filter stores its
 * id, resets page to 1 and requests again. The slide animators exist only after the layout
 * listeners have measured each filter list, so they are null until then.
 */
package meta.uemapp.gfy.business.service

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import meta.uemapp.gfy.databinding.ActivityServiceActBinding
import meta.uemapp.common.mvvm.v.BaseFrameActivity as BaseVmActivity
import meta.uemapp.gfy.business.service.ServiceActTypeAdapter
import meta.uemapp.gfy.business.service.ServiceActivityAdapter
import meta.uemapp.gfy.business.service.toWebUrl

import meta.uemapp.common.baseAdapter.BaseQuickAdapter
import meta.uemapp.common.ktx.visible
import meta.uemapp.common.utils.StateViewEnum
import meta.uemapp.gfy.activity.WebActivity
import meta.uemapp.gfy.business.model.ServiceActTypeModel
import meta.uemapp.gfy.business.model.ServiceActivityModel
import meta.uemapp.gfy.business.service.vm.ServiceActViewModel
import meta.uemapp.gfy.R

class ServiceActActivity : BaseVmActivity<ActivityServiceActBinding, ServiceActViewModel>() {

    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration
     * changes.
     */
    override val mViewModel: ServiceActViewModel by viewModels()

    lateinit var statusAdapter: ServiceActTypeAdapter //活动状态筛选列表适配器
    lateinit var typeAdapter: ServiceActTypeAdapter //活动类型筛选列表适配器
    lateinit var activityAdapter: ServiceActivityAdapter //活动列表适配器
    /**
     * Page of the latest request. The list observer reads it to choose between replacing and
     * appending rows, so it must be updated before each request.
     */
    var page: Int = 1 //页码
    /**
     * Null means no filter. The first item of each filter list carries a null id, so picking it
     * clears the filter.
     */
    var statusId: Int? = null //活动状态筛选id
    var typeId: Int? = null //活动类型筛选id
    var statusRvHeight: Int = 0 //活动状态筛选列表的高度
    var typeRvHeight: Int = 0 //活动类型筛选列表的高度
    /**
     * Show moves translationY from minus the list height to 0, and hide does the reverse. Both are
     * null until setupStatusAnimators runs.
     */
    var statusShowAnimator: ObjectAnimator? = null //活动状态筛选列表 动画
    var statusHideAnimator: ObjectAnimator? = null
    var typeShowAnimator: ObjectAnimator? = null //活动类型筛选列表 动画
    var typeHideAnimator: ObjectAnimator? = null
    /**
     * Set on each animator and on the AnimatorSet, which applies it to every child, so a
     * hide-then-show sequence takes 600 ms.
     */
    val animDuration: Long = 300

    override fun initRequestData() {
        // The first request is page 1 with both filters null, so it fetches the unfiltered list.
        mViewModel.requestActivityList(page, typeId, statusId)
        mViewModel.requestSetting()
        mViewModel.requestTypeList()
    }

    override fun ActivityServiceActBinding.initView() {

        activityAdapter = ServiceActivityAdapter(emptyList(), true).apply {
            setOnItemClickListener { adapter, view, position ->
                onActivityItemClick(adapter, view, position)
            }
        }

        activityRv.apply {
            adapter = activityAdapter
            layoutManager = LinearLayoutManager(this@ServiceActActivity)
        }

        // Calls onLoadMore when activityRv is scrolled to its end, until loadMoreEnd is called.
        activityAdapter.setOnLoadMoreListener({ onLoadMore() }, mBinding.activityRv)

        //刷新
        swipe.setOnRefreshListener {
            onRefresh()
        }

        statusAdapter = ServiceActTypeAdapter(emptyList()).apply {
            setOnItemClickListener { adapter, view, position ->
                onStatusItemClick(this@initView, adapter, view, position)
            }
        }

        statusRv.apply {
            adapter = statusAdapter
            layoutManager = LinearLayoutManager(this@ServiceActActivity)
        }

        typeAdapter = ServiceActTypeAdapter(emptyList()).apply {
            setOnItemClickListener { adapter, view, position ->
                onTypeItemClick(this@initView, adapter, view, position)
            }
        }

        typeRv.apply {
            adapter = typeAdapter
            layoutManager = LinearLayoutManager(this@ServiceActActivity)
        }

        //此回调会反复执行，需要等ui渲染完成后才能获取到稳定的高度
        statusRv.viewTreeObserver.addOnGlobalLayoutListener(StatusRvLayoutListener(this@initView, this@ServiceActActivity))

        // Each listener removes itself once its list has items and a height. It then builds the
        // animators and moves the list out of view.
        typeRv.viewTreeObserver.addOnGlobalLayoutListener(TypeRvLayoutListener(this@initView, this@ServiceActActivity))

        // The binding is passed in so the handlers can read translationY and change the titles.
        statusRoot.setOnClickListener { onStatusRootClick(this@initView, it) }
        typeRoot.setOnClickListener { onTypeRootClick(this@initView, it) }

    }

    override fun initObserve() {
        mViewModel.stateView.observe(this, {
            // Only LOADING shows the spinner; every other state hides it.
            mBinding.swipe.isRefreshing = it == StateViewEnum.LOADING
        })
        mViewModel.activityListData.observe(this, {
            it?.let {
                // Page 1 replaces the rows, so a refresh or a filter change drops stale rows.
                // Later pages append. A null list counts as empty.
                if (page == 1) activityAdapter.setNewData(it.list ?: emptyList()) else activityAdapter.addData(
                    it.list ?: emptyList()
                )

                //是否显示加载更多
                if (page >= (it.pageTotal ?: 0)) activityAdapter.loadMoreEnd() else activityAdapter.loadMoreComplete()
            }
        })
        mViewModel.typeListData.observe(this, {
            it?.let {
                // The null-id item lets the user clear the type filter, and its label becomes the
                // title again.
                val data = mutableListOf(ServiceActTypeModel(null, getString(R.string.service_act_type)))
                data.addAll(it)
                //设置类型筛选项
                typeAdapter.setNewData(data)
            }
        })
        mViewModel.settingData.observe(this, {
            it?.let { model ->
                //根据设置生成活动状态筛选项
                val filters = mutableListOf(ServiceActTypeModel(null, getString(R.string.service_act_status)))
                // Status ids 0, 1 and 2 are sent as statusId. Each is added only when its setting
                // is exactly true, so null counts as off.
                if (model.startAct == true) filters.add(ServiceActTypeModel(0, getString(R.string.service_act_status0)))
                if (model.onGoingAct == true) filters.add(ServiceActTypeModel(1, getString(R.string.service_act_status1)))
                if (model.endAct == true) filters.add(ServiceActTypeModel(2, getString(R.string.service_act_status2)))
                statusAdapter.setNewData(filters)
            }
        })
    }

    //监听活动item的点击
    private fun onActivityItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Assumes every row of activityAdapter is an ActivityBean; any other item type would fail
        // the cast.
        val model = adapter.getItem(position) as ServiceActivityModel.ActivityBean
        WebActivity.start(this, model.url.toWebUrl())
    }

    //刷新数据
    private fun onRefresh() {
        // Resetting page first makes the observer replace the list instead of appending to it.
        page = 1
        mViewModel.requestActivityList(page, typeId, statusId)
    }

    //加载更多
    private fun onLoadMore() {
        // The page is raised before the response arrives, so the observer sees the new value when
        // it decides whether more pages remain.
        page += 1
        mViewModel.requestActivityList(page, typeId, statusId)
    }

    //活动类型筛选根布局点击
    private fun onTypeRootClick(binding: ActivityServiceActBinding, it: View) {
        // Before the type data arrives there is nothing to show and no animator yet.
        if (typeAdapter.data.isEmpty()) return

        //遮罩层点击时收起类型筛选列表
        binding.shadowContainer.setOnClickListener {
            onTypeShadowClick(it)
        }

        //活动状态筛选列表已显示和已隐藏时执行不同的动画
        if (binding.statusRv.translationY == 0F && statusHideAnimator != null) {

            //活动状态筛选列表已显示时执行
            //先隐藏状态筛选列表，再显示类型筛选列表
            AnimatorSet().apply {
                // The status list finishes hiding before the type list starts showing, and each
                // step takes animDuration.
                playSequentially(statusHideAnimator, typeShowAnimator)
                duration = animDuration
                start()
            }

        } else {
            //列表已显示时，执行隐藏
            if (binding.typeRv.translationY == 0F) {
                // When the status list is closed, this branch simply toggles the type list.
                typeHideAnimator?.start()
            } else {
                typeShowAnimator?.start()
            }
        }
    }

    //活动类型筛选遮罩层点击
    private fun onTypeShadowClick(it: View) {
        typeHideAnimator?.start()
    }

    //活动类型筛选项点击事件
    private fun onTypeItemClick(
        binding: ActivityServiceActBinding,
        adapter: BaseQuickAdapter<*, *>,
        view: View, position: Int,
    ) {
        val model = adapter.getItem(position) as ServiceActTypeModel
        // Holds the index and model of the current choice; it is null before the first pick.
        val old = typeAdapter.selected //点选前选中的类型筛选项
        val oldIndex = old?.first //旧的索引

        typeAdapter.selected = Pair(position, model) //更新最新选择的索引

        // Redraws the old row to clear its highlight, then the new row. Picking the same row twice
        // redraws that one row.
        oldIndex?.let { typeAdapter.notifyItemChanged(it) }
        typeAdapter.notifyItemChanged(position) //更新选中状态

        // The title shows the chosen label, so the null-id item puts back the plain type label.
        binding.typeTitle.text = model.value
        //设置筛选项
        typeId = model.id

        //隐藏选择项
        typeHideAnimator?.start()

        //请求数据
        onRefresh()
    }

    //活动状态筛选根布局点击事件
    private fun onStatusRootClick(binding: ActivityServiceActBinding, it: View) {
        if (statusAdapter.data.isEmpty()) return

        binding.shadowContainer.setOnClickListener { onStatusShadowClick(it) }

        // Mirrors onTypeRootClick: an open type list is closed first, then the status list is
        // shown.
        if (binding.typeRv.translationY == 0F && typeHideAnimator != null) {
            //先隐藏类型筛选列表，再显示状态筛选列表
            AnimatorSet().apply {
                playSequentially(typeHideAnimator, statusShowAnimator)
                duration = animDuration
                start()
            }
        } else {
            // A status list that is not at 0 counts as hidden, so it is shown; otherwise it is
            // hidden.
            if (binding.statusRv.translationY != 0F) {
                statusShowAnimator?.start()
            } else {
                statusHideAnimator?.start()
            }
        }
    }

    //遮罩层点击
    private fun onStatusShadowClick(it: View) {
        statusHideAnimator?.start()
    }

    //状态筛选项点击事件
    private fun onStatusItemClick(
        binding: ActivityServiceActBinding,
        adapter: BaseQuickAdapter<*, *>,
        view: View, position: Int,
    ) {

        val model = adapter.getItem(position) as ServiceActTypeModel
        val old = statusAdapter.selected //点选前选中的状态筛选项
        val oldIndex = old?.first //旧的索引

        // Same selection bookkeeping as onTypeItemClick, but on statusAdapter.
        statusAdapter.selected = Pair(position, model) //更新最新选择的索引

        oldIndex?.let { statusAdapter.notifyItemChanged(it) }
        statusAdapter.notifyItemChanged(position) //更新选中状态

        binding.statusTitle.text = model.value
        //设置筛选条件
        statusId = model.id

        //隐藏选择条件
        statusHideAnimator?.start()

        //请求数据
        onRefresh()
    }

    //根活动状态列表结合属性动画 弹出和收起列表
    fun setupStatusAnimators() {

        //弹出列表动画
        statusShowAnimator = ObjectAnimator.ofFloat(
            mBinding.statusRv,
            "translationY", -mBinding.statusRv.height.toFloat(), 0F
        )

        // The start and end values are fixed from the height at the time this runs, so the
        // animators keep that height even if the list grows later.
        statusShowAnimator?.duration = animDuration

        statusShowAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {}

            override fun onAnimationCancel(animation: Animator?) {}

            // The highlight and the shade appear when showing starts but disappear only when
            // hiding ends, so the shade covers the screen for the whole slide.
            override fun onAnimationStart(animation: Animator?) {
                //设置筛选项选中样式
                mBinding.statusRoot.isSelected = true
                mBinding.statusTitle.paint.isFakeBoldText = true

                mBinding.shadowContainer.visible = true
            }
        })

        //收起动画
        statusHideAnimator = ObjectAnimator.ofFloat(
            mBinding.statusRv,
            "translationY", 0F, -mBinding.statusRv.height.toFloat()
        )

        statusHideAnimator?.duration = animDuration

        statusHideAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                //设置筛选项未选中样式
                mBinding.statusRoot.isSelected = false
                mBinding.statusTitle.paint.isFakeBoldText = false

                // In a hide-then-show sequence, the shade is hidden here and shown again when the
                // next list starts.
                mBinding.shadowContainer.visible = false
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {}
        })
    }

    //根据活动类型列表结合属性动画 弹出和收起列表
    fun setupTypeAnimators() {

        //弹出列表动画
        typeShowAnimator = ObjectAnimator.ofFloat(
            mBinding.typeRv,
            "translationY", -mBinding.typeRv.height.toFloat(), 0F
        )

        // Mirrors the status animators, using typeRv and its own height.
        typeShowAnimator?.duration = animDuration

        typeShowAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {}

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {
                //设置筛选项选中样式
                mBinding.typeRoot.isSelected = true
                mBinding.typeTitle.paint.isFakeBoldText = true

                mBinding.shadowContainer.visible = true
            }
        })

        //收起动画
        typeHideAnimator = ObjectAnimator.ofFloat(
            mBinding.typeRv,
            "translationY", 0F, -mBinding.typeRv.height.toFloat()
        )

        typeHideAnimator?.duration = animDuration

        typeHideAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                //设置筛选项未选中样式
                mBinding.typeRoot.isSelected = false
                mBinding.typeTitle.paint.isFakeBoldText = false

                // The type title's bold style is cleared only after the list is fully out of view.
                mBinding.shadowContainer.visible = false
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {}
        })
    }

}
