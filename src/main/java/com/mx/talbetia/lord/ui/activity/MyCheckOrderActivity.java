/*
 * Shows the cart's totals as a single TextView, filled from the intent through the order_totals
 * format string. A missing extra reads as 0.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mx.store10861.R;

/** The order page of the cart: shows the totals that the cart hands it ("sum", "sum_balance", "sum_integral"). */
public class MyCheckOrderActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		TextView totals = new TextView(this);
		// sum is read as a float and the two others as ints. For example, 6097, 200 and 65 render
		// as three lines.
		totals.setText(getString(R.string.order_totals, intent.getFloatExtra("sum", 0),
				intent.getIntExtra("sum_balance", 0), intent.getIntExtra("sum_integral", 0)));
		setContentView(totals);
	}
}
