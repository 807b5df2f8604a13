package com.fennovel.zxing.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * The QR scan view of the scan screen (ScanCodeAddDeviceActivity): camera, scan frame and the
 * delegate that receives decoded text all come from QRCodeView.
 */
public class JimiZXingView extends QRCodeView {

    public JimiZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
