// Stand-in for the Baidu search SDK's PoiResult (not served here): one page of places found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    List<PoiInfo> allPoi;

    /** The page's places; null when nothing was found. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
