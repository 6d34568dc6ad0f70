/*
 * Renders a community tag card. It shows an optional header, then the tag name (shortened by hand
 * so the trailing "#" survives), onlooker and post counts, a description led by an icon, a cover
 * image, and a vertical list of related contents. The bound item and the content adapter are kept
 * in fields, because the two click handlers read them later. The discuss button opens the tag's
 * URL in LinkActivity. A list row opens that row's topic URL.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.jz.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.drabetro.cloud.widget.ItemSpacingDecoration;
import com.drabetro.cloud.widget.TagIconSpan;

import lib.common.core.adapter.BaseRecyclerAdapter;
import lib.common.core.adapter.ContentAdapter;
import lib.common.core.utils.FontUtils;

import java.util.List;

/**
 * 社区标签
 */
public class CircleTagView extends LinearLayout implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    private ModuleHeaderView headerView;

    private ImageView coverImage;

    private TextView tagNameView;

    private TextView onlookerView;

    private TextView dynamicView;

    private TextView descView;

    private TextView discussView;

    private RecyclerView circleRecycler;

    /**
     * Replaced on each bind that has contents. onItemClick reads rows from it.
     */
    private ContentAdapter adapter;

    /**
     * Last bound item, or null before bindItem. onClick reads its detail.
     */
    private NewItem item;

    public CircleTagView(Context context) {
        this(context, null);
    }

    public CircleTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout.inflate(context, R.layout.layout_circle_tag, this);
        headerView = findViewById(R.id.headerView);
        coverImage = findViewById(R.id.iv_tag_cover);
        tagNameView = findViewById(R.id.tv_tag_name);
        onlookerView = findViewById(R.id.tv_onlooker_num);
        dynamicView = findViewById(R.id.tv_dynamic_num);
        discussView = findViewById(R.id.tv_discuss);
        descView = findViewById(R.id.tv_tag_desc);
        circleRecycler = findViewById(R.id.recycler_circle);
        discussView.setOnClickListener(this);
        // The discuss button gets a rectangle background with a 4dp dimension, filled with the
        // app's theme color.
        discussView.setBackground(ShapeUtils.createRectangleGradientDrawable(
                getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP),
                ActivityUtils.getThemeColor(getContext())));
    }

    public void bindItem(NewItem item) {
        this.item = item;
        if (item.isIs_head_show()) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setHeaderItem(item);
        } else {
            headerView.setVisibility(View.GONE);
        }
        // Without a detail, only the header is updated and the tag fields keep their previous
        // content.
        final NewItem.CircleTagDetailEntity entity = item.getDetail();
        if (entity == null) {
            return;
        }

        tagNameView.setTypeface(FontUtils.getTypeface(getContext()));
        tagNameView.setText(getContext().getString(R.string.tag_name, entity.getTag()));
        // Ellipsizing happens during layout, so the truncation point is only known after a layout
        // pass.
        tagNameView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {

            // The listener removes itself once the text is laid out, so the layout pass that
            // setText below triggers runs no second truncation.
            @Override
            public void onGlobalLayout() {
                // Before the first layout getLayout is null. The listener then returns without
                // removing itself and tries again on the next pass.
                Layout layout = tagNameView.getLayout();
                if (tagNameView == null || layout == null) return;
                tagNameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Counts the characters hidden on the first line.
                int ellipsisCount = layout.getEllipsisCount(0);
                if (ellipsisCount == 0) return;

                // 手动截断标签名并保留结尾的 "#"
                String text = tagNameView.getText().toString();
                // Three more characters are dropped to make room for "...#". For example,
                // "#abcdefghij#" (12 characters) with 4 hidden keeps substring(0, 5) = "#abcd" and
                // shows "#abcd...#".
                String content = text.substring(0, text.length() - ellipsisCount - 3)
                        .concat("...#");
                tagNameView.setText(content);
            }
        });
        onlookerView.setText(getContext().getString(R.string.tag_onlooker, entity.getOnlooker()));
        dynamicView.setText(getContext().getString(R.string.tag_dynamic, entity.getNum()));

        // The leading space is a placeholder that the icon span replaces, so the span covers only
        // index 0 to 1.
        CharSequence desc = " " + entity.getIntro();
        SpannableString spannableString = new SpannableString(desc);
        Drawable tagDescDrawable = getContext().getResources().getDrawable(R.drawable.icon_tag_desc);
        int desImgWH = getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
        // A drawable used in a span needs bounds to be drawn. Here it is a 15dp square.
        tagDescDrawable.setBounds(0, 0, desImgWH, desImgWH);
        TagIconSpan tagIconSpan = new TagIconSpan(tagDescDrawable, 0,
                getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP));
        spannableString.setSpan(tagIconSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descView.setText(spannableString);

        GlideImageLoader.getInstance(getContext()).loadImage(entity.getImage(), coverImage,
                ImageOptionsUtils.getGlideOptions(15));

        // Null or empty contents leave the recycler as it was.
        List<NewItem> contents = item.getContents();
        if (contents == null || contents.size() == 0) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        circleRecycler.setLayoutManager(linearLayoutManager);
        // This view handles row clicks itself through onItemClick.
        adapter = new ContentAdapter();
        adapter.setOnItemClickListener(this);
        circleRecycler.setAdapter(adapter);
        // A rebind keeps the spacing added by the first bind.
        if (circleRecycler.getItemDecorationCount() == 0) {
            ItemSpacingDecoration itemDecoration = new ItemSpacingDecoration(getResources()
                    .getDimensionPixelSize(R.dimen.DIMEN_11DP));
            circleRecycler.addItemDecoration(itemDecoration);
        }
        adapter.setData(getContext(), contents);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getContext(), LinkActivity.class);
        // Positions index the contents list that bindItem passed to setData.
        NewItem newItem = (NewItem) adapter.getData().get(position);
        intent.putExtra("url", newItem.getTopic_url());
        getContext().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Without a bound detail there is no tag URL to open.
        if (v.getId() == R.id.tv_discuss && item != null && item.getDetail() != null) {
            Intent intent = new Intent(getContext(), LinkActivity.class);
            intent.putExtra("url", item.getDetail().getTag_url());
            getContext().startActivity(intent);
        }
    }
}
