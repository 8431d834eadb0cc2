/*
 * Tests of MoreGoodsActivity's tabs, paging, pull-to-refresh and restart against the local shop
 * server. Each test starts the activity on the all tab. scrollToEnd selects the last row and hands
 * an idle event to a new MoreGoodsScrollListener, so paging runs without a real fling. The all tab
 * serves pages of four goods out of eleven.
 */
package com.mx.talbetia.lord.ui.activity;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.mx.store10861.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import data.AppData;

public class MoreGoodsTest extends ShopTestBase {
	ActivityController<MoreGoodsActivity> controller;
	MoreGoodsActivity list;

	@Before
	public void openList() {
		controller = start(MoreGoodsActivity.class, new Intent());
		list = controller.get();
	}

	void scrollToEnd() {
		// setSelection alone delivers no idle scroll state, so the listener is called directly
		// once layout has settled.
		list.listView.setSelection(list.listView.getCount() - 1);
		settle();
		new MoreGoodsScrollListener(list).onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
	}

	/**
	 * Reads AppData's shared list, which holds the goods gathered across pages rather than the
	 * adapter's rows.
	 */
	static int shownGoods() {
		return AppData.cachedGoodsList.size();
	}

	static String goods(int i) {
		return (String) AppData.cachedGoodsList.get(i).get("name");
	}

	@Test
	public void opensOnTheAllTab() {
		assertEquals("更多商品", text(list, R.id.the_title));
		assertEquals(VISIBLE, shown(list, R.id.the_whole_line));
		assertEquals(4, list.listAdapter.getCount());
		assertEquals("￥1799.00（原价￥1999.00）", text(list.listView.getChildAt(0), R.id.goods_item_price));
	}

	@Test
	public void emptyAnswerShowsNoData() {
		// Replacing the store's goods with an empty array makes the reload return nothing.
		server.store.add("goods", new JsonArray());
		click(list, R.id.the_whole_lay);
		assertEquals(VISIBLE, shown(list, R.id.no_data));
		assertEquals("暂无商品", text(list, R.id.text_no_data));
	}

	@Test
	public void scrollingToTheEndPagesUntilNoneIsLeft() {
		// Pages of four: 4 becomes 8, then 11 with hasMore false and the end text shown. A third
		// scroll sends nothing and loading stays false.
		scrollToEnd();
		assertEquals(8, shownGoods());
		assertEquals("智能手机A", goods(0));
		assertEquals("手机壳", goods(7));
		scrollToEnd();
		assertEquals(11, shownGoods());
		assertFalse(list.hasMore);
		assertEquals(VISIBLE, list.noGoodsText.getVisibility());
		scrollToEnd();
		assertEquals(11, shownGoods());
		assertFalse(list.loading);
	}

	@Test
	public void tabsListTheirGoods() {
		// Switching tab underlines the chosen one, hides the other underline and colours the
		// chosen label with themeColor.
		click(list, R.id.the_hasin_lay);
		assertEquals(VISIBLE, shown(list, R.id.the_hasin_line));
		assertEquals(INVISIBLE, shown(list, R.id.the_whole_line));
		assertEquals(AppData.themeColor, ((TextView) list.findViewById(R.id.the_hasin)).getCurrentTextColor());
		assertEquals("老人机", goods(1));
		assertEquals(4, list.listAdapter.getCount());
		click(list, R.id.the_has_announced_lay);
		assertEquals("200积分", text(list.listView.getChildAt(0), R.id.goods_item_price));
		// The integral tab pages by number, so after one scroll the cached answer records page
		// "2".
		scrollToEnd();
		assertEquals(5, list.footerAdapter.getCount());
		assertEquals("2", AppData.cachedPageData.get("p"));
		// Returning to the all tab starts again from its first page of four.
		click(list, R.id.the_whole_lay);
		assertEquals("智能手机B", goods(1));
		assertEquals(4, shownGoods());
	}

	@Test
	public void lateAnswerForAnotherTabIsDropped() {
		// performClick without settling leaves the all-tab request pending. Its answer arrives
		// after the tab switch and must not replace the second tab's goods.
		list.findViewById(R.id.the_whole_lay).performClick();
		click(list, R.id.the_hasin_lay);
		assertEquals(4, shownGoods());
		assertEquals("电饭煲", goods(3));
	}

	@Test
	public void pullingDownReloadsTheFirstPage() {
		scrollToEnd();
		list.listView.setSelection(0);
		settle();
		// The drag moves 190 pixels down from the top, which is beyond the 60-pixel threshold, so
		// the header shows at once and the reload starts.
		list.refreshView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.refreshView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 200, 0));
		assertEquals(VISIBLE, list.refreshView.getChildAt(0).getVisibility());
		settle();
		// Once the reload answers, the header hides and only the first page of four remains.
		assertEquals(GONE, list.refreshView.getChildAt(0).getVisibility());
		assertEquals(4, shownGoods());
	}

	@Test
	public void comingBackReloadsAndBackCloses() {
		scrollToEnd();
		// Stopping and restarting the activity reloads the first page and drops the second.
		controller.stop().start();
		settle();
		assertEquals(4, shownGoods());
		click(list, R.id.left_return_btn);
		assertTrue(list.isFinishing());
	}
}
