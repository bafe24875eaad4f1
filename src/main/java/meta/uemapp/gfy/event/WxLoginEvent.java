/*
 * Wraps one string code in a public field set by the constructor.
 */
package meta.uemapp.gfy.event;

public class WxLoginEvent {
    public String code;

    public WxLoginEvent(String code) {
        this.code = code;
    }

}
