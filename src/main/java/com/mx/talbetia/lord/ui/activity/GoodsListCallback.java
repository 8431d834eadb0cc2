/*
 * Handles one page request for a MoreGoodsActivity tab. Pages accumulate in the shared
 * AppData.cachedGoodsList, and one adapter per tab is built over that list, so later pages only
 * need notifyDataSetChanged. Subclasses change only showGoods.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;

import adapter.GoodsListAdapter;
import callback.RequestCallback;
import data.AppData;
import task.GoodsListTask;

/**
 * A page of goods for the tab of the given type. When another tab is chosen by the time it comes, it is dropped;
 * otherwise its goods are added to AppData.cachedGoodsList, the tab's adapter is made or refreshed, and the paging
 * flags, the footer, the no-data view and the pull-down header follow.
 */
class GoodsListCallback implements RequestCallback {
	final MoreGoodsActivity activity;
	final GoodsListTask task;
	private final String type;

	GoodsListCallback(MoreGoodsActivity activity, GoodsListTask task, String type) {
		this.activity = activity;
		this.task = task;
		this.type = type;
	}

	@Override
	public void onSucceed() {
		// An answer for a tab the user has left is ignored, so it cannot mix into the current
		// tab's goods.
		if (!type.equals(activity.currentType)) {
			return;
		}
		AppData.cachedPageData = task.result;
		AppData.cachedGoodsData = task.goods;
		if (AppData.cachedGoodsList == null) {
			AppData.cachedGoodsList = new ArrayList<LinkedHashTreeMap<String,Object>>();
		}
		AppData.cachedGoodsList.addAll(task.goods);
		// hasMore is set before done, which uses it.
		activity.hasMore = task.hasMore;
		showGoods();
		done();
	}

	@Override
	public void onFailed() {
		if (type.equals(activity.currentType)) {
			done();
		}
	}

	/** The all and discount tabs' adapter. */
	void showGoods() {
		if (activity.listAdapter == null) {
			activity.listAdapter = new GoodsListAdapter(activity, AppData.cachedGoodsList);
			activity.listView.setAdapter(activity.listAdapter);
		} else {
			activity.listAdapter.notifyDataSetChanged();
		}
	}

	private void done() {
		activity.loading = false;
		activity.loadingLayout.setVisibility(View.GONE);
		boolean empty = AppData.cachedGoodsList == null || AppData.cachedGoodsList.isEmpty();
		// With no more pages and some goods, noGoodsText shows; with no goods at all, noDataLayout
		// shows instead. So hasMore false with 12 goods shows only noGoodsText.
		activity.noGoodsText.setVisibility(!activity.hasMore && !empty ? View.VISIBLE : View.GONE);
		activity.noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		activity.refreshView.onHeaderRefreshComplete();
	}
}
