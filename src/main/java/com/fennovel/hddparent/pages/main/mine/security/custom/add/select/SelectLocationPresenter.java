/*
 * Stores picked locations as one Gson JSON list under the Hawk key "history". addHistory reads the
 * whole list, appends one item, and writes it all back. clearHistory deletes the key, and
 * getHistory returns an empty list when nothing is stored.
 */
package com.fennovel.hddparent.pages.main.mine.security.custom.add.select;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennovel.common.base.BasePresenter;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationPresenter extends BasePresenter<ISelectLocationView> {

    private void saveHistory(List<PoiInfo> model) {
        // A null or empty list is never written, so an earlier saved value is left in place.
        if(model!=null&&model.size()>0) {
            Hawk.put("history", new Gson().toJson(model));
        }
    }

    public void addHistory(PoiInfo poiInfo) {
        List<PoiInfo> cache = getHistory();
        cache.add(poiInfo);
        saveHistory(cache);
    }

    public void clearHistory(){
        Hawk.delete("history");
    }

    public List<PoiInfo> getHistory() {
        List<PoiInfo> poiInfos = new ArrayList<>();
        String history = Hawk.get("history");
        if(history==null)return poiInfos;
        poiInfos = new Gson().fromJson(history, new TypeToken<List<PoiInfo>>() {
        }.getType());
        return poiInfos;
    }

}
