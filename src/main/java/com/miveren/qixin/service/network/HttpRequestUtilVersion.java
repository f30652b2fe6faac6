/*
 * Derives the version-check strings sent to the server from build-time configuration: a version
 * flag, a channel and an app id. getVersionFlag prefixes an app-specific name to "release" or
 * "test", adding a suffix for party builds. For example, APP_YOUXIN in production without the
 * party flag gives "youxin_release". An app with no matching case gets no prefix, so the result is
 * just "test" or "release". getVersionChannel reads its value from a string resource.
 */
package com.miveren.qixin.service.network;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.GlobalConfig;

public class HttpRequestUtilVersion {

	public static String getVersionFlag() {
		String resource = "";
		switch (AppConfig.APP_EVIROMENT) {
			case AppConfig.APP_YOUXIN:
				resource = "youxin_";
				break;
			case AppConfig.APP_GUANDAOGONGSI:
				resource = "petrochina_";
				break;
			case AppConfig.APP_PARTYBUILD:
				resource = "partybuild_";
				break;
			default:
				break;
		}
		if (AppConfig.APP_EVIROMENT_PARTY) {
			// EVIROMENT equal to EVIROMENT_PROD or to 3 both select "release"; any other value
			// selects "test".
			if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_PROD || AppConfig.EVIROMENT == 3) {
				resource = resource + "release" + GlobalConfig.VERSION_FLAG_SUFFIX;
			} else {
				resource = resource + "test" + GlobalConfig.VERSION_FLAG_SUFFIX;
			}
		} else {
			if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_PROD || AppConfig.EVIROMENT == 3) {
				resource = resource + "release";
			} else {
				resource = resource + "test";
			}
		}
		return resource;
	}

	public static String getVersionChannel() {
		return RuixinApp.getContext().getString(R.string.version_channel);
	}

	/**
	 * Unlisted apps keep the initial value "ruixin".
	 */
	public static String getVersionAppId() {
		String resource = "ruixin";
		switch (AppConfig.APP_EVIROMENT) {
			case AppConfig.APP_RUIXIN:
				resource = "ruixin";
				break;
			case AppConfig.APP_PARTYBUILD:
			case AppConfig.APP_PARTYCLOUD:
			case AppConfig.APP_PARTYPRIVATE:
			case AppConfig.APP_CHINAPOST:
				resource = "partybuild";
				break;
			default:
				break;
		}
		return resource;
	}
}
