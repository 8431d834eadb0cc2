/*
 * Shows the signed-in user's shopping cart and totals whichever rows are selected. onCreateView
 * runs InitShoppingCartPager, which binds the views, wires the listeners and builds
 * shopCar_handler. onStart resets the shared selection maps in Database and asks the server for
 * the cart; a successful load fills the list through ShopCarGoodsAdapter with every row selected.
 * Row selection lives in two static maps keyed by row index, and the select-all box, the edit
 * button and the load callback change them and then post message 0. That message re-derives the
 * select-all box, totals the selected rows, stores the total piece count in preferences and
 * redraws the bottom bar.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.R;

import com.mx.talbetia.lord.adapter.ShopCarGoodsAdapter;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.common.util.PreferenceHelper;
import com.mx.talbetia.lord.common.util.UnNetWork;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.interfaces.TaskCallback;
import com.mx.talbetia.lord.network.task.shoppingCarTask.GetShopCarGoodsListTask;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FragmentShoppingCart extends Fragment implements OnClickListener{
	private View view_shopping_cart;
	private TextView title_name_cart, the_title_cart,shopcar_buy_num,editor_btn_text,go_shopping,shopcar_sum_price_title,
	                 shopcar_sum_price,shopcar_sum_price_title2,shopcar_sum_integral;
	private RelativeLayout left_return_btn_cart,shopcar_buy,shopcar_bottom_lay,editor_btn,shopcar_noshoping,shopcar_price_title,
	                       shopcar_integral_title;
	private ListView shopcar_listview;
	private CheckBox shopcar_select_all;
	private ShopCarGoodsAdapter carGoodsAdapter;
	/**
	 * Edit-mode marker shared with the adapter. It holds "but_List" while editing and
	 * "no_but_List" after leaving, and onClick toggles on whether "but_List" is present. It starts
	 * empty, so the first tap on the edit button enters edit mode.
	 */
	private ArrayList<String> but_List = new ArrayList<String>();
	/**
	 * Created at the end of InitShoppingCartPager and passed to the adapter; message 0 is the only
	 * case it handles.
	 */
	private Handler shopCar_handler;
	/**
	 * Always two decimals, so a total of 12.5 is shown as "12.50".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("0.00"); 
	/**
	 * Totals of the selected rows, written by message 0 and read by onClick when it builds the
	 * checkout intent, so checkout sees the values from the last handler run.
	 */
	private float sum;
	private int number,sum_integral,sum_balance;
	/**
	 * Set in onAttach and used for the toast, the intent, the adapter and the load task.
	 */
	private Context context;
	
	/**
	 * Needs view_shopping_cart already inflated, because every findViewById below runs on it.
	 */
	@SuppressLint("HandlerLeak")
	private void InitShoppingCartPager() {
		// With SHOPCAR_LIST null, the select-all listener and the edit button do nothing until a
		// load succeeds. The fresh maps drop any selection left over from an earlier cart.
		Database.SHOPCAR_LIST=null;
		Database.isCheckedMap = null;
		Database.isCheckedMapID = null;
		Database.isCheckedMap = new HashMap<String, Boolean>();
		Database.isCheckedMapID = new HashMap<String, String>();
		
		left_return_btn_cart = (RelativeLayout) view_shopping_cart.findViewById(R.string.yixin_client_inavailable);
		left_return_btn_cart.setVisibility(View.GONE);
		the_title_cart = (TextView) view_shopping_cart.findViewById(com.mx.store10861.R.id.the_title);
		the_title_cart.setVisibility(View.GONE);
		title_name_cart = (TextView) view_shopping_cart.findViewById(com.mx.store10861.R.id.title_name);
		title_name_cart.setVisibility(View.VISIBLE);
		title_name_cart.setText(getResources().getString(com.mx.store4247.R.id.the_integral_price_title));
		
		editor_btn = (RelativeLayout)view_shopping_cart.findViewById(com.mx.store10861.R.id.editor_btn);
		editor_btn.setVisibility(View.VISIBLE);
		editor_btn_text = (TextView)view_shopping_cart.findViewById(com.mx.store10861.R.id.editor_btn_text);
		shopcar_noshoping = (RelativeLayout)view_shopping_cart.findViewById(com.mx.store10861.R.id.shopcar_noshoping);
		go_shopping=(TextView) view_shopping_cart.findViewById(com.mx.store10861.R.id.go_shopping);
		
		shopcar_listview = (ListView)view_shopping_cart.findViewById(com.mx.store10861.R.id.shop_car_listview);
		shopcar_bottom_lay =(RelativeLayout)view_shopping_cart.findViewById(com.mx.store10861.R.id.shopcar_bottom_lay);
		shopcar_select_all = (CheckBox)view_shopping_cart.findViewById(com.mx.store10861.R.id.shopcar_select_all);
		shopcar_buy =(RelativeLayout)view_shopping_cart.findViewById(com.mx.store10861.R.id.shopcar_buy);
		shopcar_buy_num = (TextView)view_shopping_cart.findViewById(com.mx.store10861.R.id.shopcar_buy_num);
		shopcar_price_title=(RelativeLayout) view_shopping_cart.findViewById(com.mx.store10861.R.id.shopcar_price_title);
		shopcar_sum_price_title=(TextView) view_shopping_cart.findViewById(com.mx.store10861.R.id.shopcar_sum_price_title);
		shopcar_sum_price=(TextView)view_shopping_cart.findViewById(com.mx.store10861.R.id.shopcar_sum_price);
		shopcar_integral_title =(RelativeLayout)view_shopping_cart.findViewById(com.mx.store10861.R.id.shopcar_integral_title);
		shopcar_sum_price_title2 =(TextView)view_shopping_cart.findViewById(com.mx.store10861.R.id.shopcar_sum_price_title2);
		shopcar_sum_integral=(TextView)view_shopping_cart.findViewById(com.mx.store10861.R.id.shopcar_sum_integral);
		
		// The box is checked before its listener is attached at 98, so this starting state fires
		// no callback.
		shopcar_select_all.setChecked(true);
		
		go_shopping.setOnClickListener(this);
		shopcar_buy.setOnClickListener(this);
		editor_btn.setOnClickListener(this);
		
		shopcar_select_all.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// Until the cart has loaded there are no rows to select.
				if (Database.SHOPCAR_LIST == null || carGoodsAdapter == null) return;
				// A row index i is stored as both key and value in isCheckedMapID, because message
				// 0 finds selected rows with containsValue(String.valueOf(i)).
				if (isChecked) {
					// check所有的 CheckBox
					for (int i = 0; i < Database.SHOPCAR_LIST.size(); i++) {
						Database.isCheckedMap.put(String.valueOf(i),true);
						Database.isCheckedMapID.put(String.valueOf(i), String.valueOf(i));
					}
				} else {
					// Rows are cleared only when all of them were selected. When message 0
					// unchecks the box because a single row went false, the map already holds a
					// false, so this branch leaves the other selections alone.
					if (!Database.isCheckedMap.containsValue(false)) {
						// 取消所有的 CheckBox
						for (int i = 0; i < Database.SHOPCAR_LIST.size(); i++) {
							Database.isCheckedMap.put(String.valueOf(i),false);
						}
						Database.isCheckedMapID.clear();
					}
				}
				// Message 0 recalculates totals and the box state; notifyDataSetChanged redraws
				// the rows from the maps.
				shopCar_handler.sendEmptyMessage(0);
				carGoodsAdapter.notifyDataSetChanged();
			}
		});
		
		shopCar_handler=new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					// The box follows the rows: no true value unchecks it, no false value checks
					// it, and a mix unchecks it. An empty map holds no true, so it also unchecks
					// the box.
					if(!Database.isCheckedMap.containsValue(true)){//如果没有true  直接取消全选
						shopcar_select_all.setChecked(false);
					}else if(!Database.isCheckedMap.containsValue(false)){
						shopcar_select_all.setChecked(true);
					}else if(Database.isCheckedMap.containsValue(false)){
						shopcar_select_all.setChecked(false);
					}
					sum = 0;
					number=0;
					sum_balance=0;
					sum_integral=0;
					// allCount adds count for every row, selected or not, while number adds it
					// only for selected rows.
					int allCount = 0;
					if (Database.SHOPCAR_LIST != null&&Database.SHOPCAR_LIST.size()!=0) {
						// count carries over to the next item when it is missing
						int count = 0;
						float price = 0;
						int balance = 0;
						int integral =0;
						for(int i = 0 ; i < Database.SHOPCAR_LIST.size() ; i++){
							if(Database.SHOPCAR_LIST.get(i).get("count")!=null&&Database.SHOPCAR_LIST.get(i).get("count").length()!=0&&!Database.SHOPCAR_LIST.get(i).get("count").equals("")){
								count = Integer.valueOf(Database.SHOPCAR_LIST.get(i).get("count"));
							}
							//总件数
							allCount+=count;
							// Selection is found by value, so a row counts only when its own index
							// string is present in isCheckedMapID.
							if(Database.isCheckedMapID.containsValue(String.valueOf(i))){
								// Reset per selected row, so a row whose jifen is neither 0 nor 1
								// adds zero price, balance and integral.
								price = 0; balance = 0; integral = 0;
								// With jifen 0, dprice is used when present and non-zero,
								// otherwise price, times count. The row's balance field times
								// count, truncated to an int, goes into integral rather than
								// balance. For example dprice "9.9", balance "2.5" and count 3
								// give price 29.7 and integral 7.
								if(Database.SHOPCAR_LIST.get(i).get("jifen")!=null&&Database.SHOPCAR_LIST.get(i).get("jifen").length()!=0&&Float.parseFloat(Database.SHOPCAR_LIST.get(i).get("jifen"))==0){
									if(Database.SHOPCAR_LIST.get(i).get("dprice")!=null&&Float.valueOf(Database.SHOPCAR_LIST.get(i).get("dprice"))!=0){
										price=Float.valueOf(Database.SHOPCAR_LIST.get(i).get("dprice"))*count;
									}else{
										price=Float.valueOf(Database.SHOPCAR_LIST.get(i).get("price"))*count;
									}
									if(Database.SHOPCAR_LIST.get(i).get("balance")!=null&&!Database.SHOPCAR_LIST.get(i).get("balance").equals("")&&!Database.SHOPCAR_LIST.get(i).get("balance").equals("0")){
										integral=(int)(Float.valueOf(Database.SHOPCAR_LIST.get(i).get("balance"))*count);
									}else{
										integral=0;
									}
									balance=0;
								}
								// A jifen value of 1 puts balance times count into sum_balance and
								// price times count into sum. With any other or an empty jifen, the
								// row adds only its count.
								if(Database.SHOPCAR_LIST.get(i).get("jifen")!=null&&Database.SHOPCAR_LIST.get(i).get("jifen").length()!=0&&Float.parseFloat(Database.SHOPCAR_LIST.get(i).get("jifen"))==1){
									balance=(int)(Float.valueOf(Database.SHOPCAR_LIST.get(i).get("balance"))*count);
									if(Database.SHOPCAR_LIST.get(i).get("price")!=null&&Float.valueOf(Database.SHOPCAR_LIST.get(i).get("price"))!=0){
										price=Float.valueOf(Database.SHOPCAR_LIST.get(i).get("price"))*count;
									}else{
										price=0;
									}
									integral=0;
								}
								// Totals are accumulated only for selected rows; sum is a float,
								// so repeated additions can carry rounding that decimalFormat
								// hides on display.
								sum = sum+price;
								sum_balance=sum_balance+balance;
								number=number+count;
								sum_integral=sum_integral+integral;
							}
						}
					}
					
					// The piece count over all rows is stored under the saved phone_account value
					// as the key. Both branches write allCount, zero included.
					String phone_account=PreferenceHelper.getMyPreference().getSetting().getString("phone_account", "");
					if(allCount!=0){
						PreferenceHelper.getMyPreference().getEditor().putInt(phone_account, allCount).commit();
					}else {
						PreferenceHelper.getMyPreference().getEditor().putInt(phone_account, 0).commit();
					}
					
					// The buy button shows the number of selected pieces, not the number of
					// selected rows.
					shopcar_buy_num.setText("("+number+")");
					// Nothing priced is selected, so both total rows are hidden and the buy button
					// is greyed. For other combinations the total rows are shown and then trimmed:
					// price only, balance only, or both.
					if(sum==0&&sum_balance==0){
						shopcar_price_title.setVisibility(View.GONE);
						shopcar_integral_title.setVisibility(View.GONE);
						shopcar_buy.setBackgroundColor(Color.LTGRAY);
					}else{
						shopcar_buy.setBackgroundColor(getResources().getColor(com.mx.store4247.R.color.little_red_color));
						shopcar_sum_price_title.setTextColor(getResources().getColor(com.mx.store4247.R.color.little_red_color));
						shopcar_sum_price.setTextColor(getResources().getColor(com.mx.store4247.R.color.little_red_color));
						shopcar_sum_price_title2.setTextColor(getResources().getColor(com.mx.store4247.R.color.little_red_color));
						shopcar_sum_integral.setTextColor(getResources().getColor(com.mx.store4247.R.color.little_red_color));
						
						shopcar_price_title.setVisibility(View.VISIBLE);
						shopcar_integral_title.setVisibility(View.VISIBLE);
						if(sum!=0&&sum_balance==0){
							shopcar_integral_title.setVisibility(View.GONE);
							shopcar_sum_price.setText(getResources().getString(com.mx.store4247.R.id.no_text)+decimalFormat.format(sum));
						}else if(sum==0&&sum_balance!=0){
							shopcar_price_title.setVisibility(View.GONE);
							// The field named shopcar_sum_integral shows sum_balance; sum_integral
							// is only passed on to checkout.
							shopcar_sum_integral.setText(String.valueOf(sum_balance));
						}else{
							shopcar_sum_price.setText(getResources().getString(com.mx.store4247.R.id.no_text)+decimalFormat.format(sum));
							shopcar_sum_integral.setText(String.valueOf(sum_balance));
						}
					}
					
					// An empty cart swaps the list, edit button and bottom bar for the empty-cart
					// view.
					if (Database.SHOPCAR_LIST.size() == 0) {
						editor_btn.setVisibility(View.GONE);
						shopcar_listview.setVisibility(View.GONE);
						shopcar_bottom_lay.setVisibility(View.GONE);
						shopcar_noshoping.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
		};
	}
	
	/**
	 * Stores index in the arguments under the key "index".
	 */
	public static FragmentShoppingCart newInstance(int index) {
		FragmentShoppingCart fragmentShoppingCart = new FragmentShoppingCart();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		fragmentShoppingCart.setArguments(bundle);
		return fragmentShoppingCart;
	}
	
	/**
	 * Sends {"request":"UCL","param":{"uid","token"}} as JSON through GetShopCarGoodsListTask,
	 * which is given the root view. onSucceed reads Database.SHOPCAR_LIST, which onStart set to
	 * null, so the code-1000 path depends on the task having filled that list.
	 */
	public void getShopCarGoods(String url, ViewGroup v, boolean flag) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", Constant.UID);
		map.put("token", Database.USER_MAP.get("token"));

		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "UCL");
		requestMap.put("param", map);

		String data = JsonHelper.toJson(requestMap);
		final GetShopCarGoodsListTask carGoodsListTask=new GetShopCarGoodsListTask("", context, (ViewGroup) view_shopping_cart, data);
		carGoodsListTask.execute(new TaskCallback() {
			@Override
			public void onSucceed() {
				// Code 1000 shows the list, selects each row, and builds a new adapter that shares
				// the list, the edit markers and the handler. It then posts message 0 so the
				// totals match. Code 1001 shows the empty-cart view; other codes change nothing.
				if (carGoodsListTask.code == 1000) {
					editor_btn.setVisibility(View.VISIBLE);
					shopcar_bottom_lay.setVisibility(View.VISIBLE);
					shopcar_listview.setVisibility(View.VISIBLE);
					shopcar_noshoping.setVisibility(View.GONE);

					for (int i = 0; i < Database.SHOPCAR_LIST.size(); i++) {
						Database.isCheckedMap.put(String.valueOf(i),true);
						Database.isCheckedMapID.put(String.valueOf(i), String.valueOf(i));
					}
					carGoodsAdapter = new ShopCarGoodsAdapter(context,Database.SHOPCAR_LIST, but_List, 	shopCar_handler);
					shopcar_listview.setAdapter(carGoodsAdapter);
					shopCar_handler.sendEmptyMessage(0);
				} else if (carGoodsListTask.code == 1001) {
					editor_btn.setVisibility(View.GONE);
					shopcar_bottom_lay.setVisibility(View.GONE);
					shopcar_listview.setVisibility(View.GONE);
					shopcar_noshoping.setVisibility(View.VISIBLE);
					// removeAll on itself empties the shared list so later handler runs see a size
					// of 0.
					Database.SHOPCAR_LIST.removeAll(Database.SHOPCAR_LIST);
				}
			}
			@Override
			public void onFailed() {
				// The layout id, the shared list and 1 are handed to UnNetWork, and the empty-cart
				// view is shown in place of the list.
				UnNetWork unNetWork = new UnNetWork();
				unNetWork.setNetWorkParameter(null,com.mx.store10861.R.id.shop_car_layout,Database.SHOPCAR_LIST, 1);
				editor_btn.setVisibility(View.GONE);
				shopcar_bottom_lay.setVisibility(View.GONE);
				shopcar_listview.setVisibility(View.GONE);
				shopcar_noshoping.setVisibility(View.VISIBLE);
			}

		});
	}
	
	
	/**
	 * Keeps the host activity as context before any view or task is created.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
	}
	
	/**
	 * go_shopping only reacts when a listener is set, and reports flag 0 to it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.mx.store10861.R.id.go_shopping:
			if(shoppingCartClickListener!=null){
				ServiceDialog.ButtonClickZoomInAnimation(go_shopping, 0.9F);
				shoppingCartClickListener.onShoppingCartClick(0);
			}
			break;
		case com.mx.store10861.R.id.shopcar_buy:
			ServiceDialog.ButtonClickZoomInAnimation(shopcar_buy, 0.9F);
			// Buying with no selected row shows a toast. Otherwise MyCheckOrderActivity opens with
			// "from" set to "2" and the totals from the last message 0.
			if (Database.isCheckedMapID == null || Database.isCheckedMapID.size() == 0) {
				Toast.makeText(context, getResources().getString(com.mx.store4247.R.id.my_collection), Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(context, MyCheckOrderActivity.class);
				intent.putExtra("from", "2");
				intent.putExtra("sum", sum);
				intent.putExtra("sum_balance", sum_balance);
				intent.putExtra("sum_integral", sum_integral);
				startActivity(intent);
			}
			break;
		case com.mx.store10861.R.id.editor_btn:
			// Until the cart has loaded there are no rows to edit.
			if (Database.SHOPCAR_LIST == null || carGoodsAdapter == null) break;
			// Entering edit mode hides the bottom bar. Leaving it selects every row again, checks
			// the box and recalculates.
			if (!but_List.contains("but_List")) {//如果不包含
				editor_btn_text.setText(getResources().getString(com.mx.store4247.R.id.order_tracking));
				shopcar_bottom_lay.setVisibility(View.GONE);
				but_List.add("but_List");
				but_List.remove("no_but_List");
			} else {//包含
				editor_btn_text.setText(getResources().getString(com.mx.store4247.R.id.video_webView));
				shopcar_bottom_lay.setVisibility(View.VISIBLE);
				but_List.add("no_but_List");
				but_List.remove("but_List");
				for (int i = 0; i < Database.SHOPCAR_LIST.size(); i++) {// 退出编辑时，将所有的isCheckedMap设置为true
					Database.isCheckedMap.put(String.valueOf(i),true);
					Database.isCheckedMapID.put(String.valueOf(i), String.valueOf(i));
				}
				// If the box was unchecked, this fires the select-all listener, which also marks
				// every row and posts message 0, so the recalculation can run twice.
				shopcar_select_all.setChecked(true);
				shopCar_handler.sendEmptyMessage(0);

			}
			// Rows redraw in both directions, since the adapter reads but_List to choose its
			// layout.
			carGoodsAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Nulling the adapter makes the select-all listener and the edit button wait for a new
	 * successful load.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		carGoodsAdapter =null;
		view_shopping_cart = inflater.inflate(com.mx.store4247.R.layout.shopping_cart_layout, null);
		InitShoppingCartPager();
		return view_shopping_cart;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Reloads on every start when a non-empty token exists. Because the maps are reset first, a
	 * reloaded cart always starts fully selected; without a token the empty-cart view is shown.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if(Database.USER_MAP!=null&&Database.USER_MAP.get("token")!=null&&Database.USER_MAP.get("token").length()!=0){
			Database.SHOPCAR_LIST=null;
			Database.isCheckedMap = null;
			Database.isCheckedMapID = null;
			Database.isCheckedMap = new HashMap<String, Boolean>();
			Database.isCheckedMapID = new HashMap<String, String>();
			getShopCarGoods("", (ViewGroup) view_shopping_cart, false);
		}else{
			editor_btn.setVisibility(View.GONE);
			shopcar_bottom_lay.setVisibility(View.GONE);
			shopcar_listview.setVisibility(View.GONE);
			shopcar_noshoping.setVisibility(View.VISIBLE);
		}
		
	}
	
	//点击回调
	private ShoppingCartClickListener shoppingCartClickListener;
	/**
	 * Callback for the host; the shown code calls it only from go_shopping, with flag 0.
	 */
	public static interface ShoppingCartClickListener{
		public void onShoppingCartClick(int flag);
	}
	/**
	 * Replaces any earlier listener; with none set, go_shopping taps are ignored.
	 */
	public void setShoppingCartClickListener(ShoppingCartClickListener shoppingCartClickListener) {
		this.shoppingCartClickListener = shoppingCartClickListener;
	}
	
}
