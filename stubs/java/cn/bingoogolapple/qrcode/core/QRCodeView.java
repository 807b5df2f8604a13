// Stand-in for BGAQRCode 1.3's QRCodeView (not served here; the real one drives the camera): a plain scan area that hands decoded text to its delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * No camera: startCamera has nothing to open and stopCamera ends the spotting. A decoded text comes
 * in through onScanResult (from a test or a host that decodes frames itself) and reaches the
 * delegate only while spotting; a delivered result ends the spotting, as a real scan does, until
 * startSpot is called again.
 */
public class QRCodeView extends FrameLayout {

    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        // No camera to open.
    }

    public void stopCamera() {
        stopSpot();
    }

    public void showScanRect() {
        scanBoxView.setVisibility(VISIBLE);
    }

    public void startSpot() {
        spotting = true;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Hands a decoded text to the delegate, if spotting; the spotting then stops. */
    public void onScanResult(String result) {
        if (spotting && delegate != null) {
            spotting = false;
            delegate.onScanQRCodeSuccess(result);
        }
    }

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
