/*
 * Serializable Gson holder that wraps a single nested "company" object, whose only mapped value is
 * a photo file name.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeCompanyModel implements Serializable {

    private static final long serialVersionUID = -883918453974921912L;

    /**
     * Null when the response has no "company" key, so check for it before calling
     * getPhotoFileName.
     */
    @SerializedName("company")
    private HomeCompanyInfo company;

    public HomeCompanyInfo getCompany() {
        return company;
    }

    public void setCompany(HomeCompanyInfo company) {
        this.company = company;
    }

    /**
     * Static nested class, so Gson can create it without an outer instance.
     */
    public static class HomeCompanyInfo implements Serializable {
        private static final long serialVersionUID = 317655761572631539L;

        @SerializedName("photoFileName")
        private String photoFileName;

        public String getPhotoFileName() {
            return photoFileName;
        }

        public void setPhotoFileName(String photoFileName) {
            this.photoFileName = photoFileName;
        }
    }
}
