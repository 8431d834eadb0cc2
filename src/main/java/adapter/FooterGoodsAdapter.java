package adapter;

import android.content.Context;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.store10861.R;

import java.util.ArrayList;

/** A row an integral goods: its name and its points price ("balance"). */
public class FooterGoodsAdapter extends GoodsListAdapter {
	public FooterGoodsAdapter(Context context, ArrayList<LinkedHashTreeMap<String,Object>> list) {
		super(context, list);
	}

	@Override
	protected String price(LinkedHashTreeMap<String,Object> goods) {
		return goods.get("balance") + context.getString(R.string.home_integral_text);
	}
}
