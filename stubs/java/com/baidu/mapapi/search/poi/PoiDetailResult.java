// Stand-in for the Baidu search SDK's PoiDetailResult (not served here): the details of a place, which this stand-in never looks up.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
