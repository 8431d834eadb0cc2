/*
 * Opens the preferences first after super, puts the cart fragment (built with 0) into the
 * activity's content view, and starts MoreGoodsActivity on every cart click.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mx.talbetia.lord.common.util.PreferenceHelper;

/** The launcher: shows the cart page and answers its "go shopping" with the goods list. */
public class HomeActivity extends BaseActivity implements FragmentShoppingCart.ShoppingCartClickListener {
	/** The colour of the pages' title bars. */
	public static int TITLE_COLOR = 0xFFE8452C;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceHelper.open(this);
		FragmentShoppingCart cart = FragmentShoppingCart.newInstance(0);
		cart.setShoppingCartClickListener(this);
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, cart).commit();
	}

	@Override
	public void onShoppingCartClick(int flag) {
		startActivity(new Intent(this, MoreGoodsActivity.class));
	}
}
