package com.drabetro.cloud.gongyi.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

/**
 * Lays its children out evenly on an ellipse around its centre. startAnimating() turns them slowly
 * round it, one turn a minute.
 */
public class StarGroupView extends ViewGroup {

    private float angle;
    private ValueAnimator animator;

    public StarGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            double a = angle + 2 * Math.PI * i / count;
            int left = (int) ((getWidth() - width) / 2.0 * (1 + Math.cos(a)));
            int top = (int) ((getHeight() - height) / 2.0 * (1 + Math.sin(a)));
            child.layout(left, top, left + width, top + height);
        }
    }

    public void startAnimating() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, (float) (2 * Math.PI));
        animator.setDuration(60000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            requestLayout();
        });
        animator.start();
    }
}
