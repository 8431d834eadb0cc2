/*
 * Takes a DiscountGoodsTask and otherwise behaves exactly as GoodsListCallback does for the given
 * tab type.
 */
package com.mx.talbetia.lord.ui.activity;

import task.DiscountGoodsTask;

/** A page of discount goods, shown as GoodsListCallback shows goods. */
class DiscountGoodsCallback extends GoodsListCallback {
	DiscountGoodsCallback(MoreGoodsActivity activity, DiscountGoodsTask task, String type) {
		super(activity, task, type);
	}
}
