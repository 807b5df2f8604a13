/*
 * Feeds a wheel picker the consecutive integers from minValue to maxValue inclusive, each rendered
 * through the format pattern; indexOf finds an entry by comparing against those formatted strings.
 */
package com.fennovel.hddparent.pages.adapter;

import com.contrarywind.adapter.WheelAdapter;

public class NumberWheelAdapter implements WheelAdapter {

    public int minValue;
    public int maxValue;
    public String format;

    @Override
    public Object getItem( int index )
    {
        if (index >= 0 && index < getItemsCount()) {
            // Indices map linearly onto values: with minValue 1 and format "%02d", index 0 gives
            // "01" and index 8 gives "09".
            int value = minValue + index;
            return String.format( format, value );
        }
        return 0;
    }

    @Override
    public int getItemsCount()
    {
        return maxValue - minValue + 1;
    }

    @Override
    public int indexOf(Object o) {
        for (int i = 0; i < getItemsCount(); i++) {
            if (getItem(i).equals(o)) {
                return i;
            }
        }
        return -1;
    }

}
