/*
 * A vertical LinearLayout with two children: child 0, the basement, and child 1, the current
 * layout, which is taller than this view by offset. It reveals or hides the basement by changing
 * its top margin: 0 shows it, and -height-offset folds it away. setupLayout must run after the
 * children exist. On the first layout pass it sizes both children and plays an intro.
 * onInterceptTouchEvent decides which vertical drags to take, onTouchEvent moves the margin with
 * damping and starts a Scroller animation on release, and computeScroll maps each Scroller frame
 * to a margin, with the branch chosen by the sign of touchOffset. InertScrollListener gets each
 * animation's direction and length, the drag progress and a halfway snap.
 */
package com.drabetro.cloud.gongyi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cj.yun.jz.R;
import com.drabetro.cloud.fragments.NewsContainers;
import com.drabetro.cloud.utils.ScreenUtils;

public class GYHomeStickyView extends LinearLayout {
    private LinearLayout.LayoutParams layoutParams;
    private View basementLayout;
    private View currentLayout;

    /**
     * Extra height given to the current layout: 151dp minus the status bar height. Together with
     * bottomOffset it is also the pull distance that reveals the basement.
     */
    private final int offset = getResources().getDimensionPixelSize(R.dimen.DIMEN_151DP) - ScreenUtils.statusBarHeight;

    private final int bottomOffset = ScreenUtils.navigationBarHeight;
    //阻尼效果
    private float damping = 0.4f;

    /**
     * Drives every animation: startScrollAnimation starts it, and computeScroll turns its current
     * Y into the basement's top margin.
     */
    protected Scroller scroller;
    /**
     * Set once at the first global layout and zero before that, so all margin math depends on
     * setupLayout having run.
     */
    private int height;
    /**
     * True while the basement is shown (margin near 0), false while it is folded; recomputed in
     * computeScroll and on ACTION_DOWN.
     */
    private boolean isTop;
    /**
     * Damped drag distance of the current gesture; positive is downward. Programmatic animations
     * reset it to 0 so that computeScroll takes its last branch.
     */
    private double touchOffset;
    private boolean intercepted;

    private int duration = 400;

    public GYHomeStickyView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @Override
    public void computeScroll() {
        // Uses a 3px tolerance at both ends: a margin magnitude of at least
        // height-offset-bottomOffset-3 counts as folded, and a margin of -3 or more counts as
        // shown.
        if (Math.abs(layoutParams.topMargin) >= height - offset - bottomOffset - 3) {
            isTop = false;
        } else if (layoutParams.topMargin >= -3) {
            isTop = true;
        }

        if (scroller.computeScrollOffset()) {
            int curY = scroller.getCurrY();
            // After a downward release, frames follow curY shifted by the drag. Within 20px of the
            // final Y the margin snaps: to 0 if curY is above -20, otherwise to the halfway margin
            // when progress was in [0.5, 0.85), else fully folded. With height 2000, offset 400
            // and bottomOffset 100, halfway is -2400+250 = -2150.
            if (touchOffset > 0) {
                if (Math.abs(curY) + 20 >= Math.abs(scroller.getFinalY())) {
                    if (curY > -20) {
                        layoutParams.setMargins(0, 0, 0, 0);
                    } else {
                        if (0.5 <= progress && progress < 0.85) {
                            layoutParams.setMargins(0, (int) (- height - offset + (bottomOffset + offset) * 0.5), 0, 0);
                        } else {
                            layoutParams.setMargins(0, -height - offset, 0, 0);
                        }
                    }
                } else {
                    //更据打手势的Y轴偏移动态设置
                    layoutParams.setMargins(0, (int) (curY - Math.abs((touchOffset - height))), 0, 0);
                }
            } else if (touchOffset < 0) {

                // After an upward drag, frames use curY plus the negative drag, then snap to 0 or
                // to fully folded within 20px of the end.
                if (Math.abs(curY) + 20 >= Math.abs(scroller.getFinalY())) {
                    if (curY > -20) {
                        layoutParams.setMargins(0, 0, 0, 0);
                    } else {
                        layoutParams.setMargins(0, -height - offset, 0, 0);
                    }
                } else {
                    layoutParams.setMargins(0, (int) (curY + touchOffset), 0, 0);
                }
            } else {
                // touchOffset 0 covers the intro, expand, collapse and resetOffset animations.
                // Only collapse() sets collapsing, which snaps the margin to 0 near the end.
                if (collapsing && curY + 20 > height) {
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    // Frames with curY less than 20px above offset are pinned fully folded;
                    // otherwise the margin is curY-height. For the intro, curY going from height
                    // to 0.8·height moves the margin from 0 to -0.2·height.
                    if (curY - 20 < offset) {
                        layoutParams.setMargins(0, -height - offset, 0, 0);
                    } else {
                        layoutParams.setMargins(0, curY - height, 0, 0);
                    }
                }
            }
            // The new margin only takes effect when the params are assigned again.
            basementLayout.setLayoutParams(layoutParams);

        }
        // Invalidating on every call keeps computeScroll running on each redraw, even after the
        // scroller has finished.
        postInvalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    public View getBasementLayout() {
        return basementLayout;
    }

    public View getCurrentLayout() {
        return currentLayout;
    }

    /**
     * Records whether the bound container reports it is at its top; while folded,
     * onInterceptTouchEvent takes downward drags only in that case.
     */
    public void bindContainers(NewsContainers containers) {
        containers.setOnScrollListener(new NewsContainers.OnScrollListener() {
            @Override
            public void onScrolled(boolean isTop, int dx, int dy) {
                Log.d("GYHomeStickyView", "onScrolled: isTop = " + isTop);
                containerTop = isTop;
            }

            @Override
            public void onScrollStateChanged(int newState) {

            }
        });
    }

    private boolean containerTop;
    public GYHomeStickyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    /**
     * Call after both children are attached. The listener removes itself, so the sizing and the
     * intro run only once, at the first layout pass.
     */
    public void setupLayout() {
        basementLayout = getChildAt(0);
        currentLayout = getChildAt(1);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height = getHeight();
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                basementLayout.setLayoutParams(layoutParams);
                basementLayout.setEnabled(true);
                // Being offset taller lets the current layout still fill this view while the
                // basement sits at -height-offset.
                LinearLayout.LayoutParams currentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + offset);
                currentLayout.setLayoutParams(currentParams);
                playIntroAnimation();
            }
        });
    }

    /**
     * Moves the basement up by 20% of the height over one second, then back to 0 over the next
     * second; with touchOffset 0 both steps go through computeScroll's last branch.
     */
    public void playIntroAnimation() {
        startScrollAnimation(height, -(int)(height * 0.2), 1000);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startScrollAnimation((int) (height * 0.8), (int) (height * 0.2), 1000);
            }
        },1000);
    }
    public boolean isAtTop() {
        return isTop;
    }

    private float downX;
    private float downY;

    public void resetOffset() {
        touchOffset = 0;
        // With touchOffset 0 and curY always negative, every frame takes the folded branch, so
        // this pins the basement folded for 200ms.
        startScrollAnimation(-offset, -(int)(offset + (bottomOffset + offset) * 0.5), 200);
    }

    public void startScrollAnimation(int startY, int deltaY, int duration) {
        scroller.startScroll(0, startY,
                0, deltaY, duration);
        // A positive deltaY reports up and a negative one reports down; 100ms animations, used
        // only for the halfway snap, report nothing. inertListener is called directly here, so it
        // must be set before setupLayout's intro runs.
        if (deltaY > 0) {
            if (duration != 100) {
                inertListener.onSlide(true, duration);
            }
        } else if (duration != 100) {
            inertListener.onSlide(false, duration);
        }
        postInvalidate();
    }

    public void collapse() {
        touchOffset = 0;
        // Animates curY from 0 to height. Early frames fold the margin (curY-20<offset), and
        // collapsing snaps it to 0 in the last 20px.
        if (!isTop) {
            // Runs only while folded. curY goes from 0 to height, so the margin moves from folded
            // to 0 and the basement ends up shown. expand clears this flag.
            collapsing = true;
            startScrollAnimation(0, height, duration);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Records the down point, which onTouchEvent also uses to measure drag distance.
            case MotionEvent.ACTION_DOWN:
                intercepted = false;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX() - downX;
                float moveY = ev.getY() - downY;
                //横向滑动
                if (Math.abs(moveX) - Math.abs(moveY) > 3 || (moveX == 0 && moveY == 0)) {
                    intercepted = false;
                } else {
                    if (!isTop) {
                        if (containerTop && moveY > 0) {
                            intercepted = true;
                        } else {
                            intercepted = false;
                        }
                    } else {
                        intercepted = true;
                    }
                }
                break;
        }
        return intercepted;

    }

    private float progress;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture so the following moves and the release come here.
                intercepted = true;
                touchOffset = 0;
                if (Math.abs(layoutParams.topMargin) >= height - 3) {
                    isTop = false;
                } else if (layoutParams.topMargin >= -2) {
                    isTop = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:

                // Damping scales the finger travel by 0.4: a 500px pull gives touchOffset 200.
                touchOffset = (event.getY() - downY) * damping;
                //手指向下滑动
                if (!isTop && layoutParams.topMargin < 0 && touchOffset > 0) {
                    // A downward pull while folded lowers the margin from -height-offset by
                    // touchOffset, capped at -height+bottomOffset once the pull reaches
                    // offset+bottomOffset; the fraction of that range goes to onProgress.
                    if (touchOffset < bottomOffset +offset) {
                        layoutParams.setMargins(0, (int) (touchOffset) - height - offset, 0, 0);
                    } else {
                        layoutParams.setMargins(0, -height +bottomOffset, 0, 0);
                    }
                    basementLayout.setLayoutParams(layoutParams);
                    if (inertListener != null) {
                        inertListener.onProgress((float) (touchOffset / (offset + bottomOffset)));
                    }
                } else if (isTop) {
                    //手指向上滑动，和isTop,也就偏移量计算
                    if (touchOffset < 0) {
                        // An upward drag while shown moves the margin with the finger, and
                        // progress is measured against 20% of the height, so it is negative.
                        layoutParams.setMargins(0, (int) Math.ceil(touchOffset), 0, 0);
                        basementLayout.setLayoutParams(layoutParams);
                        if (inertListener != null) {
                            inertListener.onProgress((float) (touchOffset / (height * 0.2)));
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isTop && layoutParams.topMargin < 0 && touchOffset > 0) {
                    // Release progress picks the outcome: below 0.5 springs back folded, 0.5 to
                    // 0.85 snaps halfway in 100ms and fires onHalfway, and 0.85 or more opens
                    // fully. With offset 400, bottomOffset 100 and touchOffset 300, progress is
                    // 0.6, the halfway case.
                    progress = (float) (touchOffset / (offset + bottomOffset));
                    //向下
                    if (progress < 0.5) {
                        startScrollAnimation(-offset, -(int)(touchOffset), 200);
                    } else if (progress < 0.85) {
                        startScrollAnimation(-offset, -(int)(touchOffset - (offset + bottomOffset) * 0.5), 100);
                        if (inertListener != null) {
                            inertListener.onHalfway();
                        }
                    } else {
                        startScrollAnimation(0, (int) Math.abs(touchOffset - height), 400);
                    }
                } else if (isTop) {
                    //向上
                    if (touchOffset < 0) {
                        // A release within 20% of the height springs back to margin 0; a longer
                        // one animates to fully folded.
                        if (Math.abs(touchOffset) <= height * 0.2) {
                            startScrollAnimation(0, -(int) (touchOffset), 200);
                        }
                        if (Math.abs(touchOffset) >= height * 0.2) {
                            startScrollAnimation(0, -(int) (height + touchOffset - offset), 400);
                        }
                    }
                }
                break;
        }
        return intercepted;
    }

    private boolean collapsing;

    /**
     * Runs only while the basement is shown. curY falls from height toward offset, so the margin
     * goes from 0 toward folded and is pinned at -height-offset for the last 20px.
     */
    public void expand() {
        touchOffset = 0;
        if (isTop) {
            collapsing = false;
            startScrollAnimation(height, -height + offset, duration);
        }
    }

    private InertScrollListener inertListener;


    /**
     * Affects only collapse and expand.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOnInertScrollListener(InertScrollListener listener) {
        this.inertListener = listener;
    }

    /**
     * onSlide gets each animation's direction and duration, onProgress the drag fraction while the
     * finger moves, and onHalfway a downward release with progress from 0.5 up to 0.85.
     */
    public interface InertScrollListener {
        void onSlide(boolean up, int duration);

        void onProgress(float progress);

        void onHalfway();
    }
}
