// Stand-in for the Baidu search SDK's PoiSearch (not served here; the real one asks Baidu's servers): searches the places file.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlacesFile;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Places whose name contains the keyword: those of the city first (the city name may be given
 * without its "市"), then, unless cityLimit, those elsewhere; cut into pages of pageCapacity,
 * pageNum counting from 0. An empty page answers RESULT_NOT_FOUND with no list. Answers are
 * posted to the main thread.
 */
public class PoiSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> inCity = new ArrayList<>();
        List<PoiInfo> elsewhere = new ArrayList<>();
        for (PoiInfo place : PlacesFile.places()) {
            if (place.name == null || !place.name.contains(option.keyword)) {
                continue;
            }
            boolean sameCity = place.city != null && !option.city.isEmpty()
                    && (place.city.contains(option.city) || option.city.contains(place.city));
            if (sameCity) {
                inCity.add(place);
            } else if (!option.cityLimit) {
                elsewhere.add(place);
            }
        }
        inCity.addAll(elsewhere);
        int from = option.pageNum * option.pageCapacity;
        int to = Math.min(inCity.size(), from + option.pageCapacity);
        PoiResult result = new PoiResult();
        if (from < to) {
            result.allPoi = new ArrayList<>(inCity.subList(from, to));
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
