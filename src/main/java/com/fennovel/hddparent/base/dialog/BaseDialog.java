package com.fennovel.hddparent.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A dialog showing one layout, built with its Builder: texts, visibilities and click listeners by view id,
 * width, position at the bottom, cancelability.
 */
public class BaseDialog extends Dialog {

    private final View contentView;

    public BaseDialog(Context context, View contentView) {
        super(context);
        // Must come before setContentView; the platform rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.contentView = contentView;
        setContentView(contentView);
    }

    /** The view with that id in the dialog's layout. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Null when the id is not in the layout; a wrong type fails with ClassCastException at the
        // caller.
        return (T) contentView.findViewById(viewId);
    }

    /**
     * Collects the dialog's settings; create() inflates the layout and applies them, show() also shows it.
     */
    public static class Builder {

        private final Context context;
        private int layoutId;
        private boolean cancelable = true;
        private boolean fullWidth;
        private int width;
        private boolean fromBottom;
        private DialogInterface.OnCancelListener cancelListener;
        /**
         * Keyed by view id; setting the same id again replaces the earlier value.
         */
        private final SparseArray<CharSequence> texts = new SparseArray<>();
        private final SparseArray<Integer> visibilities = new SparseArray<>();
        private final SparseArray<DialogInterface.OnClickListener> clickListeners = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Required: create() inflates this id.
         */
        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * False also stops back and a touch outside from closing the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** The dialog spans the screen's width. */
        public Builder setFullWidth() {
            this.fullWidth = true;
            return this;
        }

        /** The dialog's width in pixels. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /** The dialog sits at the bottom of the screen. */
        public Builder fromBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setVisibility(int viewId, int visibility) {
            visibilities.put(viewId, visibility);
            return this;
        }

        /** A click on the view calls the listener with the dialog and the view's id. */
        public Builder setOnClickListener(int viewId, DialogInterface.OnClickListener listener) {
            // The listener does not dismiss the dialog; it must do that itself.
            clickListeners.put(viewId, listener);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public BaseDialog create() {
            // Inflated against a parent so that the layout root keeps its own size (280dp and the like).
            View view = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
            // Never null here, since the layout was inflated with a parent; a root 280dp wide at
            // density 3 gives a window 840px wide.
            ViewGroup.LayoutParams rootSize = view.getLayoutParams();
            BaseDialog dialog = new BaseDialog(context, view);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            // Every id given must be in the layout, and for texts be a TextView, or create()
            // throws.
            for (int i = 0; i < texts.size(); i++) {
                ((TextView) view.findViewById(texts.keyAt(i))).setText(texts.valueAt(i));
            }
            for (int i = 0; i < visibilities.size(); i++) {
                view.findViewById(visibilities.keyAt(i)).setVisibility(visibilities.valueAt(i));
            }
            for (int i = 0; i < clickListeners.size(); i++) {
                final int viewId = clickListeners.keyAt(i);
                final DialogInterface.OnClickListener listener = clickListeners.valueAt(i);
                // A null listener leaves the view without a click listener.
                if (listener != null) {
                    view.findViewById(viewId).setOnClickListener(v -> listener.onClick(dialog, viewId));
                }
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // Transparent so only the layout's own background shows.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                // Width precedence: full width, then setWidth, then the layout root's size.
                if (fullWidth) {
                    // The decor view's padding from the window background would otherwise leave
                    // margins at the sides.
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (width > 0) {
                    params.width = width;
                } else {
                    // The window takes the layout root's fixed size; otherwise it would wrap its narrowest child.
                    if (rootSize.width > 0) params.width = rootSize.width;
                    // MATCH_PARENT and WRAP_CONTENT are negative, so such a root leaves the
                    // window's default size.
                    if (rootSize.height > 0) params.height = rootSize.height;
                }
                if (fromBottom) {
                    // Only the position changes; the width still follows the rules above.
                    params.gravity = Gravity.BOTTOM;
                }
                window.setAttributes(params);
            }
            return dialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
