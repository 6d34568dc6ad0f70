/*
 * Renders an activity card with a cover sized from the item's aspect ratio, a title, and a status
 * badge, tip badge and deadline line chosen by comparing the current time with the parsed start
 * and end times. bindItem fills the shared time fields and builds refreshTask, and updateStatus
 * reads those fields. While the activity has not ended, updateStatus reposts refreshTask on the
 * cover image every five seconds, so the badges change phase on their own. The loop stops once the
 * end time has passed.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.jz.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.ScreenUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 活动
 */
public class ActivityModuleView extends RelativeLayout {

    private ImageView coverImage;

    private ImageView statusIcon;

    private ImageView tipsIcon;

    private TextView titleView;

    private TextView deadlineView;

    /**
     * Start instant in epoch milliseconds, or 0 when the start or end text was missing or
     * unreadable.
     */
    private long startTime;

    private long endTime;

    private String startTimeText;

    private String endTimeText;

    /**
     * Rebuilt on each bind that parses both times. It reads startTime and endTime when it runs,
     * not when it is built.
     */
    private Runnable refreshTask;

    public ActivityModuleView(Context context) {
        this(context, null);
    }

    public ActivityModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Removing before posting keeps at most one pending refresh of this task, so repeated updates
     * do not stack timers.
     */
    private void scheduleRefresh() {
        coverImage.removeCallbacks(refreshTask);
        coverImage.postDelayed(refreshTask, 5000);
    }

    private void initView(Context context) {
        RelativeLayout.inflate(context, R.layout.layout_module_activity, this);
        coverImage = findViewById(R.id.iv_act_cover);
        statusIcon = findViewById(R.id.icon_act_status);
        tipsIcon = findViewById(R.id.icon_click_tips);
        titleView = findViewById(R.id.tv_act_title);
        deadlineView = findViewById(R.id.tv_deal_line);
    }

    /**
     * Picks one of three phases. Before start it shows the start text. Between start and end it
     * shows the end text and picks the ongoing badge if more than a day remains, or the
     * ending-soon badge otherwise. For example, 30 hours left exceeds DAY_IN_MILLIS and gives
     * act_ongoing, while 10 hours left gives going_end. After the end it shows the finished
     * badges.
     */
    private void updateStatus(long startTime, long endTime) {
        long now = System.currentTimeMillis();
        if (now < startTime) {
            statusIcon.setImageResource(R.drawable.going_begin);
            tipsIcon.setImageResource(R.drawable.click_view);
            deadlineView.setText(getResources().getString(R.string.act_starttime, startTimeText));
            scheduleRefresh();
        } else {
            deadlineView.setText(getResources().getString(R.string.act_endtime, endTimeText));
            if (endTime > now) {
                if ((endTime - now) > DateUtils.DAY_IN_MILLIS) {
                    statusIcon.setImageResource(R.drawable.act_ongoing);
                    tipsIcon.setImageResource(R.drawable.click_join);
                } else {
                    statusIcon.setImageResource(R.drawable.going_end);
                    tipsIcon.setImageResource(R.drawable.click_join);
                }
                scheduleRefresh();
            } else {
                statusIcon.setImageResource(R.drawable.act_finished);
                tipsIcon.setImageResource(R.drawable.finish_join);
                // A finished activity cannot change phase again, so the refresh loop ends here.
                coverImage.removeCallbacks(refreshTask);
            }
        }
    }

    public void bindItem(NewItem item) {
        float ratio = item.getRatio();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Card width is the screen width minus a 30dp margin.
        int width = ScreenUtils.getScreenWidth(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_30DP);
        layoutParams.width = width;
        // A ratio of 0 falls back to 3:1, so a 1050px width gives 350px. A ratio of 1.5 gives 1050
        // / 1.5 = 700px.
        if (ratio == 0) {
            layoutParams.height = width / 3;
        } else {
            layoutParams.height = (int) (width / ratio);
        }
        coverImage.setLayoutParams(layoutParams);
        ImageLoaderUtils.displayImage(item.getIcon(), coverImage, ImageOptionsUtils.getListOptions(15));

        endTimeText = item.getEndtime();
        startTimeText = item.getStarttime();
        titleView.setText(item.getTitle());
        // Both times must match this pattern. Missing or unreadable text leaves both at 0, so the
        // status below is skipped.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            this.startTime = simpleDateFormat.parse(startTimeText).getTime();
            this.endTime = simpleDateFormat.parse(endTimeText).getTime();
        } catch (ParseException | NullPointerException e) {
            this.startTime = 0;
            this.endTime = 0;
        }
        if (startTime != 0 && endTime != 0) {
            // The task is created before the first updateStatus call because scheduleRefresh posts
            // whatever this field holds.
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    updateStatus(startTime, endTime);
                }
            };
            updateStatus(startTime, endTime);
        }
    }
}
