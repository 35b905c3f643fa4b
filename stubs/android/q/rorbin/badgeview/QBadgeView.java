// Stand-in for BadgeView's QBadgeView: a red number badge drawn in a corner of its target view's overlay.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends Drawable implements Badge {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG), textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DisplayMetrics metrics;
    private View target;
    private int gravity = Gravity.END | Gravity.TOP, number;

    public QBadgeView(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        bgPaint.setColor(0xFFE84E40);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * metrics.scaledDensity);
    }

    public Badge bindTarget(View view) {
        if (target != view) {
            hide(false);
            target = view;
            target.getOverlay().add(this);
        }
        return this;
    }

    /** Removes the badge from its target. */
    public void hide(boolean animate) {
        // The animate flag is ignored and the badge just disappears, whereas the library's
        // QBadgeView plays its dismiss animation when it is true.
        if (target == null) return;
        target.getOverlay().remove(this);
        target = null;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return refresh();
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        return refresh();
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? size * metrics.scaledDensity : size);
        return refresh();
    }

    private Badge refresh() {
        if (target != null) target.invalidate();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // A negative number draws nothing in this stub, while the library draws a small dot
        // without text for it; zero hides the badge in both.
        if (target == null || number <= 0) return;
        String text = number > 99 ? "99+" : String.valueOf(number);
        float h = textPaint.getTextSize() + 4 * metrics.density;
        float w = Math.max(h, textPaint.measureText(text) + 8 * metrics.density);
        int abs = Gravity.getAbsoluteGravity(gravity, target.getLayoutDirection());
        boolean end = (abs & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        boolean bottom = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        float left = end ? target.getWidth() - w : 0, top = bottom ? target.getHeight() - h : 0;
        canvas.drawRoundRect(left, top, left + w, top + h, h / 2, h / 2, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, left + w / 2, top + h / 2 - (fm.ascent + fm.descent) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        bgPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
