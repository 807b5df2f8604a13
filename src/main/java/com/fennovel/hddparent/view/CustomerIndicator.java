/*
 * Draws a row of rounded bars as a ViewPager page indicator, with the current page's bar widened
 * to selectedWidth and every other bar radius wide. The constructors run init for dp defaults,
 * then readAttributes lets XML override them. setWithViewPager sizes the view from the adapter
 * count and registers a listener that writes currentPosition and positionOffset and invalidates.
 * onDraw reads those shared fields to place each bar and blend its colour, so with animation on
 * the current bar shrinks while the next one grows.
 */
package com.fennovel.hddparent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.fennovel.common.utils.SizeUtils;
import com.fennovel.hddparent.R;

public class CustomerIndicator extends LinearLayout {

  public Paint mPaint;
  /**
   * Stays zero until setWithViewPager runs, and onDraw draws nothing while it is zero.
   */
  public int   itemCount        = 0;
  //当前被选中的位置，宽度最宽
  public float selectedWidth    = 0;
  /**
   * Serves as the width of an unselected bar and as the height of every bar.
   */
  public float radius           = 6;
  public float spacing          = 10;
  public int   currentPosition  = 0;
  /**
   * Fraction from 0 to 1 that the pager has scrolled from currentPosition towards the next page.
   */
  public float positionOffset   = 0;
  public RectF rectF            = new RectF();
  public int   defaultColor     = 0xff7f7f7f;
  public int   selectColor      = 0xffffffff;
  public boolean needAnimation  = true;
  public CustomerIndicator(Context context) {
    this(context, null);
  }

  public CustomerIndicator(Context context,
                           @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomerIndicator(Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // init must come first so that its dp values act as the fallbacks readAttributes passes to the
    // TypedArray getters.
    init();
    readAttributes(attrs,defStyleAttr);
  }

  public final void readAttributes(AttributeSet attributeSet,int defStyle){
    TypedArray ta = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomerIndicator, defStyle, 0);
    selectedWidth = ta.getDimension(R.styleable.CustomerIndicator_ci_selectedWidth, selectedWidth);
    radius = ta.getDimension(R.styleable.CustomerIndicator_ci_radius, radius);
    spacing = ta.getDimension(R.styleable.CustomerIndicator_ci_spacing, spacing);
    // Defaults to true whatever the field held before.
    needAnimation = ta.getBoolean(R.styleable.CustomerIndicator_ci_needAnimation, true);
    defaultColor = ta.getColor(R.styleable.CustomerIndicator_ci_defaultColor,defaultColor);
    selectColor = ta.getColor(R.styleable.CustomerIndicator_ci_selectColor,selectColor);
    ta.recycle();
  }

  public final void init() {
    selectedWidth = SizeUtils.dp2px(10.0F);
    radius = SizeUtils.dp2px(6.0F);
    spacing = SizeUtils.dp2px(5.0F);
    mPaint = new Paint();
    mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    mPaint.setColor(defaultColor);
    mPaint.setStyle(Paint.Style.FILL);
    setWillNotDraw(false);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Skips drawing in the layout editor preview.
    if (isInEditMode() || itemCount == 0)
      return;
    int position = 0;
    float l = 0;
    float r = 0;
    for (int i = 0; i < itemCount; i++) {
      if (i < currentPosition) {
        l = i * (radius + spacing);
        r = l + radius;
        mPaint.setColor(defaultColor);
      } else if (i == currentPosition) {
        l = i * (radius + spacing);
        // The current bar shrinks as the scroll advances: with selectedWidth 10, radius 6 and
        // offset 0.25, its width is 6 + 4 × 0.75 = 9.
        r = l + radius + (selectedWidth - radius) * (1 - positionOffset);
        mPaint.setColor(interpolateColor(1 - positionOffset, defaultColor, selectColor));
      } else if (i == (position = currentPosition + 1)) {//位于下一视图
        l = (position - 1) * (spacing + radius) + radius + (selectedWidth - radius) * (1 - positionOffset) + spacing;
        r = position * (spacing + radius) + selectedWidth;
        mPaint.setColor(interpolateColor(1 - positionOffset, selectColor, defaultColor));
      } else {
        //其他page
        l = (i - 1) * (radius + spacing) + (selectedWidth + spacing);
        // Later bars sit one widened slot further right, so they never move during a scroll.
        r = l + radius;
        mPaint.setColor(defaultColor);
      }
      rectF.top    = 0;
      rectF.left   = l;
      rectF.right  = r;
      rectF.bottom = radius;
      // The corner radius is half the bar height, which gives each bar fully rounded ends.
      canvas.drawRoundRect(rectF, radius / 2, radius / 2, mPaint);
    }
  }

  /**
   * 将 ViewPager's onPageScrolled，onPageSelected 中得到的位置设置到 Indicator
   *
   * @param viewPager ViewPager
   */
  public void setWithViewPager(ViewPager viewPager) {
    if (viewPager.getAdapter() == null) {
      throw new
          IllegalArgumentException("viewpager adapter not be null");
    }
    itemCount = viewPager.getAdapter().getCount();
    // The layout params must already be set, for example by inflation, because their fields are
    // written directly.
    ViewGroup.LayoutParams params = getLayoutParams();
    // For example, 4 pages with spacing 5, radius 6 and selectedWidth 10 give a width of 3 × 11 +
    // 10 = 43 px.
    params.width = (int) ((itemCount - 1) * (spacing + radius) + selectedWidth);
    params.height = (int) radius;
    viewPager.addOnPageChangeListener(
        new ViewPager.SimpleOnPageChangeListener() {
          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // Only the animated mode follows scroll offsets. Otherwise onPageSelected moves the
            // position and positionOffset keeps its last value, so the bars jump.
            if(needAnimation) {
              currentPosition = position;
              CustomerIndicator.this.positionOffset = positionOffset;
              invalidate();
            }
          }

          @Override
          public void onPageSelected(int position) {
            super.onPageSelected(position);
            if(!needAnimation) {
              currentPosition = position;
              invalidate();
            }
          }
        });
  }

  /**
   * 根据比例进行颜色渐变
   */
  public final int interpolateColor(float fraction, int startValue, int endValue) {
    final int startA = Color.alpha(startValue);
    final int startR = Color.red(startValue);
    final int startG = Color.green(startValue);
    final int startB = Color.blue(startValue);

    final int endA = Color.alpha(endValue);
    final int endR = Color.red(endValue);
    final int endG = Color.green(endValue);
    final int endB = Color.blue(endValue);

    return Color.argb((int) (startA + fraction * (endA - startA)),
        (int) (startR + (endR - startR) * fraction),
        (int) (startG + (endG - startG) * fraction),
        (int) (startB + (endB - startB) * fraction));
  }
}
