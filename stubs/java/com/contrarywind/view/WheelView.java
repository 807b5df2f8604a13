// Stand-in for wheelview 4.1's WheelView (not served here): the framework's NumberPicker shows the adapter's items.
package com.contrarywind.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.Locale;

/**
 * The current item is the picker's value (0 .. count - 1). Text size and centre colour go to the
 * picker where the platform allows (API 29+); the other looks are NumberPicker's own.
 */
public class WheelView extends NumberPicker {

    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        // This fires on each value the picker passes while scrolling, whereas wheelview tells its
        // listener only once the wheel comes to rest.
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(newVal);
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] shown = new String[Math.max(count, 1)];
        shown[0] = "";
        for (int i = 0; i < count; i++) {
            shown[i] = text(adapter.getItem(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int currentItem) {
        setValue(currentItem);
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** Size in dp, as the wheel library takes it. */
    @Override
    public void setTextSize(float size) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && size > 0) {
            super.setTextSize(size * getResources().getDisplayMetrics().density);
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(textColorCenter);
        }
    }

    public void setTextColorOut(int textColorOut) {
        // NumberPicker draws the other rows in the centre colour.
    }

    public void setDividerColor(int dividerColor) {
        // NumberPicker draws its own divider.
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // NumberPicker spaces its rows itself.
    }

    public void setItemsVisibleCount(int visibleCount) {
        // NumberPicker always shows three rows.
    }

    private static String text(Object item) {
        if (item instanceof Integer) {
            return String.format(Locale.getDefault(), "%02d", (Integer) item);
        }
        return item == null ? "" : item.toString();
    }
}
