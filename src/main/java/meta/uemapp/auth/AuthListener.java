/*
 * Callbacks from AuthUtil's login flow; subclasses must implement all of them except the no-op
 * onError.
 */
package meta.uemapp.auth;

public abstract class AuthListener {
    protected abstract void onSuccess(String token);
    //隐私授权勾选后发起微信授权
    protected abstract void onWxLogin();
    protected abstract void onAvailable();
    protected void onError() {
    };
}
