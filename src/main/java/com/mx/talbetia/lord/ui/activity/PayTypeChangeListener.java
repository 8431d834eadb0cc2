/*
 * Maps the checked radio button to the payType code that the order submit later sends.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.RadioGroup;

import com.mx.store10861.R;

/** The order's pay type by the chosen button: balance "0", Alipay "1", gold "3". */
class PayTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	private final MyPBCheckOrderActivity activity;

	PayTypeChangeListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radioGroupButton1) {
			activity.payType = "1";
		} else if (checkedId == R.id.radioGroupButton2) {
			activity.payType = "3";
		} else {
			activity.payType = "0";
		}
	}
}
