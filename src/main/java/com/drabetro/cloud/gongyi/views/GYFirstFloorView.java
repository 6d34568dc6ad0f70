/*
 * Inflates a fixed layout and fills it from the start entity that AppData returns. The content is
 * a sideways auto-scrolling staggered list of signup messages, a member count with the number
 * colored, and star icons plus one centre icon built from the config list. The constructor runs
 * initViews, which calls updateLayoutForScreen, so columnCount is set before loadData builds the
 * grid. loadData stores startEntity before initMsgList reads it. Taps on the more icon or the more
 * layout, and on items whose direct style is empty, go to the MoreClickListener; other items open
 * a news detail activity with a NewItem copied from their config item.
 */
package com.drabetro.cloud.gongyi.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cj.yun.jz.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.cjy.home.views.hots.AutoScrollRecyclerView;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.StartEntity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.common.gongyi.home.adapters.PlanetAdapter;

import java.util.List;

public class GYFirstFloorView extends RelativeLayout implements View.OnClickListener {

    private AutoScrollRecyclerView msgRecycler;
    private PlanetAdapter adapter;
    private LinearLayout planetMoreLayout;
    private TextView membersText;
    private ImageView bgIcon;
    /**
     * Number of rows in the horizontal staggered grid (2, 3 or 4), chosen from the screen ratio
     * before any data loads.
     */
    private int columnCount;
    private RelativeLayout topContent;
    private LinearLayout contentLayout;
    private ImageView planetMoreIcon;
    private ImageView centerIcon;
    private StarGroupView starGroup;
    private ImageView moreIcon;
    /**
     * Null until setOnMoreClickListener is called; every click path checks for null before calling
     * it.
     */
    private MoreClickListener moreClickListener;
    private StartEntity startEntity;

    public GYFirstFloorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void updateLayoutForScreen() {
        // Column count and background depend on the screen aspect ratio
        int ratio = ScreenUtils.getScreenHeight(getContext()) / ScreenUtils.getScreenWidth(getContext());
        // Integer division floors the ratio: 1920 by 1080 gives 1, so 2 rows and the default
        // margins and padding are kept by the early return; 2340 by 1080 gives 2, so 3 rows.
        if (ratio <= 1) {
            columnCount = 2;
            bgIcon.setImageResource(R.drawable.bg_stargroup);
            return;
        }
        if (ratio <= 2) {
            columnCount = 3;
        } else {
            columnCount = 4;
        }
        ((RelativeLayout.LayoutParams)contentLayout.getLayoutParams()).setMargins(0,0,0,getResources().getDimensionPixelSize(R.dimen.DIMEN_70DP));
        bgIcon.setImageResource(R.drawable.bg_stargroup_20_8);
        topContent.setPadding(0,getResources().getDimensionPixelOffset(R.dimen.DIMEN_60DP),0,0);
    }

    public GYFirstFloorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as root makes the layout's views children of this
        // RelativeLayout, which the findViewById calls below then search.
        LayoutInflater.from(context).inflate(R.layout.layout_first_floor, this);
        topContent = findViewById(R.id.rela_top_content);
        starGroup = findViewById(R.id.starGroup);
        centerIcon = findViewById(R.id.iv_center);
        bgIcon = findViewById(R.id.iv_bg);
        membersText = findViewById(R.id.tv_members);
        msgRecycler = findViewById(R.id.recycle_msg);
        planetMoreLayout = findViewById(R.id.ll_planet_more);
        contentLayout = findViewById(R.id.ll_content);
        planetMoreIcon = findViewById(R.id.iv_planet_more);
        moreIcon = findViewById(R.id.iv_more);
        planetMoreLayout.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        // Runs after the lookups because it writes to bgIcon, contentLayout and topContent.
        updateLayoutForScreen();
    }

    private void initMsgList() {
        List<NewItem> items = startEntity.getStart().getConfig().getPublicConfig().getSignup_content_list();
        // With no items the recycler is left with no layout manager, adapter or auto scroll.
        if (items == null || items.size() == 0) return;
        // With HORIZONTAL orientation the span count is the number of rows, and items flow
        // sideways across them.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.HORIZONTAL);
        msgRecycler.setLayoutManager(staggeredGridLayoutManager);
        final int spacing = getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                rect.top = 0;
                rect.bottom = 2 * spacing;
                rect.right = spacing;
            }
        };
        msgRecycler.addItemDecoration(itemDecoration);
        adapter = new PlanetAdapter();
        adapter.setData(getContext(), items);
        msgRecycler.setAdapter(adapter);
        // Auto scrolling starts only after the layout manager and adapter are both set.
        msgRecycler.startAutoScroll();
    }

    public void loadData() {
        startEntity =  AppData.getInstance().getGYStartEntity(getContext());
        initMsgList();
        int members = startEntity.getStart().getConfig().getPublicConfig().getMembers();
        String membersStr = getResources().getString(R.string.gy_current_members, members);
        SpannableString spannableString = new SpannableString(membersStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_b4feff));
        // Colors the characters from index 4 for as many characters as the count has decimal
        // digits, so 1234 colors indices 4 to 7.
        spannableString.setSpan(colorSpan, 4, 4 + String.valueOf(members).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        membersText.setText(spannableString);
        List<SplashStartEntity.Config.PublicConfig.ConfigItem> items = startEntity.getStart().getConfig().getPublicConfig().getLists();
        // Without list items the centre icon and star group are left untouched and the star
        // animation is not started.
        if (items == null || items.size() == 0) return;
        for (int i = 0; i < items.size(); i++) {
            final SplashStartEntity.Config.PublicConfig.ConfigItem item = items.get(i);
            final NewItem newItem = new NewItem();
            newItem.setTitle(item.getTitle());
            // The type wxapp becomes the direct style mp and any other type is passed through; an
            // empty style later sends taps to the more listener.
            newItem.setDirect_style(item.getType().equals("wxapp") ? "mp" : item.getType());
            newItem.setUrl(item.getUrl());
            // An empty menuid becomes 0; any other value is parsed as an int.
            newItem.setMenuid(TextUtils.isEmpty(item.getMenuid()) ? 0 : Integer.parseInt(item.getMenuid()));
            newItem.setContentlistid(String.valueOf(item.getContentlistid()));
            BaseServiceEntity entity = new BaseServiceEntity();
            entity.setAppid(item.getAppid());
            entity.setAppkey(item.getAppkey());
            entity.setAppurl(item.getAppurl());
            newItem.setMp(entity);
            // Each item with centre 1 replaces the centre icon's image and click handler, so if
            // several are flagged, the last one wins.
            if (item.getCentre() == 1) {
                ImageLoader.getInstance().displayImage(item.getIcon(), centerIcon);
                centerIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(newItem.getDirect_style())) {
                            if (moreClickListener != null) {
                                moreClickListener.onMoreClick();
                            }
                        } else {
                            ActivityUtils.startNewsDetailActivity(getContext(), newItem);
                        }
                    }
                });
            } else {
                // Inflated with no parent and then added to starGroup, which sizes and places the
                // child.
                View child = LayoutInflater.from(getContext()).inflate(R.layout.star_child_view, null);
                TextView tvTitle = child.findViewById(R.id.tv_star_name);
                ImageView ivIcon = child.findViewById(R.id.iv_star_cover);
                // The title is shown only when isheadshow is 1.
                if (item.getIsheadshow() == 1) {
                    tvTitle.setVisibility(VISIBLE);
                    tvTitle.setText(item.getTitle());
                } else {
                    tvTitle.setVisibility(GONE);
                }
                ImageLoader.getInstance().displayImage(item.getIcon(), ivIcon);
                starGroup.addView(child);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(newItem.getDirect_style())) {
                            if (moreClickListener != null) {
                                moreClickListener.onMoreClick();
                            }
                        } else {
                            ActivityUtils.startNewsDetailActivity(getContext(), newItem);
                        }

                    }
                });
            }
        }

        // Requests layout once all children are added, before the animation starts.
        starGroup.requestLayout();
        starGroup.startAnimating();
    }

    @Override
    public void onClick(View v) {
        // Both the more icon and the more layout forward to the same listener.
        switch (v.getId()) {
            case R.id.iv_more:
            case R.id.ll_planet_more:
                if (moreClickListener != null) {
                    moreClickListener.onMoreClick();
                }
                break;
        }
    }

    public void setOnMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public interface MoreClickListener {
        void onMoreClick();
    }
}
