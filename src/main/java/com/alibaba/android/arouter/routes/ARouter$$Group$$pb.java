/*
 * Fills a route table for group "pb" with eight activity destinations, each keyed by a path under
 * "/pb/" and passed the same null parameter map, priority -1 and extra value. ARouter$$Root$$app
 * names this class for group "pb".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.miveren.partybuild.activity.PBBrowserActivity;
import com.miveren.partybuild.activity.PBChatListActivity;
import com.miveren.partybuild.activity.PBLoginActivity;
import com.miveren.partybuild.activity.PBMainActivity;
import com.miveren.partybuild.activity.PBNonFreindUserInfoActivity;
import com.miveren.partybuild.activity.PBSettingActivity;
import com.miveren.partybuild.activity.PBUserInfoActivity;
import com.miveren.partybuild.activity.WelcomeActivity;

import java.util.Map;

public class ARouter$$Group$$pb implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps its mixed case while the path stored in RouteMeta is lowercased: key
    // "/pb/PBLoginActivity" carries path "/pb/pbloginactivity". Map lookups compare keys with
    // equals, so only the exact-case key matches. This key's segment "BrowserActivity" targets
    // PBBrowserActivity.
    atlas.put("/pb/BrowserActivity", RouteMeta.build(RouteType.ACTIVITY, PBBrowserActivity.class, "/pb/browseractivity", "pb", null, -1, Integer.MIN_VALUE));
    atlas.put("/pb/PBChatListActivity", RouteMeta.build(RouteType.ACTIVITY, PBChatListActivity.class, "/pb/pbchatlistactivity", "pb", null, -1, Integer.MIN_VALUE));
    atlas.put("/pb/PBLoginActivity", RouteMeta.build(RouteType.ACTIVITY, PBLoginActivity.class, "/pb/pbloginactivity", "pb", null, -1, Integer.MIN_VALUE));
    atlas.put("/pb/PBMainActivity", RouteMeta.build(RouteType.ACTIVITY, PBMainActivity.class, "/pb/pbmainactivity", "pb", null, -1, Integer.MIN_VALUE));
    // The key repeats the class name's spelling "Freind", so callers must use that exact spelling
    // to match.
    atlas.put("/pb/PBNonFreindUserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, PBNonFreindUserInfoActivity.class, "/pb/pbnonfreinduserinfoactivity", "pb", null, -1, Integer.MIN_VALUE));
    atlas.put("/pb/PBSettingActivity", RouteMeta.build(RouteType.ACTIVITY, PBSettingActivity.class, "/pb/pbsettingactivity", "pb", null, -1, Integer.MIN_VALUE));
    atlas.put("/pb/PBUserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, PBUserInfoActivity.class, "/pb/pbuserinfoactivity", "pb", null, -1, Integer.MIN_VALUE));
    atlas.put("/pb/WelcomeActivity", RouteMeta.build(RouteType.ACTIVITY, WelcomeActivity.class, "/pb/welcomeactivity", "pb", null, -1, Integer.MIN_VALUE));
  }
}
