package meta.uemapp.common.utils

/**
 * State of a request, as shown by the page: loading, finished, or failed.
 */
enum class StateViewEnum {
    LOADING, //加载中
    SUCCESS, //加载成功
    ERROR //加载失败
}
