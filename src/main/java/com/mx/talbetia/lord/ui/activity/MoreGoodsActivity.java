/*
 * Shows a goods list split into three tabs (all, discounted and points goods) inside a
 * pull-to-refresh list whose footer holds a loading row and a no-more-goods notice. A tab click
 * goes through selectTab, which restyles the tab bar, stores the type in currentType and calls
 * reloadGoods. reloadGoods resets the paging flags, clears the shared AppData caches and both
 * adapters, then picks one of three request builders by type. Each builder serialises a request
 * map with RequestUtil and runs a task whose callback is built with this activity. onStart calls
 * reloadGoods with the current type, so the list is fetched again every time the screen becomes
 * visible.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.RequestUtil;
import com.mx.talbetia.lord.ui.view.ClickAnimation;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.store10861.R;

import java.util.HashMap;
import java.util.Map;

import adapter.FooterGoodsAdapter;
import adapter.GoodsListAdapter;
import data.AppData;
import data.UserConfig;
import task.DiscountGoodsTask;
import task.GoodsListTask;
import task.IntegralGoodsTask;

public class MoreGoodsActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * 返回按钮
	 */
	private RelativeLayout leftReturnBtn;
	//标题
	private TextView titleText,titleNameText;
	
	/*
	 * 分tab列表动态更新控件相关变量
	 */
	ListView listView;
	/**
	 * Set to null by reloadGoods on every reload, so nothing from the previous tab is kept in
	 * these adapter fields.
	 */
	GoodsListAdapter listAdapter;
	FooterGoodsAdapter footerAdapter;			
	NewPullToRefreshView refreshView;
	/**
	 * loadingView is the list footer; panicBuyingList is the container passed to every task as its
	 * parent view.
	 */
	private View loadingView, panicBuyingList;
	LinearLayout loadingLayout;
	/**没有更多商品的提示*/
	TextView noGoodsText;
	/**
	 * 无数据的View
	 */
	RelativeLayout noDataLayout;
	private TextView noDataText;
	/**
	 * 全部列表
	 */
	private TextView wholeTab;
	/**
	 * 降价中列表
	 */
	private TextView discountTab;
	/**
	 * 积分列表
	 */
	private TextView integralTab;
	/**
	 * 全部列表布局
	 */
	private RelativeLayout wholeTabLayout;
	/**
	 * 降价中列表布局
	 */
	private RelativeLayout discountTabLayout;
	/**
	 * 积分列表布局
	 */
	private RelativeLayout integralTabLayout;
	/**
	 * 全部列表点击效果下面的横线
	 */
	private TextView wholeTabLine;
	/**
	 * 降价中列表点击效果下面的横线
	 */
	private TextView discountTabLine;
	/**
	 * 积分列表点击效果下面的横线
	 */
	private TextView integralTabLine;
	
	/**
	 * 是否正在加载数据
	 */
	boolean loading = false;
	/**
	 * 设置是否有更多数据
	 */
	boolean hasMore = true;
	
	/**
	 * 当前选中的列表类型
	 */
	String currentType = "";
	
	/**
	 * Sent as "p" by the points request; reloadGoods passes this field straight to
	 * loadIntegralPage for the points tab.
	 */
	int page = 1;
	/**
	 * 初始化Views
	 */
	private void initViews(){
		// Inflated with a null parent because it is attached later as the list footer; its loading
		// row and no-goods text are looked up inside this footer, not in the activity layout.
		loadingView = getLayoutInflater().inflate(R.layout.loading_lay, null);
		loadingLayout = (LinearLayout) loadingView.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) loadingView.findViewById(R.id.noGoods);

		panicBuyingList = findViewById(R.id.panicbuying_list);
		leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		titleText = (TextView) findViewById(R.id.the_title);
		titleNameText = (TextView) findViewById(R.id.title_name);
		// The title bar shows the_title with a fixed string and hides title_name.
		titleNameText.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(R.string.more_and_more));
		panicBuyingList.setBackgroundResource(R.color.white);
		
		noDataLayout = (RelativeLayout)findViewById(R.id.no_data);
		noDataText = (TextView) findViewById(R.id.text_no_data);
		
		wholeTab = (TextView) findViewById(R.id.the_whole);
		discountTab = (TextView) findViewById(R.id.the_hasin);
		integralTab = (TextView) findViewById(R.id.the_has_announced);
		wholeTabLayout = (RelativeLayout) findViewById(R.id.the_whole_lay);
		discountTabLayout = (RelativeLayout) findViewById(R.id.the_hasin_lay);
		integralTabLayout = (RelativeLayout) findViewById(R.id.the_has_announced_lay);
		wholeTabLine = (TextView) findViewById(R.id.the_whole_line);
		discountTabLine = (TextView) findViewById(R.id.the_hasin_line);
		integralTabLine = (TextView) findViewById(R.id.the_has_announced_line);
		wholeTab.setText(getResources().getString(R.string.all_thegoods));
		discountTab.setText(getResources().getString(R.string.home_discount_text));
		integralTab.setText(getResources().getString(R.string.home_integral_text));
		noDataText.setText(getResources().getString(R.string.no_goods));
		
		// Replaces the white background set above with the app-wide page colour. The all tab
		// starts in the theme colour, matching selectTab(0), and every underline gets the theme
		// colour so selectTab only toggles their visibility.
		panicBuyingList.setBackgroundColor(AppData.pageBackgroundColor);
		wholeTab.setTextColor(AppData.themeColor);
		wholeTabLine.setBackgroundColor(AppData.themeColor);
		discountTabLine.setBackgroundColor(AppData.themeColor);
		integralTabLine.setBackgroundColor(AppData.themeColor);
		/*
		 * 动态列表增加
		 */
		 refreshView = (NewPullToRefreshView)this.findViewById(R.id.refresh_view);
		 listView  = (ListView) this.findViewById(R.id.list_view);
		 // The footer is attached before any adapter is set on the list, which older ListView
		 // versions require for footers to show.
		 listView.addFooterView(loadingView); 
		 
		 // Scroll and header-refresh listeners are each built with this activity so they can start
		 // further loads on it.
		 listView.setOnScrollListener(new MoreGoodsScrollListener(this));
		leftReturnBtn.setOnClickListener(this);
		wholeTabLayout.setOnClickListener(this);
		discountTabLayout.setOnClickListener(this);
		integralTabLayout.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(new MoreGoodsRefreshListener(this));
	}
	/**
	 * Greys all three tabs and hides their underlines first, then highlights only the chosen one,
	 * so exactly one tab looks selected after each call.
	 */
	private void selectTab(int select){
		wholeTab.setTextColor(0xFF777476);
		discountTab.setTextColor(0xFF777476);
		integralTab.setTextColor(0xFF777476);

		wholeTabLine.setVisibility(View.INVISIBLE);
		discountTabLine.setVisibility(View.INVISIBLE);
		integralTabLine.setVisibility(View.INVISIBLE);
		// A value outside 0 to 2 leaves every tab greyed and starts no reload.
		switch(select){
			case 0:
				wholeTab.setTextColor(AppData.themeColor);
				wholeTabLine.setVisibility(View.VISIBLE);
				// The all tab uses the empty type, which reloadGoods routes to requestGoodsAction;
				// "1" goes to loadDiscountGoods and "2" to loadIntegralPage.
				currentType = "";
				reloadGoods(currentType);
				break;
			case 1:
				discountTab.setTextColor(AppData.themeColor);
				discountTabLine.setVisibility(View.VISIBLE);
				currentType = "1";
				reloadGoods(currentType);
				break;
			case 2:
				integralTab.setTextColor(AppData.themeColor);
				integralTabLine.setVisibility(View.VISIBLE);
				currentType = "2";
				reloadGoods(currentType);
				break;
		}
	}
	
	/**
	 * Starts a tab's list from scratch: hides the no-more text, scrolls to the top, allows loading
	 * again and drops cached data and adapters before sending the first request.
	 */
	void reloadGoods(String type){
		noGoodsText.setVisibility(View.GONE);
		listView.setSelection(0);
		loading = false;
		hasMore = true;
		// These static caches are shared through AppData; clearing them keeps rows from the
		// previous tab or screen out of the new list.
		AppData.cachedPageData = null;
		AppData.cachedGoodsData = null;
		AppData.cachedGoodsList = null;
		listAdapter = null;
		footerAdapter =null;
		// type must be non-null; currentType starts as "" and selectTab only assigns literals, so
		// calls from this class satisfy that.
		if(type.equals("1")){
			loadDiscountGoods( "",type,getResources().getString(R.string.please_later),
					(ViewGroup)panicBuyingList,false);
		} else if(type.equals("2")){
			// The points list is requested by page number, while the other two lists send an empty
			// id to start from the beginning.
			loadIntegralPage(page,getResources().getString(R.string.please_later),
					(ViewGroup)panicBuyingList,false);
		} else{
			requestGoodsAction( "",type,getResources().getString(R.string.please_later),
					(ViewGroup)panicBuyingList,false);
		}

	}
	
	/**
	 * 加载积分商品的指定页
	 */
	public void loadIntegralPage(int page, String msg , ViewGroup parentView, boolean flag){
		// Builds the "NEWJIFEN" request with a fixed type of "1" and the page number as a string;
		// the callback also receives the page and flag.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("uid", UserConfig.uid);
		paramMap.put("type","1" );
		paramMap.put("p", String.valueOf(page));
		paramMap.put("versioncode", UserConfig.versionCode);
		
		Map requestMap = new HashMap();
		requestMap.put("request", "NEWJIFEN");
		requestMap.put("param", paramMap);
		
		String requestData = RequestUtil.toRequestData(requestMap);
		
	      IntegralGoodsTask integralGoodsTask = new IntegralGoodsTask(msg, this, parentView, requestData,flag);
	      integralGoodsTask.execute(
		        new IntegralGoodsCallback(this, flag, integralGoodsTask, page));
	    	 
	}
	/**
	 * 加载商品列表，selectedId为空时从头加载
	 */
	public void requestGoodsAction(String selectedId,String selectedType,String msg , ViewGroup parentView, boolean flag){
		// The list type is sent as "action"; reloadGoods passes an empty id, which the Javadoc
		// says means loading from the top.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("uid", UserConfig.uid);
		paramMap.put("id",selectedId);
		paramMap.put("action", selectedType);
		paramMap.put("versioncode", UserConfig.versionCode);
		
		Map requestMap = new HashMap();
		requestMap.put("request", "GOODL");
		requestMap.put("param", paramMap);
		
		String requestData = RequestUtil.toRequestData(requestMap);
		
	      GoodsListTask goodsListTask = new GoodsListTask(msg, this, parentView, requestData,flag);
	      goodsListTask.execute(
		        new GoodsListCallback(this, goodsListTask, selectedType));
	}
	
	/**
	 * 加载降价中商品列表
	 */
	public void loadDiscountGoods(String selectedId,String selectedType,String msg , ViewGroup parentView, boolean flag){
		// Same parameters as requestGoodsAction but sent as "DGLIST" and handled by the discount
		// task and callback.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("uid", UserConfig.uid);
		paramMap.put("id",selectedId);
		paramMap.put("action", selectedType);
		paramMap.put("versioncode", UserConfig.versionCode);
		
		Map requestMap = new HashMap();
		requestMap.put("request", "DGLIST");
		requestMap.put("param", paramMap);
		
		String requestData = RequestUtil.toRequestData(requestMap);
		
	      DiscountGoodsTask discountGoodsTask = new DiscountGoodsTask(msg, this, parentView, requestData,flag);
	      discountGoodsTask.execute(
		        new DiscountGoodsCallback(this, discountGoodsTask, selectedType));
	}
	
	@Override
	public void onClick(View v){
		// Each branch plays the scale animation on the tapped view before acting; the back button
		// then closes the screen.
		switch(v.getId()){
			case R.id.left_return_btn:
				ClickAnimation.scale(leftReturnBtn, 0.75f);
				finish();
				break;
			case R.id.the_whole_lay:
				ClickAnimation.scale(wholeTabLayout, 0.95f);
				selectTab(0);
				break;
			case R.id.the_hasin_lay:
				ClickAnimation.scale(discountTabLayout, 0.95f);
				selectTab(1);
				break;
			case R.id.the_has_announced_lay:
				ClickAnimation.scale(integralTabLayout, 0.95f);
				selectTab(2);
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Caches are cleared before the views exist; no request is sent here because onStart,
		// which follows, calls reloadGoods.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.records_list_layout);
		AppData.cachedPageData = null;
		AppData.cachedGoodsData = null;
		AppData.cachedGoodsList = null;
		initViews();
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		// Runs on every return to the screen, so the current tab's list is rebuilt each time.
		reloadGoods(currentType);
	}
}
