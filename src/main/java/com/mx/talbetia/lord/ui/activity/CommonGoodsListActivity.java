/*
 * Lists one category's goods. It sends GOODL with that category's cid and the user's id and
 * version code, shows the please_later text in panicbuying_list while the request runs, and then
 * binds the task's goods with GoodsListAdapter. A failed request leaves the list empty.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store10861.R;
import com.mx.talbetia.lord.common.util.RequestUtil;
import com.mx.talbetia.lord.ui.view.ClickAnimation;

import java.util.HashMap;
import java.util.Map;

import adapter.GoodsListAdapter;
import callback.RequestCallback;
import data.UserConfig;
import task.GoodsListTask;

/** The goods of one category ("cid" extra, GOODL with that category), titled with the "name" extra. */
public class CommonGoodsListActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_goods_list);
		((TextView) findViewById(R.id.the_title)).setText(getIntent().getStringExtra("name"));
		findViewById(R.id.left_return_btn).setOnClickListener(this);
		final ListView listView = (ListView) findViewById(R.id.list_view);

		Map<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("uid", UserConfig.uid);
		paramMap.put("id", "");
		paramMap.put("action", "");
		paramMap.put("cid", getIntent().getStringExtra("cid"));
		paramMap.put("versioncode", UserConfig.versionCode);
		Map<String,Object> requestMap = new HashMap<String,Object>();
		requestMap.put("request", "GOODL");
		requestMap.put("param", paramMap);

		final GoodsListTask task = new GoodsListTask(getString(R.string.please_later), this,
				(ViewGroup) findViewById(R.id.panicbuying_list), RequestUtil.toRequestData(requestMap), false);
		task.execute(new RequestCallback() {
			@Override
			public void onSucceed() {
				// Each answer gets a fresh adapter over task.goods.
				listView.setAdapter(new GoodsListAdapter(CommonGoodsListActivity.this, task.goods));
			}

			@Override
			public void onFailed() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the return button has this listener, so every click calls ClickAnimation.scale on
		// it and closes the page.
		ClickAnimation.scale(v, 0.75f);
		finish();
	}
}
