// Stand-in for QMUI 1.x QMUITopBar: a bar with a centred title and left/right buttons carrying the given ids.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUITopBar extends FrameLayout {
    private static final int TEXT_COLOR = 0xFF333333;
    private final LinearLayout left, right;
    private final TextView title;

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setTextSize(17);
        title.setTextColor(TEXT_COLOR);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(dp(72), 0, dp(72), 0);
        addView(title, new LayoutParams(-2, -2, Gravity.CENTER));
        left = new LinearLayout(context);
        addView(left, new LayoutParams(-2, -1, Gravity.START));
        right = new LinearLayout(context);
        addView(right, new LayoutParams(-2, -1, Gravity.END));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(56), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public TextView setTitle(String text) {
        title.setText(text);
        return title;
    }

    public TextView setTitle(int resId) {
        return setTitle(getContext().getString(resId));
    }

    public View addLeftImageButton(int drawableRes, int id) {
        return addImage(left, getContext().getDrawable(drawableRes), id);
    }

    public View addLeftBackImageButton() {
        Path path = new Path();
        path.moveTo(15, 5);
        path.lineTo(8, 12);
        path.lineTo(15, 19);
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 24));
        arrow.getPaint().setStyle(Paint.Style.STROKE);
        arrow.getPaint().setStrokeWidth(2);
        arrow.getPaint().setColor(TEXT_COLOR);
        arrow.setIntrinsicWidth(dp(24));
        arrow.setIntrinsicHeight(dp(24));
        // The back button gets a generated id in this stub, unlike QMUI, which gives it its fixed
        // id qmui_topbar_item_left_back.
        return addImage(left, arrow, View.generateViewId());
    }

    public View addLeftTextButton(String text, int id) {
        return addText(left, text, id);
    }

    public View addRightImageButton(int drawableRes, int id) {
        return addImage(right, getContext().getDrawable(drawableRes), id);
    }

    public View addRightTextButton(String text, int id) {
        return addText(right, text, id);
    }

    public View addRightTextButton(int stringRes, int id) {
        return addText(right, getContext().getString(stringRes), id);
    }

    private View addImage(LinearLayout box, Drawable drawable, int id) {
        ImageView button = new ImageView(getContext());
        button.setImageDrawable(drawable);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setPadding(dp(12), dp(12), dp(12), dp(12));
        button.setId(id);
        box.addView(button, new LinearLayout.LayoutParams(dp(48), -1));
        return button;
    }

    private View addText(LinearLayout box, String text, int id) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(TEXT_COLOR);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(12), 0, dp(12), 0);
        button.setId(id);
        box.addView(button, new LinearLayout.LayoutParams(-2, -1));
        return button;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
