// Stand-in for LoadSir 1.3.8's Transport (not served here): changes a state's view after it is built.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
