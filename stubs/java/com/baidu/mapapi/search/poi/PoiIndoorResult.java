// Stand-in for the Baidu search SDK's PoiIndoorResult (not served here): an indoor search answer, which this stand-in never makes.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
