package com.fennovel.hddparent.tools.utils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

/**
 * Changes the constraints of a ConstraintLayout's children at run time, animated.
 */
public class ConstraintUtil {

    private final ConstraintLayout layout;

    public ConstraintUtil(ConstraintLayout layout) {
        this.layout = layout;
    }

    /** A builder starting from the layout's current constraints. */
    public Builder builder() {
        return new Builder();
    }

    /**
     * Collects margin changes; commit applies them to the layout.
     */
    public class Builder {

        private final ConstraintSet set = new ConstraintSet();

        Builder() {
            // The constraints are copied once, here, so layout changes made after builder() are
            // not seen by this builder.
            set.clone(layout);
        }

        /** Sets the top margin of a child, in pixels (callers convert from dp). */
        public Builder setMarginDp(int viewId, int margin) {
            set.setMargin(viewId, ConstraintSet.TOP, margin);
            return this;
        }

        public void commit() {
            // This must come before applyTo, or the change jumps instead of animating.
            TransitionManager.beginDelayedTransition(layout);
            set.applyTo(layout);
        }
    }
}
