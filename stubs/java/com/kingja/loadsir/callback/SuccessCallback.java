// Stand-in for LoadSir 1.3.8's SuccessCallback (not served here): the state that shows the wrapped view itself.
package com.kingja.loadsir.callback;

public class SuccessCallback extends Callback {

    @Override
    protected int onCreateView() {
        return 0;
    }
}
