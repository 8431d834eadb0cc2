/*
 * Forwards a pull on the goods list's header to the activity: reloadGoods is called with the
 * activity's currentType as it stands at the moment of the pull, so the tab shown then is the one
 * reloaded.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

/** Pulling the list down loads the current tab again from its first page. */
class MoreGoodsRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {
	private final MoreGoodsActivity activity;

	MoreGoodsRefreshListener(MoreGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(NewPullToRefreshView view) {
		activity.reloadGoods(activity.currentType);
	}
}
