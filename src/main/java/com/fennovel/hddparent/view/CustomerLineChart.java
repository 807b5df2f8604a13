/*
 * Custom view that draws a line chart: Y labels with horizontal grid lines, X labels with ticks, a
 * smooth cubic Bézier curve through the data, a gradient fill beneath it, circular markers, and a
 * value tooltip for the tapped point. onDraw runs these stages in a fixed order and stops at the
 * first of yAxis, xAxis or mData that is null. Each stage feeds the next through shared fields:
 * first yScale and minValue, then xStep, then points, then curvePath and shadowTopPoint.
 * onTouchEvent only sets selectedIndex and invalidates, so the tooltip appears on the next pass,
 * and all layout math is redone on every draw.
 */
package com.fennovel.hddparent.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Parcel;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fennovel.hddparent.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerLineChart extends View {
    /**
     * Cached in onMeasure; every coordinate computed during drawing is measured from these, with y
     * growing downward from the top edge.
     */
    public int width, height;

    // 边距
    public float paddingTop;
    public float paddingBottom;
    public float paddingLeft;
    public float paddingRight;
    // 数据点距Y轴的边距
    public float pointMargin;

    // 坐标轴刻度线长度
    public float tickLength;

    // 横纵坐标文字间隙
    public float hTextMargin;
    public float vTextMargin;

    /**
     * Shared by the Y labels, the X labels and the tooltip, so each draw method sets size and
     * colour before use; drawYAxis also restores the default typeface after the tooltip switched
     * it to bold.
     */
    public TextPaint mTextPaint;
    public Paint gridPaint;

    // 曲线
    public Paint curvePaint;
    /**
     * Reused every frame: drawCurve resets it and adds the curve, and drawShadow then appends the
     * closing edges to the same path, so drawShadow must run after drawCurve.
     */
    public Path curvePath;

    // 圆点
    public Paint pointPaint;
    public Paint pointInnerPaint;

    public Paint tooltipPaint;

    /**
     * Both are recomputed in every onDraw and reused in onTouchEvent as hit-box sizes: half a step
     * horizontally and half a data unit vertically.
     */
    public float xStep;
    public float yScale;

    // 贝塞尔参数
    public float smoothness = 0.36f;

    // 点
    public List<IndexPointF> points;

    // 最大值和最小值
    public float maxValue = 0f, minValue = 0f;

    // 被选中的点
    public int selectedIndex = -1;

    // ---- 属性 ----
    // X轴数据标签
    public List<String> xAxis;
    // Y轴数据标签
    public List<Float> yAxis;
    // 数据
    public List<Float> mData;
    // 网格线颜色
    public int lineColor;
    // 曲线颜色
    public int curveColor;
    // 标签阴影色
    public int tooltipColor;
    // 渐变色
    public int mShadowStartColor;
    public int mShadowEndColor;
    public Paint mShadowPaint;
    /**
     * Set by drawCurve to the control point with the smallest y, which is the highest on screen,
     * so the gradient starts at the curve's peak; it stays null when fewer than two points are
     * drawable, and drawShadow then skips.
     */
    public PointF shadowTopPoint;


    // 水平文字颜色
    public int hTextColor;
    // 水平文字大小
    public int hTextSize;
    // 垂直文字颜色
    public int vTextColor;
    // 垂直文字大小
    public int vTextSize;
    // 垂直单位
    public String vTextUnit;

    public CustomerLineChart(Context context) {
        this(context, null);
    }

    public CustomerLineChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerLineChart(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        // Attributes must be read before initPaints, because the paints copy the colours and sizes
        // resolved here.
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 初始化图表参数
     */
    public final void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        Resources.Theme theme = context.getTheme();
        // Each fallback applies only when the attribute is absent.
        TypedArray t = theme.obtainStyledAttributes(attrs, R.styleable.CustomerLineChart, defStyleAttr, 0);
        // Colour fallbacks come from app colour resources resolved through ContextCompat by
        // getColor.
        lineColor = t.getColor(R.styleable.CustomerLineChart_clc_lineColor, getColor(R.color.customer_line_chart_line_color));
        curveColor = t.getColor(R.styleable.CustomerLineChart_clc_curveColor, getColor(R.color.customer_line_chart_curve_color));
        tooltipColor = t.getColor(R.styleable.CustomerLineChart_clc_rectColor, getColor(R.color.customer_line_chart_rounded_rectangle_color));
        mShadowStartColor = t.getColor(R.styleable.CustomerLineChart_clc_shadowStartColor, getColor(R.color.customer_line_chart_shadow_start_color));
        // A transparent default makes the fill fade out toward the X axis.
        mShadowEndColor = t.getColor(R.styleable.CustomerLineChart_clc_shadowEndColor, Color.TRANSPARENT);
        vTextUnit = t.getString(R.styleable.CustomerLineChart_clc_vTextUnit);
        vTextSize = t.getDimensionPixelSize(R.styleable.CustomerLineChart_clc_vTextSize, sp2px(12));
        vTextColor = t.getColor(R.styleable.CustomerLineChart_clc_vTextColor, getColor(R.color.customer_line_chart_v_text_color));
        vTextMargin = t.getDimensionPixelSize(R.styleable.CustomerLineChart_clc_vTextMargin, dp2px(8));
        hTextSize = t.getDimensionPixelSize(R.styleable.CustomerLineChart_clc_hTextSize, sp2px(12));
        hTextColor = t.getColor(R.styleable.CustomerLineChart_clc_hTextColor, getColor(R.color.customer_line_chart_h_text_color));
        hTextMargin = t.getDimensionPixelSize(R.styleable.CustomerLineChart_clc_hTextMargin, dp2px(4));
        paddingLeft = t.getDimensionPixelSize(R.styleable.CustomerLineChart_clc_spaceStart, dp2px(48));
        paddingRight = t.getDimensionPixelSize(R.styleable.CustomerLineChart_clc_spaceEnd, dp2px(16));
        paddingTop = t.getDimensionPixelSize(R.styleable.CustomerLineChart_clc_spaceTop, dp2px(24));
        paddingBottom = t.getDimensionPixelSize(R.styleable.CustomerLineChart_clc_spaceBottom, dp2px(36));
        // Every value has been copied into fields, so the typed array can be released here.
        t.recycle();

        // These two spacings are fixed and cannot be set from XML.
        tickLength = dp2px(4);
        pointMargin = dp2px(8);
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        // Applied only to the grid paint; it rounds corners where a path turns, with a radius of
        // 200.
        CornerPathEffect cornerPathEffect = new CornerPathEffect(200);
        // 网格线
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setAntiAlias(true);
        gridPaint.setPathEffect(cornerPathEffect);
        gridPaint.setColor(lineColor);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp2px(1));

        // 曲线
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setAntiAlias(true);
        curvePaint.setColor(curveColor);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(dp2px(2));

        // 点
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(curveColor);
        pointPaint.setStrokeWidth(dp2px(2));
        pointPaint.setStyle(Paint.Style.STROKE);

        pointInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointInnerPaint.setColor(Color.WHITE);
        pointInnerPaint.setStyle(Paint.Style.FILL);


        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setStyle(Paint.Style.FILL);
        // DARKEN keeps the darker of fill and background per channel, so the gradient does not
        // lighten the grid lines under it.
        mShadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));

        // 文字
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(vTextColor);
        mTextPaint.setTextSize(vTextSize);
        mTextPaint.setStyle(Paint.Style.FILL);

        // 标签
        tooltipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tooltipPaint.setColor(Color.WHITE);
        tooltipPaint.setStyle(Paint.Style.FILL);
        // A blurred halo of tooltipColor around the white tooltip box, with a 2dp radius and no
        // offset.
        tooltipPaint.setShadowLayer(dp2px(2), 0, 0, tooltipColor);

        curvePath = new Path();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Y轴区域
        if (yAxis == null) return;
        // The scale must be computed before the Y labels, because label positions use yScale and
        // minValue.
        calculateYScale();
        drawYAxis(canvas);


        // X轴区域
        if (xAxis == null) return;
        // The step must be computed before the X labels, and calculatePoints reuses it to place
        // values under their labels.
        calculateXStep();
        drawXAxis(canvas);

        // 曲线区域
        if (mData == null) return;
        // 计算点
        calculatePoints();
        // 绘制曲线
        drawCurve(canvas);
        // 绘制渐变效果
        drawShadow(canvas);
        // 绘制点
        drawPoints(canvas);
        // 绘制标签
        drawTooltip(canvas);
    }

    /**
     * 绘制Y轴
     */
    public final void drawYAxis(Canvas canvas) {
        // With an empty list the scale has still been computed, but no labels or grid lines are
        // drawn.
        if (yAxis == null || yAxis.size() == 0) return;
        mTextPaint.setTextSize(vTextSize);
        mTextPaint.setColor(vTextColor);
        mTextPaint.setTypeface(Typeface.DEFAULT);

        // 绘制Y轴网格线和刻度
        for (int i = 0; i < yAxis.size(); i++) {
            // The label is the float's string form plus the unit, e.g. 50.0 with unit "%" gives
            // "50.0%".
            String text = yAxis.get(i) + vTextUnit;
            float textWidth = measureTextWidth(mTextPaint, text);
            // 计算文字位置
            float textX = paddingLeft - textWidth - dp2px(1) - vTextMargin;
            // This is the text baseline: the value's height above the axis, lifted by hTextMargin.
            // For example, with height 400, paddingBottom 90, yScale 2.1, minValue 0 and value 50,
            // the baseline lands at 400 − 90 − 105 − margin.
            float textY = height - paddingBottom - yScale * (yAxis.get(i) - minValue) - hTextMargin;
            canvas.drawText(text, textX, textY, mTextPaint);
            // 网格线
            canvas.drawLine(paddingLeft, textY + dp2px(4), width - paddingRight, textY + dp2px(4), gridPaint);
        }
    }

    /**
     * 绘制X轴
     */
    public final void drawXAxis(Canvas canvas) {
        if (xAxis == null || xAxis.size() == 0) return;


        // 绘制X轴刻度和标签
        mTextPaint.setTextSize(hTextSize);
        mTextPaint.setColor(hTextColor);
        // The X axis sits at the bottom of the plot area; ticks hang below it by tickLength.
        float axisY = height - paddingBottom;

        for (int i = 0; i < xAxis.size(); i++) {
            String text = xAxis.get(i);
            float textWidth = measureTextWidth(mTextPaint, text);
            // This is the full line height, so the baseline sits one text height below the tick
            // plus the margin, which keeps the glyphs clear of the tick.
            float textHeight = getTextHeight(mTextPaint);
            // 计算文字位置
            float textX = paddingLeft + pointMargin + i * xStep;
            // 绘制刻度
            canvas.drawLine(textX, axisY, textX, axisY + tickLength, gridPaint);
            // 绘制标签文字
            canvas.drawText(text, textX - textWidth / 2, axisY + tickLength + hTextMargin + textHeight, mTextPaint);
        }
    }

    /**
     * 绘制曲线
     */
    public final void drawCurve(Canvas canvas) {
        // Fewer than two drawable points produce no path. shadowTopPoint is then null, so no fill
        // is drawn.
        shadowTopPoint = null;
        if (points.size() <= 1) return;

        // 计算贝塞尔控制点
        List<PointF> controlPoints = new ArrayList<>();
        // The list receives one control point for the first point, two for each middle point and
        // one for the last, giving 2·(n−1) entries; for example, 3 points give 4 entries.
        for (int i = 0; i < points.size(); i++) {
            PointF current = points.get(i);

            if (i == 0) {
                // 第一个点
                PointF next = i + 1 < points.size() ? points.get(i + 1) : points.get(i);
                controlPoints.add(new PointF(
                        current.x + (next.x - current.x) * smoothness,
                        current.y
                ));
            } else if (i == points.size() - 1) {
                // 最后一个点
                PointF prev = points.get(i - 1);
                controlPoints.add(new PointF(
                        current.x - (current.x - prev.x) * smoothness,
                        current.y
                ));
            } else {
                // 中间点
                PointF prev = points.get(i - 1);
                PointF next = points.get(i + 1);

                // 计算切线斜率
                float slope = (next.y - prev.y) / (next.x - prev.x);
                // The tangent at a middle point is parallel to the chord from prev to next, and b
                // is the intercept of that line through current. For example, with prev (0,100),
                // current (100,50) and next (200,80), the slope is −0.1 and b is 60, so the
                // controls are (64,53.6) and (136,46.4).
                float b = current.y - slope * current.x;

                // 前控制点
                float prevControlX = current.x - (current.x - prev.x) * smoothness;
                float prevControlY = slope * prevControlX + b;
                controlPoints.add(new PointF(prevControlX, prevControlY));

                // 后控制点
                float nextControlX = current.x + (next.x - current.x) * smoothness;
                float nextControlY = slope * nextControlX + b;
                controlPoints.add(new PointF(nextControlX, nextControlY));
            }
        }

        // The minimum y over the control points rather than the data points, so a bulging curve is
        // still covered by the gradient's start.
        shadowTopPoint = controlPoints.get(0);
        for (int i = 1; i < controlPoints.size(); i++) {
            if (shadowTopPoint.y > controlPoints.get(i).y) {
                shadowTopPoint = controlPoints.get(i);
            }
        }

        // The reset discards the previous frame's curve and the shadow edges that drawShadow
        // appended to it.
        curvePath.reset();
        // 绘制贝塞尔曲线
        PointF firstPoint = points.get(0);
        curvePath.moveTo(firstPoint.x, firstPoint.y);

        // Segment k uses entries 2k (outgoing control of point k) and 2k+1 (incoming control of
        // point k+1), ending at point k+1.
        for (int i = 0; i < (points.size() - 1) * 2; i += 2) {
            PointF cp1 = controlPoints.get(i);
            PointF cp2 = controlPoints.get(i + 1);
            PointF end = points.get(i / 2 + 1);

            curvePath.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, end.x, end.y);
            canvas.drawPath(curvePath, curvePaint);
        }
    }

    /**
     * 绘制数据点
     */
    public final void drawPoints(Canvas canvas) {
        // Each marker is a curve-coloured ring of 3dp with a white 2dp disc inside, drawn after
        // the fill so it sits on top.
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            // 绘制数据点
            canvas.drawCircle(point.x, point.y, dp2px(3), pointPaint);
            canvas.drawCircle(point.x, point.y, dp2px(2), pointInnerPaint);
        }

    }

    /**
     * 绘制标签
     */
    public final void drawTooltip(Canvas canvas) {
        // selectedIndex indexes points, not mData; the size check covers a list that shrank after
        // the tap.
        if (selectedIndex != -1 && selectedIndex < points.size()) {
            mTextPaint.setTextSize(sp2px(10));
            mTextPaint.setColor(curveColor);
            mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

            IndexPointF point = points.get(selectedIndex);
            // The point keeps its original data index, so the text shows the matching mData value
            // even when earlier values were skipped as out of range.
            String pointText = String.valueOf(mData.get(IndexPointF.getIndex(point))) + vTextUnit;

            float textWidth = measureTextWidth(mTextPaint, pointText);
            float textHeight = getTextHeight(mTextPaint);

            // The box's left edge is half the text width plus 5dp left of the point, so with 5dp
            // of side padding the box is centred over the point; its bottom sits 6dp above it.
            float tooltipX = point.x - textWidth / 2 - dp2px(5);
            float tooltipY = point.y - dp2px(6);

            float paddingTB = dp2px(4);
            float paddingLR = dp2px(5);

            // 圆角矩形背景
            RectF rect = new RectF(
                    tooltipX,
                    tooltipY - textHeight - paddingTB * 2,
                    tooltipX + textWidth + paddingLR * 2,
                    tooltipY
            );

            // The 10dp corner radius, combined with tooltipPaint's shadow layer, gives a rounded
            // white bubble with a coloured halo.
            canvas.drawRoundRect(rect, dp2px(10), dp2px(10), tooltipPaint);

            // 绘制文字
            canvas.drawText(pointText,
                    tooltipX + paddingLR,
                    tooltipY - paddingTB - getTextDescent(mTextPaint),
                    mTextPaint);
        }
    }

    /**
     * 绘制阴影
     */
    public final void drawShadow(Canvas canvas) {
        if (shadowTopPoint == null) return;

        float top = shadowTopPoint.y;
        float bottom = height - paddingBottom;
        // A vertical gradient from the curve's highest control point down to the X axis, in the
        // start and end colours.
        Shader shader = new LinearGradient(0, top, 0, bottom, mShadowStartColor, mShadowEndColor, Shader.TileMode.REPEAT);
        mShadowPaint.setShader(shader);
        // Drops from the last point to the axis, runs back under the first point, and closes, so
        // the filled area is bounded by the curve above.
        curvePath.lineTo(points.get(points.size() - 1).x, bottom);
        curvePath.lineTo(points.get(0).x, bottom);
        curvePath.close();
        canvas.drawPath(curvePath, mShadowPaint);
    }

    /**
     * 计算点坐标
     */
    public final void calculatePoints() {
        // A new list is built every frame from the current data, scale and step.
        points = new ArrayList<>();

        for (int i = 0; i < mData.size(); i++) {
            float value = mData.get(i);
            // Values outside the Y label range are skipped, and so is NaN, which fails both
            // comparisons; no point is created for them.
            if (!(value >= minValue && value <= maxValue)) continue;
            // x uses the data index i, so a skipped value leaves a gap instead of shifting later
            // points off their labels.
            float pointX = paddingLeft + pointMargin + i * xStep;
            float pointY = height - paddingBottom - yScale * (value - minValue);
            points.add(new IndexPointF(i, pointX, pointY));
        }
    }

    /**
     * 计算Y轴缩放比例
     */
    public final void calculateYScale() {
        // A single label is treated as the top of a range that starts at 0; for example [80] gives
        // the range 0–80.
        if (yAxis.size() == 1) {
            maxValue = yAxis.get(0);
            minValue = 0;
        } else {
            maxValue = yAxis.get(0);
            minValue = yAxis.get(0);
            for (float value : yAxis) {
                if (maxValue < value) maxValue = value;
                if (minValue > value) minValue = value;
            }
        }
        mTextPaint.setTextSize(vTextSize);
        // The plot height excludes both paddings and one Y-label text height. For example, 400 −
        // 60 − 90 − 40 gives 210.
        float axisHeight = height - paddingTop - paddingBottom - getTextHeight(mTextPaint);
        // Pixels per data unit, e.g. 210 / (100 − 0) = 2.1. If every label is equal, the divisor
        // is zero and the float result is infinite or NaN.
        yScale = axisHeight / (maxValue - minValue);
    }

    /**
     * 计算X轴步长
     */
    public final void calculateXStep() {
        // A single label would give a divisor of 0, so 1 is used instead.
        int size = xAxis.size() - 1 == 0 ? 1 : xAxis.size() - 1;
        // The usable width leaves pointMargin at both ends. For example, 1000 − 144 − 48 − 48 =
        // 760, which over 4 gaps (5 labels) gives 190.
        xStep = (width - paddingLeft - paddingRight - pointMargin * 2) / size;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asks the parent not to intercept, so scrolling containers do not take gestures that
        // start on the chart.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (points != null && points.size() != 0) {
                float eventX = event.getX();
                float eventY = event.getY();
                Log.e("CustomerLineChart", "onTouchEvent: eventX = " + eventX + " eventY = " + eventY);
                // The vertical tolerance is half of one data unit in pixels, so it depends on the
                // Y range rather than on a fixed size.
                float verticalThreshold = yScale / 2;  // 垂直阈值（根据Y轴比例）
                float horizontalThreshold = xStep / 2;  // 水平阈值
                for (int i = 0; i < points.size(); i++) {
                    float px = points.get(i).x;
                    float py = points.get(i).y;

                    // The first point whose box contains the lift position is selected; tapping
                    // the already-selected point matches nothing and leaves the selection
                    // unchanged.
                    if (eventX > px - horizontalThreshold &&
                            eventX <= px + horizontalThreshold &&
                            eventY <= py + verticalThreshold &&
                            eventY > py - verticalThreshold &&
                            selectedIndex != i) {
                        selectedIndex = i;
                        invalidate();
                        return true;
                    }
                }
            }
        }
        // Every event is consumed, including those that select nothing.
        return true;
    }

    // ================== 工具方法 ==================
    public final int dp2px(float dpVal) {
        // The result is rounded to whole pixels, so values such as 1dp at low densities may round
        // to 0 or 1.
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpVal,
                getContext().getResources().getDisplayMetrics()));
    }

    public final int sp2px(float spVal) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, spVal,
                getContext().getResources().getDisplayMetrics()));
    }

    public final int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public final float measureTextWidth(TextPaint textPaint, String content) {
        return textPaint.measureText(content);
    }

    public final float getTextHeight(TextPaint paint) {
        // Ascent is negative, so this is the full line height from the ascent line to the descent
        // line.
        return paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
    }

    public final float getTextDescent(Paint paint) {
        return paint.getFontMetrics().descent;
    }

    public void setXAxis(List<String> xAxis) {
        this.xAxis = xAxis;
        invalidate();
    }


    public void setYAxis(List<Float> yAxis) {
        this.yAxis = yAxis;
        invalidate();
    }

    public void setData(List<Float> data) {
        // This only stores the list; the chart is redrawn when another setter or a layout pass
        // invalidates the view.
        mData = data;
    }

    public void setChartData(List<String> xAxis, List<Float> data) {
        // Replaces the X labels and data together and invalidates; the Y labels are left
        // unchanged.
        this.xAxis = xAxis;
        this.mData = data;
        invalidate();
    }


    /**
     * A PointF that also records which mData entry it was built from, so the tooltip can look the
     * value up after filtering.
     */
    public static class IndexPointF extends PointF {


        public int index;

        public IndexPointF() {
        }

        public static int getIndex(IndexPointF pointF) {
            return pointF.index;
        }

        @Override
        public void readFromParcel(@NonNull Parcel in) {
            super.readFromParcel(in);
            // The index is read after the coordinates, matching the order in which writeToParcel
            // writes them.
            index = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(index);
        }



        public IndexPointF(int index, float x, float y) {
            this.index = index;
            this.x = x;
            this.y = y;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Unparcelling uses the no-argument constructor and then readFromParcel, so the index and
         * coordinates are restored in the same order they were written.
         */
        public static final Creator<IndexPointF> CREATOR = new Creator<IndexPointF>() {
            @Override
            public IndexPointF createFromParcel(Parcel in) {
                IndexPointF indexPointF = new IndexPointF();
                indexPointF.readFromParcel(in);
                return indexPointF;
            }

            @Override
            public IndexPointF[] newArray(int size) {
                return new IndexPointF[size];
            }
        };
    }
}
