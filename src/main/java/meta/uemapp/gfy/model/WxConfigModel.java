/*
 * An empty Serializable model; it declares no fields for Gson to fill.
 */
package meta.uemapp.gfy.model;

import java.io.Serializable;

// 微信 JS-SDK 配置
public class WxConfigModel implements Serializable {
    private static final long serialVersionUID = -3498302315794971113L;
}
