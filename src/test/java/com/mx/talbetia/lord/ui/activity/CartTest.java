/*
 * Robolectric tests of the shopping cart inside HomeActivity, run against the local shop server,
 * whose store the tests edit and read back directly. Each test opens the home screen, taps boxes,
 * rows and buttons, and checks the texts, the Database statics, a saved preference and the stored
 * cart. Helpers reach rows by their position among the list view's laid-out children. User 7 has
 * three cart rows worth 6097 and 200 integral in total; user 8 has an empty cart.
 */
package com.mx.talbetia.lord.ui.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store10861.R;
import com.mx.talbetia.lord.constant.Database;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

public class CartTest extends ShopTestBase {
	HomeActivity home;

	void openCart() {
		home = open(HomeActivity.class);
	}

	/**
	 * getChildAt counts only rows that are laid out, so i is a visible position, not an adapter
	 * index.
	 */
	View row(int i) {
		return ((ListView) home.findViewById(R.id.shop_car_listview)).getChildAt(i);
	}

	void tick(int row) {
		click(row(row).findViewById(R.id.shopcar_item_check));
	}

	/**
	 * The buy button's background must be a ColorDrawable, or the cast throws.
	 */
	int buyColor() {
		return ((ColorDrawable) home.findViewById(R.id.shopcar_buy).getBackground()).getColor();
	}

	@Test
	public void homeShowsTheCartPage() {
		openCart();
		assertTrue(home.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FragmentShoppingCart);
		assertEquals("购物车", text(home, R.id.title_name));
	}

	@Test
	public void noTokenShowsNoGoods() {
		// A null token shows the empty view and hides the edit button.
		signIn("7", null);
		openCart();
		assertEquals(VISIBLE, shown(home, R.id.shopcar_noshoping));
		assertEquals(GONE, shown(home, R.id.editor_btn));
	}

	@Test
	public void loadsTheCartAllSelected() {
		// The item count is saved under the phone account key, so the account is set before
		// opening and read back afterwards.
		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("shop", Context.MODE_PRIVATE);
		preferences.edit().putString("phone_account", "13800000007").commit();
		openCart();
		assertEquals(3, Database.SHOPCAR_LIST.size());
		// All three rows start ticked, and isCheckedMapID maps each ticked position to itself.
		assertEquals("{0=0, 1=1, 2=2}", Database.isCheckedMapID.toString());
		assertTrue(((CheckBox) home.findViewById(R.id.shopcar_select_all)).isChecked());
		// Four items across three rows, so the count sums quantities rather than rows.
		assertEquals("(4)", text(home, R.id.shopcar_buy_num));
		assertEquals("￥6097.00", text(home, R.id.shopcar_sum_price));
		assertEquals("200", text(home, R.id.shopcar_sum_integral));
		// The buy button takes themeColor while something is ticked and turns light grey when
		// nothing is.
		assertEquals(0xFFE8452C, buyColor());
		assertEquals(4, preferences.getInt("13800000007", 0));
	}

	@Test
	public void emptyCartAndFailedRequestShowNoGoods() {
		signIn("8", "t8");
		openCart();
		assertEquals(0, Database.SHOPCAR_LIST.size());
		assertEquals(VISIBLE, shown(home, R.id.shopcar_noshoping));
		signIn("7", "t7");
		// With the server stopped the request fails. The failure shows the same empty view as an
		// empty cart and hides the list.
		server.stop();
		openCart();
		assertEquals(VISIBLE, shown(home, R.id.shopcar_noshoping));
		assertEquals(GONE, shown(home, R.id.shop_car_listview));
	}

	@Test
	public void boxAndEditDoNothingBeforeTheCartLoads() {
		// An outdated token leaves the cart unloaded, so select-all and edit are ignored and the
		// edit label stays unchanged.
		signIn("7", "old");
		openCart();
		click(home, R.id.shopcar_select_all);
		click(home, R.id.editor_btn);
		assertEquals("编辑", text(home, R.id.editor_btn_text));
	}

	@Test
	public void selectionFollowsTheBoxes() {
		openCart();
		// Unticking row 0 removes its position from isCheckedMapID and clears select-all.
		tick(0);
		assertFalse(Database.isCheckedMap.get("0"));
		assertEquals("{1=1, 2=2}", Database.isCheckedMapID.toString());
		assertEquals("(2)", text(home, R.id.shopcar_buy_num));
		assertFalse(((CheckBox) home.findViewById(R.id.shopcar_select_all)).isChecked());
		click(home, R.id.shopcar_select_all);
		assertEquals("(4)", text(home, R.id.shopcar_buy_num));
		// A second select-all unticks everything: the price row hides and the buy button turns
		// grey.
		click(home, R.id.shopcar_select_all);
		assertEquals("{}", Database.isCheckedMapID.toString());
		assertEquals(GONE, shown(home, R.id.shopcar_price_title));
		assertEquals(Color.LTGRAY, buyColor());
	}

	@Test
	public void totalsFollowTheRowRules() {
		openCart();
		// Unticking row 1 takes 2499 off 6097, leaving 3598 with the integral unchanged. Row 2
		// alone shows no price, and row 1 alone shows 2499 with no integral.
		tick(1);
		assertEquals("￥3598.00", text(home, R.id.shopcar_sum_price));
		assertEquals("200", text(home, R.id.shopcar_sum_integral));
		tick(0);
		assertEquals(GONE, shown(home, R.id.shopcar_price_title));
		tick(1);
		tick(2);
		assertEquals("￥2499.00", text(home, R.id.shopcar_sum_price));
		assertEquals(GONE, shown(home, R.id.shopcar_integral_title));
	}

	@Test
	public void rowsOfOtherOrEmptyJifenAddOnlyTheirCount() {
		// After the jifen of goods 2 and 7 changes, the count stays at 4 but only 3598 is left in
		// the totals and no integral shows.
		ShopServer.find(server.store.getAsJsonArray("goods"), "id", "2").addProperty("jifen", "2");
		ShopServer.find(server.store.getAsJsonArray("goods"), "id", "7").addProperty("jifen", "");
		openCart();
		assertEquals("(4)", text(home, R.id.shopcar_buy_num));
		assertEquals("￥3598.00", text(home, R.id.shopcar_sum_price));
		assertEquals(GONE, shown(home, R.id.shopcar_integral_title));
	}

	@Test
	public void editModeDeletesRows() {
		openCart();
		tick(2);
		click(home, R.id.editor_btn);
		// Edit mode relabels the button and hides the bottom bar.
		assertEquals("完成", text(home, R.id.editor_btn_text));
		assertEquals(GONE, shown(home, R.id.shopcar_bottom_lay));
		// Deleting row 0 also removes it from the stored cart. The check maps shift down, so the
		// former rows 1 and 2 become 0 and 1 and keep their ticks.
		click(row(0).findViewById(R.id.shopcar_item_delete));
		assertEquals("智能手机B", Database.SHOPCAR_LIST.get(0).get("name"));
		assertEquals(2, ShopServer.find(server.store.getAsJsonArray("users"), "uid", "7").getAsJsonArray("cart").size());
		assertEquals("{0=true, 1=false}", Database.isCheckedMap.toString());
		assertEquals("{0=0}", Database.isCheckedMapID.toString());
		click(home, R.id.editor_btn);
		assertEquals("编辑", text(home, R.id.editor_btn_text));
		assertEquals("(2)", text(home, R.id.shopcar_buy_num));
		click(home, R.id.editor_btn);
		// Deleting the two remaining rows empties the cart and brings back the no-goods view.
		click(row(0).findViewById(R.id.shopcar_item_delete));
		click(row(0).findViewById(R.id.shopcar_item_delete));
		assertEquals(VISIBLE, shown(home, R.id.shopcar_noshoping));
	}

	@Test
	public void buyOpensTheOrderWithTheTotals() {
		openCart();
		click(home, R.id.shopcar_buy);
		Intent order = started(home);
		// The order intent carries from "2" and the totals: sum as a float, sum_balance as the
		// cart's integral total of 200, and sum_integral as a separate 65.
		assertEquals("2", order.getStringExtra("from"));
		assertEquals(6097f, order.getFloatExtra("sum", 0), 0);
		assertEquals(200, order.getIntExtra("sum_balance", 0));
		assertEquals(65, order.getIntExtra("sum_integral", 0));
		// The order page renders the three extras through its format string.
		assertEquals("合计：￥6097.00\n积分：200\n赠送积分：65", ((TextView) shadowOf(start(MyCheckOrderActivity.class, order).get()).getContentView()).getText().toString());
		click(home, R.id.shopcar_select_all);
		// With nothing ticked, buy only shows a prompt toast.
		click(home, R.id.shopcar_buy);
		assertEquals("请先选择商品", toast());
	}

	@Test
	public void goShoppingOpensTheGoodsList() {
		// User 8's empty cart offers the go-shopping button, which starts MoreGoodsActivity.
		signIn("8", "t8");
		openCart();
		click(home, R.id.go_shopping);
		assertEquals(MoreGoodsActivity.class.getName(), started(home).getComponent().getClassName());
	}
}
