/*
 * Floating audio control bar with a thumbnail, previous and next, play/pause, and close. It talks
 * to the player only through EventBus. Each button posts a CjyAudioActionEntity carrying its own
 * code, and CjyAudioStatusEntity events delivered to onUpdateUI swap the play icon. bindData must
 * run before any click is handled, because the navigation, detail and button-state code all read
 * the item and detail fields. EventBus registration follows attach and detach, so the bar hears
 * status only while it is in a window.
 */
package com.drabetro.cloud.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.cj.yun.jz.R;
import com.drabetro.cloud.activities.DetailNewsAudioFiveActivity;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.CjyAudioActionEntity;
import com.drabetro.cloud.entities.CjyAudioStatusEntity;
import com.drabetro.cloud.entities.CjyAudioVisiEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class CjyAudioPlayControlView extends RelativeLayout implements View.OnClickListener {

    private ImageView thumbView;
    private ImageView nextView;
    private ImageView prevView;
    private ImageView playView;

    /**
     * The same object is changed in place by playNext and playPrevious. Later taps and openDetail
     * therefore send the content most recently navigated to.
     */
    private NewItem item;
    private NewsDetailEntity detail;

    public CjyAudioPlayControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CjyAudioPlayControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Slides the bar right by a full screen width over 600 ms. It posts the stop action and hides
     * the bar only when the animation ends. bindData resets translationX so a shown-again bar is
     * back in place.
     */
    private void hideWithAnimation() {
        ObjectAnimator moveToRight = ObjectAnimator.ofFloat(this, "translationX", 0,
                ScreenUtils.getScreenWidth(getContext()));
        moveToRight.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                sendStop();
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        moveToRight.setDuration(600);
        moveToRight.start();
    }

    private void initView(Context context) {
        RelativeLayout.inflate(context, R.layout.view_audio_control_layout, this);
        setBackground(ShapeUtils.createRectangleGradientDrawable(getResources()
                .getDimensionPixelSize(R.dimen.DIMEN_28DP), Color.WHITE));

        thumbView = findViewById(R.id.audio_thumb);
        findViewById(R.id.audio_close).setOnClickListener(this);
        nextView = findViewById(R.id.audio_next);
        nextView.setOnClickListener(this);
        prevView = findViewById(R.id.audio_prev);
        prevView.setOnClickListener(this);
        playView = findViewById(R.id.audio_play);
        playView.setOnClickListener(this);
        thumbView.setOnClickListener(this);
        setOnClickListener(this);
    }

    /**
     * Copies the next node's content id, item id and paging fields into the bound item, then posts
     * it with the next action code. It does nothing when there is no next node.
     */
    private void playNext() {
        NewsDetailEntity.PreNextNode nextNode = detail.getNextInList();
        if (nextNode == null) {
            return;
        }
        item.setContentid(nextNode.contentid);
        item.handitemid = nextNode.handitemid;
        item.page = nextNode.page;
        item.pagesize = nextNode.pagesize;
        EventBus.getDefault().post(new CjyAudioActionEntity(6, item));
    }

    private void requestPlayPause() {
        EventBus.getDefault().post(new CjyAudioActionEntity(2));
    }

    /**
     * Mirrors playNext, using the previous node and the previous action code.
     */
    private void playPrevious() {
        NewsDetailEntity.PreNextNode prevNode = detail.getPrevInList();
        if (prevNode == null) {
            return;
        }
        item.setContentid(prevNode.contentid);
        item.handitemid = prevNode.handitemid;
        item.page = prevNode.page;
        item.pagesize = prevNode.pagesize;
        EventBus.getDefault().post(new CjyAudioActionEntity(5, item));
    }

    private void showPaused() {
        playView.setImageResource(R.drawable.ic_audio_paused);
    }

    private void showPlaying() {
        playView.setImageResource(R.drawable.ic_audio_playing);
    }

    private void openDetail() {
        Intent intent = new Intent();
        // The bound item is passed as the "newItem" extra, including any id changes made by
        // navigation.
        intent.putExtra("newItem", item);
        DetailNewsAudioFiveActivity.start(getContext(), intent);
    }

    private void sendStop() {
        EventBus.getDefault().post(new CjyAudioActionEntity(4));
    }

    /**
     * 判断上一个 或 下一个是否可用，并设置图片颜色
     */
    private void updateNavButtons() {
        // Disabled views do not deliver clicks, so a missing neighbor also blocks its tap. The
        // null checks in playNext and playPrevious still guard it.
        if (detail.getNextInList() != null) {
            nextView.setEnabled(true);
            nextView.setImageResource(R.drawable.ic_audio_next);
        } else {
            nextView.setEnabled(false);
            nextView.setImageResource(R.drawable.ic_audio_next_disabled);
        }

        if (detail.getPrevInList() != null) {
            prevView.setEnabled(true);
            prevView.setImageResource(R.drawable.ic_audio_prev);
        } else {
            prevView.setEnabled(false);
            prevView.setImageResource(R.drawable.ic_audio_prev_disabled);
        }
    }

    /**
     * Takes the item and its detail from the event entity. An empty thumb URL falls back to the
     * launcher icon. The nav buttons are refreshed for the new detail.
     */
    public void bindData(CjyAudioVisiEntity cjyAudioVisiEntity) {
        this.item = cjyAudioVisiEntity.newItem;
        this.detail = cjyAudioVisiEntity.entity;
        if (TextUtils.isEmpty(detail.getThumb())) {
            thumbView.setImageResource(R.drawable.ic_launcher);
        } else {
            ImageLoader.getInstance().displayImage(detail.getThumb(), thumbView);
        }
        setTranslationX(0);
        updateNavButtons();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscriber is found by the method name "onUpdateUI" for CjyAudioStatusEntity events,
        // so renaming that method breaks delivery.
        EventBus.getDefault().register(this, "onUpdateUI", CjyAudioStatusEntity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audio_close:
                hideWithAnimation();
                break;
            case R.id.audio_next:
                playNext();
                break;
            case R.id.audio_play:
                requestPlayPause();
                break;
            case R.id.audio_prev:
                playPrevious();
                break;
            case R.id.audio_thumb:
                openDetail();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with the registration on attach, so a detached bar stops receiving status events.
        EventBus.getDefault().unregister(this);
    }

    @Keep
    public void onUpdateUI(CjyAudioStatusEntity audioStatusEntity) {
        // Status 1 shows the playing icon, and any other value shows the paused icon.
        if (audioStatusEntity.status != 1)
            showPaused();
        else
            showPlaying();
    }
}
