/*
 * Pages goods into the list as the user scrolls. When scrolling stops on the last row, it marks
 * the activity as loading, shows the footer and sends one request chosen by currentType. Tab "2"
 * asks for the next page number, tab "1" asks for discount goods, and every other tab asks by the
 * id of the last goods shown.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import com.mx.store10861.R;

import data.AppData;

/**
 * When the list stops at its end, asks for the current tab's next page, unless one is loading or none is left: the
 * integral tab by the next page number, the others after the last goods shown.
 */
class MoreGoodsScrollListener implements AbsListView.OnScrollListener {
	private final MoreGoodsActivity activity;

	MoreGoodsScrollListener(MoreGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every condition must pass. The loading flag blocks a second request until the first
		// answer clears it. A null cached list means no first page has arrived yet.
		if (scrollState != SCROLL_STATE_IDLE || view.getLastVisiblePosition() != view.getCount() - 1
				|| activity.loading || !activity.hasMore || AppData.cachedGoodsList == null) {
			return;
		}
		// Set before the request goes out, so a second idle event at the end of the list returns
		// early.
		activity.loading = true;
		activity.loadingLayout.setVisibility(View.VISIBLE);
		String message = activity.getString(R.string.please_later);
		if (activity.currentType.equals("2")) {
			// The integral tab keeps its page number as a string under "p" in the last answer, so
			// after page 1 this asks for page 2.
			int page = Integer.parseInt((String) AppData.cachedPageData.get("p"));
			activity.loadIntegralPage(page + 1, message, null, true);
			return;
		}
		// Other tabs continue after the id of the last goods in the shared list, so at least one
		// goods must already be shown.
		String lastId = (String) AppData.cachedGoodsList.get(AppData.cachedGoodsList.size() - 1).get("id");
		if (activity.currentType.equals("1")) {
			activity.loadDiscountGoods(lastId, "1", message, null, true);
		} else {
			activity.requestGoodsAction(lastId, activity.currentType, message, null, true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
