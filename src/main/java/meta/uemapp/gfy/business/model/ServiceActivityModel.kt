package meta.uemapp.gfy.business.model

/**
 * 活动列表的一页
 */
data class ServiceActivityModel(
    val list: List<ActivityBean>?, //活动列表
    val pageTotal: Int? //总页数
) {

    /**
     * 活动
     */
    data class ActivityBean(
        val url: String? //活动页面地址
    )
}
