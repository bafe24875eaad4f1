/*
 * Single-method callback for code that continues after a permission grant.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

public interface PermissionGrantedListener {
    /**
     * 权限许可后执行的函数
     */
    void onGranted();
}
