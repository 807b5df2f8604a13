/*
 * Feeds a wheel picker from a list of grade beans, class beans or plain strings, showing each one
 * as its display name.
 */
package com.fennovel.hddparent.pages.adapter;

import com.contrarywind.adapter.WheelAdapter;
import com.fennovel.hddparent.pages.entity.GradeBean;
import com.fennovel.hddparent.pages.entity.HsClassListBean;

import java.util.List;

public class GradeWheelAdapter<T> implements WheelAdapter<Object> {

    public List<T> items;

    public GradeWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public Object getItem(int i) {
        // Out-of-range indexes and items of any other type yield an empty string instead of an
        // exception.
        if (i >= 0 && i < items.size()) {
            Object object = items.get(i);
            if (object instanceof GradeBean) {
                return ((GradeBean) object).getGradeName();
            } else if (object instanceof HsClassListBean) {
                return ((HsClassListBean) object).getClassName();
            } else if (object instanceof String) {
                return object;
            }
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }

    @Override
    public int indexOf(Object o) {
        // Looks up o in the raw item list, so o must be an element of that list.
        return items.indexOf(o);
    }
}
