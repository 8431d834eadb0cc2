/*
 * Tests of MyPBCheckOrderActivity: the order check, count bounds, pay types, each payment path,
 * the bid and shake address flows, the back dialog and keyboard handling. Each test opens the page
 * with string extras and then checks the UI, the latest toast and the server store. The answer
 * helper presses a button on the latest dialog and lets pending work settle; submit presses the
 * submit button and then confirms.
 */
package com.mx.talbetia.lord.ui.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mx.store10861.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import alipay.Alipay;
import collection.KeyValueMap;
import data.AppData;
import shopserver.ShopServer;

public class OrderCheckTest extends ShopTestBase {
	MyPBCheckOrderActivity order;

	void openOrder(String... extras) {
		order = open(MyPBCheckOrderActivity.class, extras);
	}

	void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		settle();
	}

	void submit() {
		click(order, R.id.submit_order);
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * Reads a record back from the server's store by key, so a test sees what its requests
	 * changed.
	 */
	JsonObject stored(String list, String key, String value) {
		return ShopServer.find(server.store.getAsJsonArray(list), key, value);
	}

	@Test
	public void checksTheOrderAndKeepsTheCountInItsBounds() {
		// Bid 1 checks at a price of 5 with 20 remaining, and the count starts at 1.
		openOrder("from", "PBCOrder", "bid", "1");
		assertEquals("智能手机A 竞拍", text(order, R.id.goods_describe));
		assertEquals("￥5", text(order, R.id.goods_price));
		assertEquals("20", text(order, R.id.remaining_number));
		// Decrease at 1 is ignored, because the count never drops below 1.
		click(order, R.id.goods_decrease);
		assertEquals("1", text(order, R.id.goods_num));
		click(order, R.id.goods_add);
		assertEquals("￥10", text(order, R.id.total_sum_check));
		// The third add is refused at the limit from the check, so the count stays at 3.
		click(order, R.id.goods_add);
		click(order, R.id.goods_add);
		assertEquals("3", text(order, R.id.goods_num));
		click(order, R.id.goods_decrease);
		click(order, R.id.the_packet_tail);
		assertEquals("￥15", text(order, R.id.total_sum_check));
	}

	@Test
	public void payTypeFollowsTheButtons() {
		openOrder("from", "PBCOrder", "bid", "1");
		click(order, R.id.radioGroupButton1);
		assertEquals("1", order.payType);
		click(order, R.id.radioGroupButton2);
		assertEquals("3", order.payType);
		click(order, R.id.radioGroupButton0);
		assertEquals("0", order.payType);
	}

	@Test
	public void submitPaysFromTheBalance() {
		openOrder("from", "PBCOrder", "bid", "1");
		// One unit paid from the balance takes 5 from the stored balance, leaving 95, and marks
		// order 1 paid.
		submit();
		assertEquals("支付成功", toast());
		assertEquals("95", stored("users", "uid", "7").get("balance").getAsString());
		assertEquals("1", stored("orders", "oid", "1").get("paid").getAsString());
	}

	@Test
	public void submitNeedsABidEnoughGoldAndAConfirm() {
		// Without a bid extra, the submit button opens no dialog.
		openOrder("from", "PBCOrder");
		click(order, R.id.submit_order);
		assertNull(ShadowDialog.getLatestDialog());
		// With the stored gold set to 1, two units paid in gold are refused before any dialog. One
		// unit reaches the confirm dialog, and declining it stores no order.
		stored("users", "uid", "7").addProperty("gold", "1");
		openOrder("from", "PBCOrder", "bid", "1");
		click(order, R.id.radioGroupButton2);
		click(order, R.id.goods_add);
		click(order, R.id.submit_order);
		assertEquals("金币不足", toast());
		assertNull(ShadowDialog.getLatestDialog());
		click(order, R.id.goods_decrease);
		click(order, R.id.submit_order);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, server.store.getAsJsonArray("orders").size());
	}

	@Test
	public void goldIsSettledWithTheOrder() {
		openOrder("from", "PBCOrder", "bid", "1");
		click(order, R.id.radioGroupButton2);
		submit();
		// Gold payment is settled on the server together with the order, leaving a gold of 4.
		assertEquals("下单成功，已用金币支付", toast());
		assertEquals("4", stored("users", "uid", "7").get("gold").getAsString());
	}

	@Test
	public void refusedBalancePaymentIsShown() {
		// A balance of 4 is below the price of 5, so the server refuses and OrderCallback toasts
		// its message.
		stored("users", "uid", "7").addProperty("balance", "4");
		openOrder("from", "PBCOrder", "bid", "1");
		submit();
		assertEquals("余额不足", toast());
	}

	@Test
	public void alipayIsReportedOnlyWhenPaid() {
		openOrder("from", "PBCOrder", "bid", "1");
		click(order, R.id.radioGroupButton1);
		submit();
		// The Alipay result arrives off the main thread, so the test waits for the toast. The
		// unpaid first attempt leaves order 1 unpaid.
		waitFor(() -> "支付未完成".equals(toast()));
		assertEquals("0", stored("orders", "oid", "1").get("paid").getAsString());
		// Once Alipay reports paid, the second order is reported with the trade data, stored as
		// subject, body and total fee.
		Alipay.setPaid(true);
		submit();
		waitFor(() -> "支付成功".equals(toast()));
		assertEquals("subject=智能手机A 竞拍&body=智能手机A 竞拍 ×1&total_fee=5",
				stored("orders", "oid", "2").get("alipay").getAsString());
	}

	@Test
	public void bidAddressIsChosenAndSubmitted() {
		// A controller is kept so the page can be stopped and restarted after the address list
		// closes, which shows the newly chosen address.
		ActivityController<MyPBCheckOrderActivity> controller = start(MyPBCheckOrderActivity.class,
				new Intent().putExtra("bid", "2"));
		order = controller.get();
		assertEquals("\t李娜", text(order, R.id.name));
		click(order, R.id.edit_btn);
		Intent edit = started(order);
		// The edit button starts the address list with from "0" and the bid id.
		assertEquals("0", edit.getStringExtra("from"));
		assertEquals("2", edit.getStringExtra("id"));
		AddressActivity addresses = start(AddressActivity.class, edit).get();
		ListView list = (ListView) shadowOf(addresses).getContentView();
		// The list opens checked on the current address at position 1. Tapping position 0 chooses
		// another address and closes the list.
		assertEquals(1, list.getCheckedItemPosition());
		list.performItemClick(null, 0, 0);
		assertTrue(addresses.isFinishing());
		controller.stop().start();
		assertEquals("\t张伟", text(order, R.id.name));
		click(order, R.id.submit_address);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("收货地址已提交", toast());
		// After confirming, the bid record stores address id 1.
		assertEquals("1", stored("bids", "bid", "2").get("aid").getAsString());
	}

	@Test
	public void emptyAddressIsRefused() {
		// Bid 1 has no address chosen, so submitting it is refused with a toast.
		openOrder("bid", "1");
		click(order, R.id.submit_address);
		assertEquals("收货地址不能为空", toast());
	}

	@Test
	public void shakePrizeAddressGoesToTheShakeServer() {
		// The address placed in AppData.selectedAddress before opening carries aid 2, which ends
		// up stored on prize 1 after submitting.
		AppData.selectedAddress = new KeyValueMap<String,String>();
		AppData.selectedAddress.put("aid", "2");
		openOrder("from", "ShakeCOrderAddress", "bid", "3", "sid", "1");
		assertEquals("摇一摇奖品：保温杯", text(order, R.id.goods_describe));
		click(order, R.id.submit_address);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("收货地址已提交", toast());
		assertEquals("2", stored("prizes", "sid", "1").get("aid").getAsString());
	}

	@Test
	public void backAsksBeforeLeaving() {
		openOrder("bid", "1");
		// On the back dialog the positive button keeps the page open, and the negative button
		// closes it.
		click(order, R.id.left_return_btn);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(order.isFinishing());
		click(order, R.id.left_return_btn);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(order.isFinishing());
	}

	@Test
	public void keyboardHidesTheBottomBar() {
		openOrder("from", "PBCOrder", "bid", "1");
		View layout = order.findViewById(R.id.check_order_lay);
		int width = layout.getWidth(), height = layout.getHeight();
		// Halving the layout's height simulates the keyboard appearing, and one main-looper task
		// delivers the show state to OrderHandler.
		layout.layout(0, 0, width, height / 2);
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(GONE, shown(order, R.id.bottom_bar));
		// Restoring the full height delivers the hide state, which brings the bar back.
		layout.layout(0, 0, width, height);
		settle();
		assertEquals(VISIBLE, shown(order, R.id.bottom_bar));
	}
}
