// Stand-in for wheelview 4.1's OnItemSelectedListener (not served here): told the index the user turned the wheel to.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
