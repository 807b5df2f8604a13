/*
 * Inflates a guide page with one image, a title and a description, and offers setters that fill
 * them from resources or plain text.
 */
package com.fennovel.hddparent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennovel.hddparent.R;

public class GuideView extends ConstraintLayout
{
    public AppCompatImageView imageView;
    public AppCompatTextView titleText;
    public AppCompatTextView descriptionText;

    public GuideView(Context context)
    {
        super(context);
        initView();
    }

    public GuideView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Hands callers the image view itself, for image work beyond what setImage's drawable resource
     * covers.
     */
    public AppCompatImageView getImageView()
    {
        return this.imageView;
    }

    /**
     * Called from every constructor. The setters rely on the three views found here in the
     * inflated layout.
     */
    public final void initView()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.view_guide, this, true);

        imageView = findViewById(R.id.iv_guide_img);
        titleText = findViewById(R.id.tv_guide_title);
        descriptionText = findViewById(R.id.tv_guide_description);
    }

    public void setDescription(CharSequence desc)
    {
        descriptionText.setText(desc);
    }

    public void setImage(@DrawableRes int res)
    {
        imageView.setImageResource(res);
    }

    public void setTitle(CharSequence title)
    {
        titleText.setText(title);
    }

    /**
     * Takes a string resource, while the CharSequence overload above takes ready text.
     */
    public void setDescription(@StringRes int resId)
    {
        this.descriptionText.setText(resId);
    }

    public void setTitle(@StringRes int resId)
    {
        this.titleText.setText(resId);
    }
}
