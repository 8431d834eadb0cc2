/*
 * Checks the category screen TypeActivity against the tree in stubs/types.json. The position extra
 * picks a top entry of TYPE_LIST, whose children fill the left list; the selected left entry's
 * children fill the right list. An entry with no children opens CommonGoodsListActivity for its
 * cid. The last test opens that goods list directly.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store10861.R;
import com.mx.talbetia.lord.constant.Database;

import org.junit.Before;
import org.junit.Test;

public class TypeTest extends ShopTestBase {
	TypeActivity type;
	ListView left, right;

	@Before
	public void loadTypes() throws Exception {
		loadTypes("stubs/types.json");
	}

	void openAt(int position) {
		type = start(TypeActivity.class, new Intent().putExtra("position", position)).get();
		left = (ListView) type.findViewById(R.id.left_listview);
		right = (ListView) type.findViewById(R.id.right_listview);
	}

	static TextView row(ListView list, int i) {
		// Builds the row from the adapter rather than from laid-out children, so any row can be
		// read whether or not it is on screen.
		return (TextView) list.getAdapter().getView(i, null, list);
	}

	void assertOpens(String name, String cid) {
		Intent goods = started(type);
		assertEquals(CommonGoodsListActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(name, goods.getStringExtra("name"));
		// A category opening always carries from 0, and -1 here would mean the extra is missing.
		assertEquals(0, goods.getIntExtra("from", -1));
		assertEquals(cid, goods.getStringExtra("cid"));
	}

	@Test
	public void showsTheSubCategories() {
		openAt(0);
		assertEquals("商品分类", text(type, R.id.title_name));
		assertEquals(3, left.getCount());
		assertEquals("电脑", row(left, 1).getText().toString());
		assertEquals(2, right.getCount());
		assertEquals("老人机", row(right, 1).getText().toString());
	}

	@Test
	public void leftEntryShowsItsChildrenOrOpensItsGoods() {
		openAt(0);
		// Selects left row 1 (电脑): the chosen row turns white, the others stay dark gray, and the
		// right list switches to that entry's one child.
		left.performItemClick(null, 1, 1);
		assertEquals(Color.WHITE, row(left, 1).getCurrentTextColor());
		assertEquals(Color.DKGRAY, row(left, 0).getCurrentTextColor());
		assertEquals(1, right.getCount());
		assertEquals("笔记本", row(right, 0).getText().toString());
		// Row 2 (充电宝) has no children, so the right list empties and the goods list opens with its
		// cid 13.
		left.performItemClick(null, 2, 2);
		assertEquals(0, right.getCount());
		assertOpens("充电宝", "13");
	}

	@Test
	public void rightEntryOpensItsGoods() {
		openAt(0);
		right.performItemClick(null, 1, 1);
		assertOpens("老人机", "112");
	}

	@Test
	public void backCloses() {
		openAt(0);
		click(type, R.string.yixin_client_inavailable);
		assertTrue(type.isFinishing());
	}

	@Test
	public void emptyOrMissingChildrenLeaveTheListsEmpty() {
		// Three shapes of entry 1 are tried in turn: as loaded, then with its first left entry's
		// children key removed, then with no left entries at all. The screen is reopened after
		// each change so it is built from the changed list.
		openAt(1);
		assertNull(right.getAdapter());
		Database.TYPE_LIST.get(1).get("children").get(0).remove("children");
		openAt(1);
		assertNull(right.getAdapter());
		Database.TYPE_LIST.get(1).get("children").clear();
		openAt(1);
		assertEquals(0, left.getCount());
		assertNull(right.getAdapter());
	}

	@Test
	public void categoryListsItsGoods() {
		CommonGoodsListActivity goods = open(CommonGoodsListActivity.class, "name", "智能手机", "cid", "111");
		assertEquals("智能手机", text(goods, R.id.the_title));
		ListView list = (ListView) goods.findViewById(R.id.list_view);
		assertEquals(4, list.getCount());
		// getChildAt counts only rows laid out on screen, unlike row(), which builds them from the
		// adapter.
		assertEquals("耳机", text(list.getChildAt(3), R.id.goods_item_name));
		assertEquals("500积分", text(list.getChildAt(3), R.id.goods_item_price));
	}
}
