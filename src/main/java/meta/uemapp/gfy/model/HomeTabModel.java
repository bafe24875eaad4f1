/*
 * Gson model of one bottom-menu tab with its id, label, icon and target address, plus two flags
 * marking the home and shop tabs.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 主页底部菜单
public class HomeTabModel implements Serializable {
    private static final long serialVersionUID = 8825184556241756337L;

    /**
     * Kept as text; null when ItemId is absent.
     */
    @SerializedName("ItemId")
    private String itemId;
    // 菜单名称
    @SerializedName("ItemText")
    private String itemText;
    // 菜单图标
    @SerializedName("ItemIcon")
    private String itemIcon;
    // 菜单地址
    @SerializedName("ItemUrl")
    private String itemUrl;
    // 是否首页
    @SerializedName("HomePage")
    private boolean homePage;
    // 是否商店页
    @SerializedName("ShopPage")
    private boolean shopPage;

    public String getItemId() {
        return itemId;
    }

    public String getItemText() {
        return itemText;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public boolean getHomePage() {
        return homePage;
    }

    public boolean getShopPage() {
        return shopPage;
    }
}
