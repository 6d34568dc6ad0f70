/*
 * Shows a featured-goods module: an optional header and then a horizontally scrolling list of the
 * item's goods. Tapping a good opens GoodDetailActivity with that good's id. bindItem is the only
 * entry point, and it builds a new layout manager, adapter and click listener on every call.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cj.yun.jz.R;
import com.drabetro.cloud.activities.GoodDetailActivity;
import com.drabetro.cloud.entities.GoodsEntity;
import com.drabetro.cloud.entities.NewItem;

import lib.common.core.adapter.BaseRecyclerAdapter;
import lib.common.core.adapter.GoodsAdapter;

import java.util.List;

/**
 * @ClassName: AppMallGoodsView
 * @Description: 精选商品
 */
public class AppMallGoodsView extends LinearLayout {

    private ModuleHeaderView headerView;

    private HorizontalRecyclerView goodsRecycler;

    public AppMallGoodsView(Context context) {
        this(context, null);
    }

    public AppMallGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppMallGoodsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout.inflate(context, R.layout.layout_appmall_goods, this);
        headerView = findViewById(R.id.headerView);
        goodsRecycler = findViewById(R.id.recyclerGoods);
    }

    public void bindItem(NewItem item) {
        // The header is shown and filled only when the item asks for it; otherwise it is removed
        // from layout with GONE.
        if (item.isIs_head_show()) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setHeaderItem(item);
        } else {
            headerView.setVisibility(View.GONE);
        }

        // The list is final so the click listener can index it. A null or empty list returns
        // before the recycler is touched.
        final List<GoodsEntity> goods = item.getGoods_list();
        if (goods == null || goods.size() == 0) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsRecycler.setLayoutManager(linearLayoutManager);
        // The adapter receives the same list as the listener, so a click position indexes goods
        // directly.
        BaseRecyclerAdapter<GoodsEntity> goodsAdapter = new GoodsAdapter();
        goodsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GoodsEntity entity = goods.get(position);
                Intent intent = new Intent(getContext(), GoodDetailActivity.class);
                // The detail screen receives the good's id under the "goods_id" key.
                intent.putExtra("goods_id", entity.getGoods_id());
                getContext().startActivity(intent);
            }
        });
        goodsRecycler.setAdapter(goodsAdapter);
        // Data is set after the adapter is attached to the recycler.
        goodsAdapter.setData(getContext(), goods);
    }
}
