/*
 * Checks WarrantyCardActivity, which lists the signed-in user's warranty cards from the server.
 * The tests cover each card's fields and online or offline image, and the no-card button shown
 * when the user has none or the server is gone. They also cover each card's record list, which the
 * record button opens and the hide button closes.
 */
package com.mx.talbetia.lord.ui.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.mx.store10861.R;

import org.junit.Test;

public class WarrantyTest extends ShopTestBase {
	WarrantyCardActivity cards;

	void openCards() {
		cards = open(WarrantyCardActivity.class, "from", "myactivity");
	}

	View card(int i) {
		// Reads the laid-out row, so only cards on screen can be checked.
		return ((ListView) cards.findViewById(R.id.result_bxk_listview)).getChildAt(i);
	}

	int image(int card) {
		// Robolectric's shadow gives the resource the drawable was made from, compared against
		// R.drawable.offline or R.drawable.online.
		return shadowOf(((ImageView) card(card).findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId();
	}

	ViewGroup records(int card) {
		return (ViewGroup) card(card).findViewById(R.id.have_record);
	}

	@Test
	public void listsTheCards() {
		openCards();
		assertEquals("我的保修卡", text(cards, R.id.the_title));
		assertEquals("智能手机A", text(card(0), R.id.product_name));
		assertEquals("SN7001", text(card(0), R.id.product_labeling));
		assertEquals("2014-03-02", text(card(0), R.id.starting_time));
		assertEquals("12\t个月", text(card(0), R.id.warranty_time));
		assertEquals("整机保修", text(card(0), R.id.product_description));
		assertEquals(R.drawable.offline, image(0));
		assertEquals(R.drawable.online, image(1));
	}

	@Test
	public void noCardsOrNoAnswerShowTheNoCardButton() {
		// Signed in as user 8, the screen gets no cards to list.
		signIn("8", "t8");
		openCards();
		assertEquals(VISIBLE, shown(cards, R.id.no_warranty_card));
		assertEquals(GONE, shown(cards, R.id.result_bxk_listview));
		// With the server stopped, the request fails, so the screen shows the network toast and
		// still the no-card button.
		server.stop();
		openCards();
		assertEquals(VISIBLE, shown(cards, R.id.no_warranty_card));
		assertEquals("网络不给力，请稍后再试", toast());
	}

	@Test
	public void expandingListsTheRecordsOnce() {
		openCards();
		click(card(1).findViewById(R.id.warranty_record));
		// Card 1 has no records, so its one child is the 暂无保修记录 note.
		assertEquals(1, records(1).getChildCount());
		assertEquals("暂无保修记录", text(records(1), R.id.no_record_warranty));
		click(card(0).findViewById(R.id.warranty_record));
		// A second click on card 0 still leaves two record rows, so the records are added only
		// once.
		click(card(0).findViewById(R.id.warranty_record));
		assertEquals("保修记录", text(card(0), R.id.warranty_record));
		assertEquals(2, records(0).getChildCount());
		assertEquals("更换屏幕", text(records(0).getChildAt(0), R.id.record_warranty_describe));
	}

	@Test
	public void hidingCollapsesTheRecords() {
		openCards();
		click(card(0).findViewById(R.id.warranty_record));
		// Hiding sets the record layout to GONE and puts the button text back to 查看保修记录.
		click(card(0).findViewById(R.id.but_hidden));
		assertEquals("查看保修记录", text(card(0), R.id.warranty_record));
		assertEquals(GONE, card(0).findViewById(R.id.warranty_record_lay).getVisibility());
	}

	@Test
	public void backCloses() {
		openCards();
		click(cards, R.string.yixin_client_inavailable);
		assertTrue(cards.isFinishing());
	}
}
