/*
 * A row that pairs a label text view with an editable text field, inflated from a layout and
 * styled from bibv_ XML attributes. The three-argument constructor inflates the layout, finds both
 * children, reads each attribute with a fallback, recycles the array, and then applies every value
 * through the setters, so XML and runtime styling take the same path. The label holds the start
 * drawable and the field holds the end drawable, each with its own padding. Hint text and hint
 * colour come only from XML, because their setters are private.
 */
package com.fennovel.hddparent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.fennovel.hddparent.R;

public class BarInputButtonView extends LinearLayout {
    public AppCompatTextView labelTextView;
    /**
     * The field the user types into; getEditText returns this instance so callers can read its
     * text or watch it for changes.
     */
    public AppCompatEditText inputEditText;

    public AppCompatEditText getEditText() {
        return inputEditText;
    }

    public AppCompatTextView getTextView() {
        return labelTextView;
    }

    public BarInputButtonView(Context context) {
        this(context, null);
    }

    //<editor-fold desc="Constructor">

    public BarInputButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarInputButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is attached to this view, so the label and the field become its children and
        // can be found by id below.
        LayoutInflater
                .from(context)
                .inflate(R.layout.view_bar_input_button, this, true);

        // Both text sizes fall back to 16sp, converted to pixels for this display.
        float defTextSize = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                        getResources().getDisplayMetrics());
        // A missing padding attribute falls back to 0 pixels.
        int defPadding = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                        getResources().getDisplayMetrics());

        labelTextView = findViewById(R.id.tv_bar_input_button_text);
        inputEditText = findViewById(R.id.edt_bar_input_button_edit);

        // defStyleAttr lets a theme style fill in attributes that the XML leaves out.
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.BarInputButtonView, defStyleAttr, 0);
        String text = typedArray
                .getString(R.styleable.BarInputButtonView_bibv_text);
        String editText = typedArray
                .getString(R.styleable.BarInputButtonView_bibv_editText);
        int textColor = typedArray
                .getColor(R.styleable.BarInputButtonView_bibv_textColor, ContextCompat
                        .getColor(context,
                                R.color.text_general_black_color));
        int editTextColor = typedArray
                .getColor(R.styleable.BarInputButtonView_bibv_editTextColor,
                        ContextCompat.getColor(context, R.color.text_general_gray_color));
        float textSize = typedArray
                .getDimension(R.styleable.BarInputButtonView_bibv_textSize, defTextSize);
        float editTextSize = typedArray
                .getDimension(R.styleable.BarInputButtonView_bibv_editTextSize, defTextSize);
        String editTextHint = typedArray
                .getString(R.styleable.BarInputButtonView_bibv_editTextHint);
        int editTextHintColor = typedArray
                .getColor(R.styleable.BarInputButtonView_bibv_editTextHintColor,
                        ContextCompat.getColor(context, R.color.text_general_hint_color));
        // Either drawable may be null when its attribute is absent; the setters then clear that
        // slot.
        final Drawable startIcon = typedArray
                .getDrawable(R.styleable.BarInputButtonView_bibv_startDrawable);
        int textIconPadding = typedArray
                .getDimensionPixelSize(R.styleable.BarInputButtonView_bibv_drawablePaddingText,
                        defPadding);
        final Drawable endIcon = typedArray
                .getDrawable(R.styleable.BarInputButtonView_bibv_endDrawable);
        int editTexIconPadding = typedArray
                .getDimensionPixelSize(R.styleable.BarInputButtonView_bibv_drawablePaddingEdit,
                        defPadding);
        // All values are read before recycling; the array must not be touched afterwards.
        typedArray.recycle();

        // The dimensions are already in pixels, so pixel units keep them from being scaled again.
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextSize);

        // Null text from a missing attribute leaves the view empty rather than failing.
        setText(text);
        setEditText(editText);
        setTextColor(textColor);
        setEditTextColor(editTextColor);
        setEditTextHint(editTextHint);
        setEditTextHintColor(editTextHintColor);
        setStartDrawable(startIcon);
        setStartDrawablePadding(textIconPadding);
        setEndDrawable(endIcon);
        setEndDrawablePadding(editTexIconPadding);

    }
    //</editor-fold>

    //<editor-fold desc="EditText styles">
    public void setEditText(CharSequence editText) {
        inputEditText.setText(editText);
    }

    public void setEditText(@StringRes int resId) {
        inputEditText.setText(resId);
    }

    public void setEditTextColor(@ColorInt int color) {
        inputEditText.setTextColor(color);
    }

    private void setEditTextHint(CharSequence hint) {
        inputEditText.setHint(hint);
    }

    private void setEditTextHint(@StringRes int resId) {
        inputEditText.setHint(resId);
    }

    private void setEditTextHintColor(@ColorInt int color) {
        inputEditText.setHintTextColor(color);
    }

    public void setEditTextBackground(Drawable background) {
        inputEditText.setBackground(background);
    }

    public void setEditTextBackground(@DrawableRes int resId) {
        inputEditText.setBackgroundResource(resId);
    }
    //</editor-fold>

    //<editor-fold desc="TextView styles">
    public void setText(CharSequence text) {
        labelTextView.setText(text);
    }

    public void setText(@StringRes int resId) {
        labelTextView.setText(resId);
    }

    public void setTextColor(@ColorInt int color) {
        labelTextView.setTextColor(color);
    }
    //</editor-fold>

    //<editor-fold desc="Setting icon">
    //Maybe we should define Drawable Size as an attr ..

    public void setStartDrawable(Drawable startDrawable) {
        // The top, end and bottom slots of the label are set to null, so only the start drawable
        // remains, drawn at its intrinsic size.
        labelTextView
                .setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, null, null, null);
    }

    public void setStartDrawable(@DrawableRes int resId) {
        setStartDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setEndDrawable(Drawable endDrawable) {
        // The start, top and bottom slots of the field are cleared, leaving only the end drawable.
        inputEditText
                .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, endDrawable, null);
    }

    public void setEndDrawable(@DrawableRes int resId) {
        setEndDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * Sets the pixel gap between the label's drawable and its text.
     */
    public void setStartDrawablePadding(int padding) {
        labelTextView.setCompoundDrawablePadding(padding);
    }

    /**
     * Sets the pixel gap between the field's end drawable and its text.
     */
    public void setEndDrawablePadding(int padding) {
        inputEditText.setCompoundDrawablePadding(padding);
    }
    //</editor-fold>
}
