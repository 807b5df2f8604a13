/*
 * Reports a tapped Baidu map PoiInfo with its position and an isLocation flag.
 */
package com.fennovel.hddparent.pages.adapter.interfaces;

import com.baidu.mapapi.search.core.PoiInfo;

public interface IOnSelectLocationItemClickListener {

    void onLocationClick( int position, PoiInfo poiInfo,boolean isLocation);

}
