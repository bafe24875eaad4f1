/*
 * Plain value object for one carousel image, created through its two constructors.
 */
package meta.uemapp.gfy.model;

import java.io.Serializable;

// 服务页轮播图
public class ServiceBannerModel implements Serializable {
    private static final long serialVersionUID = -1365751720890283393L;

    // 点击打开的地址
    private String url;
    // 图片地址
    private String imagePath;

    /**
     * Image-only banner; url stays null.
     */
    public ServiceBannerModel(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Banner that also carries an address to open on click.
     */
    public ServiceBannerModel(String url, String imagePath) {
        this.url = url;
        this.imagePath = imagePath;
    }

    public String getUrl() {
        return url;
    }

    public String getImagePath() {
        return imagePath;
    }
}
