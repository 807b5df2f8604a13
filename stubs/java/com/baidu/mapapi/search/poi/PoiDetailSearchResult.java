// Stand-in for the Baidu search SDK's PoiDetailSearchResult (not served here): the details of places, which this stand-in never looks up.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
