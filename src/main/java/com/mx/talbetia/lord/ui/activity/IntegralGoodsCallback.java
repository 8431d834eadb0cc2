/*
 * Fixes the tab type to "2" and swaps the adapter, so integral goods use FooterGoodsAdapter over
 * the shared cached list.
 */
package com.mx.talbetia.lord.ui.activity;

import adapter.FooterGoodsAdapter;
import data.AppData;
import task.IntegralGoodsTask;

/**
 * A page of integral goods: as GoodsListCallback with the integral tab's adapter, and the page's number kept with the
 * page data ("p"), from which the next page is asked for.
 */
class IntegralGoodsCallback extends GoodsListCallback {
	private final int page;

	IntegralGoodsCallback(MoreGoodsActivity activity, boolean flag, IntegralGoodsTask task, int page) {
		super(activity, task, "2");
		this.page = page;
	}

	@Override
	void showGoods() {
		// cachedPageData is the task's result, set by onSucceed just before showGoods, so the page
		// number is stored in that answer map.
		AppData.cachedPageData.put("p", String.valueOf(page));
		if (activity.footerAdapter == null) {
			activity.footerAdapter = new FooterGoodsAdapter(activity, AppData.cachedGoodsList);
			activity.listView.setAdapter(activity.footerAdapter);
		} else {
			activity.footerAdapter.notifyDataSetChanged();
		}
	}
}
