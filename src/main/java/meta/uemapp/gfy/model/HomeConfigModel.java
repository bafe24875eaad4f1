/*
 * Gson model of the home page layout: a list of module entries, each describing one block by
 * module type, entry type, banner and ids. The outer class only wraps the configs array. Gson
 * fills each HomeConfigInfo by reflection, and its setters let code fill or adjust an entry after
 * parsing. Both classes are Serializable, so the whole list can pass through Java serialization
 * with the outer model.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// 首页配置
public class HomeConfigModel implements Serializable {
    private static final long serialVersionUID = -3699030283680764581L;

    /**
     * Null if the configs key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("configs")
    private List<HomeConfigInfo> configs;

    public List<HomeConfigInfo> getConfigs() {
        return configs;
    }

    /**
     * Static nested, so it holds no reference to an outer instance and Gson can build each list
     * element directly.
     */
    public static class HomeConfigInfo implements Serializable {
        private static final long serialVersionUID = -1717926830041293334L;

        @SerializedName("companyId")
        private String companyId;
        // 模块名称
        @SerializedName("moduleName")
        private String moduleName;
        // 模块类型：关爱、公共专区、单位专区、精选商品、精选专区、店铺、品牌精选、品牌直购、推荐专区
        @SerializedName("moduleType")
        private String moduleType;
        @SerializedName("moduleId")
        private String moduleId;
        // 入口类型：商品、专区、大麦网、樊登、补位、淘票票、二手商城、蛋糕叔叔
        @SerializedName("entryType")
        private String entryType;
        // 其他设置，JSON 文本，如 goodsId、sectionId
        @SerializedName("otherSetting")
        private String otherSetting;
        @SerializedName("bannerUrl")
        private String bannerUrl;
        /**
         * Boxed ids read as null when absent, and unboxing such a null throws.
         */
        @SerializedName("projectId")
        private Long projectId;
        @SerializedName("shopId")
        private Long shopId;
        /**
         * Read-only, unlike the other ids, which have setters.
         */
        @SerializedName("spbId")
        private Long spbId;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public String getModuleType() {
            return moduleType;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getEntryType() {
            return entryType;
        }

        public void setEntryType(String entryType) {
            this.entryType = entryType;
        }

        public String getOtherSetting() {
            return otherSetting;
        }

        public void setOtherSetting(String otherSetting) {
            this.otherSetting = otherSetting;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public Long getProjectId() {
            return projectId;
        }

        public void setProjectId(Long projectId) {
            this.projectId = projectId;
        }

        public Long getShopId() {
            return shopId;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public Long getSpbId() {
            return spbId;
        }
    }
}
