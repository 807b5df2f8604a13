// Stand-in for BadgeView 1.1's QBadgeView (not served here): draws a number, a dot or a short text over its target view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bound to a target, the badge lies in the overlay of the target (or, for a plain view, of its
 * parent) and covers the target's bounds. Number: below 0 a dot, 0 nothing, above 99 "99+".
 * Text: "" a dot, null nothing. Gravity picks the corner; the offset moves it in from the edges.
 */
public class QBadgeView extends View implements Badge {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private String badgeText;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private View target;
    private ViewGroup host;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(11));
        offsetX = offsetY = dp(1);
        setShowShadow(true);
    }

    @Override
    public Badge bindTarget(View view) {
        if (host != null) {
            host.getOverlay().remove(this);
        }
        target = view;
        // The badge is drawn in the overlay of the target or of its parent. QBadgeView instead
        // puts the target inside a badge container of its own in the parent's layout.
        host = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        view.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            if (v == target) {
                cover();
            }
        });
        cover();
        showInHost();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        return setBadgeText(badgeNum < 0 ? "" : badgeNum == 0 ? null : badgeNum > 99 ? "99+" : String.valueOf(badgeNum));
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        this.badgeText = badgeText;
        showInHost();
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        if (showShadow) {
            backgroundPaint.setShadowLayer(dp(1), 0, dp(1), 0x55000000);
        } else {
            backgroundPaint.clearShadowLayer();
        }
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored and the badge simply disappears, while QBadgeView with
        // animate true plays a burst animation first.
        setBadgeText(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeText == null) {
            return;
        }
        float padding = dp(4);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float radius = badgeText.isEmpty() ? dp(4) : (metrics.descent - metrics.ascent) / 2 + padding / 2;
        float halfWidth = Math.max(radius, textPaint.measureText(badgeText) / 2 + padding);
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float centerX = horizontal == Gravity.LEFT ? offsetX + halfWidth
                : horizontal == Gravity.RIGHT ? getWidth() - offsetX - halfWidth : getWidth() / 2f + offsetX;
        float centerY = vertical == Gravity.TOP ? offsetY + radius
                : vertical == Gravity.BOTTOM ? getHeight() - offsetY - radius : getHeight() / 2f + offsetY;
        badgeRect.set(centerX - halfWidth, centerY - radius, centerX + halfWidth, centerY + radius);
        canvas.drawRoundRect(badgeRect, radius, radius, backgroundPaint);
        if (!badgeText.isEmpty()) {
            canvas.drawText(badgeText, centerX, centerY - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }

    private void cover() {
        if (host == target) {
            layout(0, 0, target.getWidth(), target.getHeight());
        } else {
            layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        }
        invalidate();
    }

    private void showInHost() {
        if (host == null) {
            return;
        }
        host.getOverlay().remove(this);
        if (badgeText != null) {
            host.getOverlay().add(this);
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
