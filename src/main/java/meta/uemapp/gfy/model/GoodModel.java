/*
 * Gson model of one product, read from lower camel case keys.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 商品
public class GoodModel implements Serializable {
    private static final long serialVersionUID = 8992910400161216276L;

    /**
     * This boxed Long and the Double prices below stay null when their keys are missing, so check
     * them before unboxing or formatting.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    // 图片地址
    @SerializedName("image")
    private String image;
    // 售价
    @SerializedName("priceSale")
    private Double priceSale;
    // 市场价
    @SerializedName("marketPrice")
    private Double marketPrice;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Double getPriceSale() {
        return priceSale;
    }

    public Double getMarketPrice() {
        return marketPrice;
    }
}
