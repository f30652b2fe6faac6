/*
 * Registers one route in group "core": the path "/core/common/browser" maps to BrowserActivity as
 * an activity, with no parameter-type map, priority -1 and extra value Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.miveren.qixin.ui.activity.BrowserActivity;

import java.util.Map;

public class ARouter$$Group$$core implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/core/common/browser", RouteMeta.build(RouteType.ACTIVITY, BrowserActivity.class, "/core/common/browser", "core", null, -1, Integer.MIN_VALUE));
  }
}
