// Stand-in for the Baidu search SDK (not served): the district a point lies in.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    int adcode;

    /** The district's administrative code. */
    public int getAdcode() {
        return adcode;
    }
}
