/*
 * Carries a URL, its origin URL and a route model in public fields, all set once in the
 * constructor.
 */
package meta.uemapp.gfy.event;

import meta.uemapp.gfy.model.RouteModel;

public class HomeTabEvent {
    public String url;
    public String originUrl;
    public RouteModel mRouteModel;

    public HomeTabEvent(String url, String originUrl, RouteModel routeModel) {
        this.url = url;
        this.originUrl = originUrl;
        this.mRouteModel = routeModel;
    }

}
