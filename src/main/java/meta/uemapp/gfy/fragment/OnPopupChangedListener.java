package meta.uemapp.gfy.fragment;

/**
 * Implemented by the host activity; the tab fragments tell it which page is showing.
 */
public interface OnPopupChangedListener {
    /**
     * The page shown in the fragment changed.
     */
    void onPageChanged(String pageUrl);

    /**
     * Asks the host to fetch the coupon information.
     */
    void getCouponInfo();
}
