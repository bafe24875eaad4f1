/*
 * Registers six fragment destinations in the "main" route group. The router passes its route table
 * to loadInto, and afterwards each path string maps to metadata naming the fragment class to
 * create.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import app.client.ui.tabs.dynamic.DynamicV2Fragment;
import app.client.ui.tabs.service.ServiceV2Fragment;
import app.client.ui.main.HomeV2Fragment;
import app.client.ui.main.CenterV2Fragment;
import app.client.ui.main.ServiceFragment;
import app.client.ui.main.DynamicFragment;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key repeats the path stored in its RouteMeta. All entries share the group "main", no
    // parameter-type map and the same trailing values. Map.put replaces any earlier entry with the
    // same path, so a repeated path would keep only the last class.
    atlas.put("/main/centerv2", RouteMeta.build(RouteType.FRAGMENT, CenterV2Fragment.class, "/main/centerv2", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/dynamic", RouteMeta.build(RouteType.FRAGMENT, DynamicFragment.class, "/main/dynamic", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/dynamicv2", RouteMeta.build(RouteType.FRAGMENT, DynamicV2Fragment.class, "/main/dynamicv2", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/homev2", RouteMeta.build(RouteType.FRAGMENT, HomeV2Fragment.class, "/main/homev2", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/service", RouteMeta.build(RouteType.FRAGMENT, ServiceFragment.class, "/main/service", "main", null, -1, Integer.MIN_VALUE));
    // The plain and "v2" paths are separate keys, so a caller picks ServiceFragment or
    // ServiceV2Fragment by the path it asks for.
    atlas.put("/main/servicev2", RouteMeta.build(RouteType.FRAGMENT, ServiceV2Fragment.class, "/main/servicev2", "main", null, -1, Integer.MIN_VALUE));
  }
}
