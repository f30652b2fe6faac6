/*
 * Decides whether a URL may be loaded by matching its host against prefix and suffix lists read
 * lazily from string-array resources. A host that matches either list is allowed. A plain-http
 * host that matches neither is refused, and that only happens in the production party-build
 * environment. A separate set of host names, checked by exact match, records the domains allowed
 * through certificate checks.
 */
package com.miveren.qixin.utils;

import android.content.Context;

import com.miveren.qixin.R;
import com.miveren.qixin.subapps.backlog.utils.CacheGetter;
import com.miveren.qixin.subapps.backlog.utils.CacheMap;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class AdFilterTool {

	/**
	 * Holds exact host names only; setAllowCertificate skips blank input before adding to it.
	 */
	private static final HashSet<String> allowCertificateHosts = new HashSet<String>();

	private static HashSet<String> prefixAdUrls;
	private static HashSet<String> suffixAdUrls;

	/**
	 * The getter tests the prefix set and then the suffix set. It assumes initAdUrls has already
	 * filled both sets, otherwise iterating them throws.
	 */
	private static CacheMap<String, Boolean> adUrlCache = new CacheMap<String, Boolean>(
			new CacheGetter<String, Boolean>() {
				@Override
				public Boolean getObject(String url) {
					Iterator<String> itor = prefixAdUrls.iterator();
					while (itor.hasNext()) {
						String prefixAdUrl = itor.next();
						if (url.startsWith(prefixAdUrl)) {
							return true;
						}
					}

					itor = suffixAdUrls.iterator();
					while (itor.hasNext()) {
						String suffixAdUrl = itor.next();
						if (url.endsWith(suffixAdUrl)) {
							return true;
						}
					}

					return false;
				}
			});

	/**
	 * Loads the resource lists first so the new entries join them rather than replacing them; a
	 * null array is skipped.
	 */
	public static void addWhiteList(Context context, String[] newSuffixUrls,
                                    String[] newPrefixUrls) {
		initAdUrls(context);

		List<String> listSuffixs;
		if (newSuffixUrls != null) {
			listSuffixs = Arrays.asList(newSuffixUrls);
			suffixAdUrls.addAll(listSuffixs);
		}

		List<String> listPrefix;
		if (newPrefixUrls != null) {
			listPrefix = Arrays.asList(newPrefixUrls);
			prefixAdUrls.addAll(listPrefix);
		}
	}

	/**
	 * Each set is read from its resource array only while it is still null, so later calls keep
	 * any entries added by addWhiteList.
	 */
	private static void initAdUrls(Context context) {
		if (prefixAdUrls == null) {
			String[] prefixUrls = context.getResources().getStringArray(
					R.array.adBlockUrlPrefix);
			prefixAdUrls = new HashSet<String>();
			Collections.addAll(prefixAdUrls, prefixUrls);
		}

		if (suffixAdUrls == null) {
			String[] suffixUrls = context.getResources().getStringArray(
					R.array.adBlockUrlSuffix);
			suffixAdUrls = new HashSet<String>();
			Collections.addAll(suffixAdUrls, suffixUrls);
		}
	}

	public static boolean checkUrl(Context context, String urlStr) {
		// Outside production party-build, every URL is allowed. Empty, malformed, https and
		// non-http URLs are also allowed, so only a plain-http host is ever looked up.
		if (AppConfig.EVIROMENT_PROD != AppConfig.EVIROMENT||AppConfig.APP_PARTYBUILD != AppConfig.APP_EVIROMENT)
			return true;

		initAdUrls(context);

		if (urlStr == null || urlStr.length() <= 0)
			return true;

		URL url;
		try {
			url = new URL(urlStr);
		} catch (MalformedURLException e) {
			return true;
		}

		String host = url.getHost();

		if (url.getProtocol().startsWith("https")) {
			return true;
		}

		if (url.getProtocol().contains("http")) {
			boolean isAllowed = adUrlCache.get(host);
			if (!isAllowed) {
				LogUtils.e("AdFilterTool", "url refused " + host);
			}
			return isAllowed;
		}
		return true;
	}

	public static void setAllowCertificate(String domain) {
		if (StringUtils.isTrimEmpty(domain)) return;

		allowCertificateHosts.add(domain);
	}

	/**
	 * A malformed URL is reported as allowed. Otherwise the trimmed host must equal a stored
	 * domain exactly, so subdomains do not match.
	 */
	public static boolean checkInCertificateWhiteList(String urlStr) {
		String host = null;
		try {
			host = new URL(urlStr).getHost().trim();
		} catch (MalformedURLException e) {
			return true;
		}

		if (allowCertificateHosts.contains(host)) {
			return true;
		}

		return false;
	}
}
