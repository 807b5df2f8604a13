// Stand-in for the Baidu search SDK's GeoCodeResult (not served here): the answer to a forward geocode, which this stand-in never makes.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
