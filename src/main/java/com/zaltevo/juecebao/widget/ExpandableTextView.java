package com.zaltevo.juecebao.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * TextView that cuts its text after getMaxLines() lines (as set before setOriginalText) and ends
 * it with "..." and a clickable open suffix; the expanded text ends with a close suffix. The text
 * width must be given through initWidth.
 */
public class ExpandableTextView extends TextView {

    private CharSequence originalText;
    private int textWidth;
    private int collapsedLines;
    private String openSuffix = "展开";
    private String closeSuffix = "收起";
    private int openSuffixColor = Color.GRAY;
    private int closeSuffixColor = Color.GRAY;
    private boolean hasAnimation;
    private boolean expanded;
    private CharSequence collapsedText;
    private CharSequence expandedText;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initWidth(int width) {
        textWidth = width;
    }

    public void setOpenSuffix(String openSuffix) {
        this.openSuffix = openSuffix;
    }

    public void setOpenSuffixColor(int color) {
        openSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        closeSuffixColor = color;
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setOriginalText(CharSequence text) {
        originalText = text == null ? "" : text;
        collapsedLines = getMaxLines();
        expanded = false;
        int width = textWidth - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || collapsedLines <= 0 || lineCount(originalText, width) <= collapsedLines) {
            collapsedText = expandedText = originalText;
            setText(originalText);
            return;
        }
        int end = layout(originalText, width).getLineEnd(collapsedLines - 1);
        SpannableStringBuilder cut;
        do {
            cut = new SpannableStringBuilder(originalText.subSequence(0, end)).append("...");
            append(cut, openSuffix, openSuffixColor);
            end--;
        } while (end > 0 && lineCount(cut, width) > collapsedLines);
        collapsedText = cut;
        SpannableStringBuilder full = new SpannableStringBuilder(originalText).append("  ");
        append(full, closeSuffix, closeSuffixColor);
        expandedText = full;
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        apply();
    }

    private void append(SpannableStringBuilder sb, String suffix, int color) {
        int start = sb.length();
        sb.append(suffix);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toggle();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void apply() {
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
        setText(expanded ? expandedText : collapsedText);
    }

    private void toggle() {
        expanded = !expanded;
        if (!hasAnimation || getWidth() == 0) {
            apply();
            return;
        }
        int from = getHeight();
        apply();
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ValueAnimator animator = ValueAnimator.ofInt(from, getMeasuredHeight()).setDuration(200);
        animator.addUpdateListener(a -> {
            getLayoutParams().height = (int) a.getAnimatedValue();
            requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                requestLayout();
            }
        });
        animator.start();
    }

    private int lineCount(CharSequence text, int width) {
        return layout(text, width).getLineCount();
    }

    private StaticLayout layout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
