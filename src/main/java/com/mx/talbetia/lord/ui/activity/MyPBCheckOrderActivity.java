/*
 * Drives a checkout screen in one of three modes chosen by the "from" extra. "PBCOrder" shows
 * quantity and payment controls and loads order details; "ShakeCOrderAddress" shows only the
 * address and delivery parts for a shipment id; any other value shows the address form for a goods
 * id. Each server call builds a param map with uid, the login token and version code, wraps it
 * under "request" and "param", serialises it with RequestUtil and runs an OrderTask or AlipayTask
 * whose callback receives this activity. The quantity buttons, pay-type listener and onStart's
 * address pickup update shared fields such as count, payType and addressId, which the submit
 * buttons check before showing a confirm dialog.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.KeyboardListenRelativeLayout;
import com.mx.talbetia.lord.common.util.RequestUtil;
import com.mx.talbetia.lord.ui.view.ClickAnimation;
import com.mx.talbetia.lord.ui.view.CustomDialog;
import com.mx.store10861.R;

import java.util.HashMap;
import java.util.Map;

import collection.KeyValueMap;
import config.ServerConfig;
import data.AppData;
import data.UserConfig;
import ordertask.AlipayTask;
import ordertask.OrderTask;

public class MyPBCheckOrderActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout leftReturnBtn;
	private RelativeLayout freeShippingTitle;
	private RelativeLayout bottomBar2;
	/***收货信息布局*/
	private RelativeLayout addressTitleLayout;
	/***收货人*/
	TextView nameText;
	/***收货人电话*/
	TextView phoneText;
	/***收货人地址*/
	TextView addressText;
	/**免运费提示*/
	private TextView freeShippingText;
	
	/***编辑按钮*/
	private RelativeLayout editButtonLayout;
	
	/***支付方式布局*/
	private RelativeLayout payLayout;
	/**
	 * The goods row widgets; onCreate's three modes switch their visibility between VISIBLE,
	 * INVISIBLE and GONE.
	 */
	public ImageView goodsImage;
	public TextView goodsDescribeText;
	public TextView goodsPriceText;
	public TextView remainingNumberText;
	public TextView remainingNumberTitle;
	public LinearLayout numTitleLayout;
	public TextView goodsDecreaseText;
	public TextView goodsNumText;
	public TextView goodsAddText;
	public TextView packetTailText;
	/**
	 * Root layout that reports keyboard show and hide to KeyboardStateListener; its id
	 * check_order_lay is also looked up as the parent view for every OrderTask.
	 */
	private KeyboardListenRelativeLayout checkOrderLayout;
	
	private RelativeLayout distributionLayout;
	
	private EditText inputEdit;
	/***合计*/
	private TextView totalSumText;
	/**提交订单*/
	private Button submitOrderButton;
	
	private Button submitAddressButton;
	
	private TextView titleText;
	//支付方式
	private RadioGroup payTypeGroup;
	RadioButton payTypeRadio0;
	RadioButton payTypeRadio1;
	RadioButton payTypeRadio2;
	
	/**底部跳转栏*/
	RelativeLayout bottomBar;
	/**金币余额*/
	int goldBalance=0;
	int minCount=0;
	/**最高限购量*/
	int maxCount=0;
	/**选购量*/
	int count=0;
	/**单位价格*/
	int unitPrice=1;
	/**订单Id*/
	String orderId="0";
	/**订单号*/
	String orderCode="0";
	/**支付方式标记*/
	String payType="0";
	/**支付交易数据*/
	String payData;
	String payMessage="";
	/**商品ID*/
	String bidId;
	/**
	 * Filled from the "sid" extra only in ShakeCOrderAddress mode and sent as "sid" by
	 * checkAddress; it stays null in the other modes.
	 */
	String shippingId;
	/**收货人信息*/
	KeyValueMap<String, String> addressInfo;
	/**收货人地址ID*/
	String addressId;
	/**页面转跳标识*/
	String fromPage;
	/**附言*/
	String remark;
	String pendingCode;
	String orderSubject="";
	String orderBody="";
	String orderPrice="";
	
	/**
	 * Must run after setContentView and before the mode switch in onCreate, which changes the
	 * visibility of the views looked up here.
	 */
	private void initViews(){
		checkOrderLayout = (KeyboardListenRelativeLayout)findViewById(R.id.check_order_lay);
		leftReturnBtn = (RelativeLayout)this.findViewById(R.id.left_return_btn);
		titleText = (TextView) this.findViewById(R.id.the_title);
		titleText.setText(this.getResources().getString(R.string.check_the_order));
		//收货信息布局
		addressTitleLayout = (RelativeLayout)this.findViewById(R.id.the_address_title);
		nameText = (TextView)this.findViewById(R.id.name);
		phoneText = (TextView)this.findViewById(R.id.phone);
		addressText = (TextView)this.findViewById(R.id.address);
		editButtonLayout = (RelativeLayout)this.findViewById(R.id.edit_btn);
		goodsImage = (ImageView) this.findViewById(R.id.goods_image);
		goodsDescribeText = (TextView) this.findViewById(R.id.goods_describe);
		goodsPriceText = (TextView) this.findViewById(R.id.goods_price);
		remainingNumberText = (TextView) this.findViewById(R.id.remaining_number);
		remainingNumberTitle = (TextView) this.findViewById(R.id.remaining_number_title);
		numTitleLayout = (LinearLayout) this.findViewById(R.id.num_title);
		goodsDecreaseText = (TextView) this.findViewById(R.id.goods_decrease);
		goodsNumText = (TextView) this.findViewById(R.id.goods_num);
		goodsAddText = (TextView) this.findViewById(R.id.goods_add);
		packetTailText = (TextView) this.findViewById(R.id.the_packet_tail);
		payLayout = (RelativeLayout)this.findViewById(R.id.the_pay_lay);
		//支付方式
		payTypeGroup = (RadioGroup) this.findViewById(R.id.radioGroup);
		payTypeRadio0 = (RadioButton) this.findViewById(R.id.radioGroupButton0);
		payTypeRadio1 = (RadioButton) this.findViewById(R.id.radioGroupButton1);
		payTypeRadio2 = (RadioButton) this.findViewById(R.id.radioGroupButton2);
		//配送方式
		distributionLayout = (RelativeLayout) this.findViewById(R.id.the_distribution_lay);
		//免运费提示
		freeShippingTitle = (RelativeLayout) this.findViewById(R.id.free_shipping_title);
		freeShippingText = (TextView)this.findViewById(R.id.free_shipping);
		
		inputEdit = (EditText)this.findViewById(R.id.editText);
		totalSumText = (TextView)this.findViewById(R.id.total_sum_check);
		submitOrderButton = (Button)this.findViewById(R.id.submit_order);
		submitAddressButton = (Button)this.findViewById(R.id.submit_address);
		bottomBar2 = (RelativeLayout)this.findViewById(R.id.bottom_bar2);
		bottomBar = (RelativeLayout)this.findViewById(R.id.bottom_bar);
		// The remark box starts hidden, yet submit_address still reads its text into remark.
		inputEdit.setVisibility(View.GONE);
		
		// Pay-type changes and keyboard state are handled by listener classes built with this
		// activity, so they can update its fields.
		payTypeGroup.setOnCheckedChangeListener(new PayTypeChangeListener(this));
		
		checkOrderLayout.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));

		goodsDecreaseText.setOnClickListener(this);
		goodsAddText.setOnClickListener(this);
		packetTailText.setOnClickListener(this);
		leftReturnBtn.setOnClickListener(this);
		editButtonLayout.setOnClickListener(this);
		submitOrderButton.setOnClickListener(this);
		submitAddressButton.setOnClickListener(this);
	}
	
	/**
	 * 显示订单提示弹窗
	 */
	public void showSubmitDialog() {
		// The negative button carries order_dialog_btn2 and is handed LeaveOrderListener; the
		// positive button carries order_dialog_btn and is handed StayOnOrderListener.
		CustomDialog.Builder leaveDialog = new CustomDialog.Builder(
				MyPBCheckOrderActivity.this);
		leaveDialog.setMessage(getResources()
				.getString(R.string.order_dialog_message));
		leaveDialog.setNegativeButton(
				getResources().getString(
						R.string.order_dialog_btn2),
				new LeaveOrderListener(this));
		leaveDialog.setPositiveButton(
				getResources().getString(
						R.string.order_dialog_btn),
				new StayOnOrderListener(this));
		leaveDialog.create().show();
	}
	/**
	 * 更新选购数量和合计金额
	 * */
	public void updateTotal(int count){
		// Shows the count and the total as currency symbol plus unitPrice times count in int
		// arithmetic, e.g. unitPrice 3 and count 4 give the symbol followed by 12.
		goodsNumText.setText(count+"");
		totalSumText.setText(getResources().getString(R.string.currency_symbol)+unitPrice*count);
	}
	
	/**
	 * 支付订单购买确认
	 * */
	public void loadOrderCheck(String bIds){
		// Asks for the order details of the given goods id with filter "1"; the request name is
		// sent exactly as "CHECHORDER".
		Map<String,Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("uid", UserConfig.uid);
		paramsMap.put("token", AppData.loginInfo.get("token"));
		paramsMap.put("bid", bIds);
		paramsMap.put("filter", "1");
		paramsMap.put("versioncode", UserConfig.versionCode);

		Map<String,Object> requestParamsMap = new HashMap<String, Object>();
		requestParamsMap.put("request", "CHECHORDER");
		requestParamsMap.put("param", paramsMap);
		String requestData = RequestUtil.toRequestData(requestParamsMap);
		
		// Empty message, the root layout as parent and the order endpoint; the callback gets both
		// this activity and the task.
		OrderTask task=new OrderTask("", this, (ViewGroup)findViewById(R.id.check_order_lay), requestData, ServerConfig.orderUrl);
		task.execute(new OrderCheckCallback(this, task));
	}

	/**
	 * 提交订单
	 * */
	public void addOrder(String bIds,int count,String payType){
		// Sends the chosen count and pay type; payType is also handed to AddOrderCallback so its
		// result can be handled per payment method.
		Map<String,Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("uid", UserConfig.uid);
		paramsMap.put("token", AppData.loginInfo.get("token"));
		paramsMap.put("bid", bIds);
		paramsMap.put("count", count);
		paramsMap.put("paytype", payType);
		paramsMap.put("versioncode", UserConfig.versionCode);
		
		Map<String,Object> requestParamsMap = new HashMap<String, Object>();
		requestParamsMap.put("request", "ADDORDER");
		requestParamsMap.put("param", paramsMap);
		String requestData = RequestUtil.toRequestData(requestParamsMap);
		
		OrderTask task=new OrderTask("", this, (ViewGroup)findViewById(R.id.check_order_lay), requestData, ServerConfig.orderUrl);
		task.execute(new AddOrderCallback(this, task,payType));
	}
	
	/**
	 * 查询收货地址
	 * */
	public void checkAddress(String bIds,String sId){
		// The goods id goes out under "id" together with the shipment id "sid", and the call
		// targets the shake endpoint rather than the order endpoint.
		Map<String,Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("uid", UserConfig.uid);
		paramsMap.put("token", AppData.loginInfo.get("token"));
		paramsMap.put("id", bIds);
		paramsMap.put("sid", sId);
		paramsMap.put("versioncode", UserConfig.versionCode);
		
		Map<String,Object> requestParamsMap = new HashMap<String, Object>();
		requestParamsMap.put("request", "CHECKADDRESS");
		requestParamsMap.put("param", paramsMap);
		String requestData = RequestUtil.toRequestData(requestParamsMap);
		
		OrderTask task=new OrderTask("", this, (ViewGroup)findViewById(R.id.check_order_lay), requestData, ServerConfig.shakeUrl);
		task.execute(new ShakeAddressCheckCallback(this, task));
	}
	
	/**
	 * 提交收货人信息
	 * */
	public void addAddress(String receiver,String bIds,String phone,String aid){
		// The phone is sent under "id" and the receiver under "description"; the goods id goes as
		// "bid" to the order endpoint.
		Map<String,Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("uid", UserConfig.uid);
		paramsMap.put("token", AppData.loginInfo.get("token"));
		paramsMap.put("bid", bIds);
		paramsMap.put("id", phone);
		paramsMap.put("aid", aid);
		paramsMap.put("description", receiver);
		paramsMap.put("versioncode", UserConfig.versionCode);
		
		Map<String,Object> requestParamsMap = new HashMap<String, Object>();
		requestParamsMap.put("request", "ADDADDRESS");
		requestParamsMap.put("param", paramsMap);
		String requestData = RequestUtil.toRequestData(requestParamsMap);
		
		OrderTask task=new OrderTask("", this, (ViewGroup)findViewById(R.id.check_order_lay), requestData, ServerConfig.orderUrl);
		task.execute(new AddAddressCallback(this, task));
	}
	
	/**
	 * 余额支付
	 * */
	public void payByMoney(String ordercode){
		// Pays an existing order by its order code through the "PAYBYM" request.
		Map<String,Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("uid", UserConfig.uid);
		paramsMap.put("token", AppData.loginInfo.get("token"));
		paramsMap.put("ordercode", ordercode);
		paramsMap.put("versioncode", UserConfig.versionCode);
		
		Map<String,Object> requestParamsMap = new HashMap<String, Object>();
		requestParamsMap.put("request", "PAYBYM");
		requestParamsMap.put("param", paramsMap);
		String requestData = RequestUtil.toRequestData(requestParamsMap);
		
		OrderTask task=new OrderTask("", this, (ViewGroup)findViewById(R.id.check_order_lay), requestData, ServerConfig.orderUrl);
		task.execute(new PayByMoneyCallback(this, task));
	}
	
	/**
	 * 提交收货人信息
	 * */
	public void addShippingAddress(String receiver,String sId,String phone,String aid){
		// Same keys as addAddress except that the shipment id replaces "bid" as "sid", and it goes
		// to the shake endpoint.
		Map<String,Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("uid", UserConfig.uid);
		paramsMap.put("token", AppData.loginInfo.get("token"));
		paramsMap.put("sid", sId);
		paramsMap.put("id", phone);
		paramsMap.put("aid", aid);
		paramsMap.put("description", receiver);
		paramsMap.put("versioncode", UserConfig.versionCode);
		
		Map<String,Object> requestParamsMap = new HashMap<String, Object>();
		requestParamsMap.put("request", "ADDADDRESS");
		requestParamsMap.put("param", paramsMap);
		String requestData = RequestUtil.toRequestData(requestParamsMap);
		
		OrderTask task=new OrderTask("", this, (ViewGroup)findViewById(R.id.check_order_lay), requestData, ServerConfig.shakeUrl);
		task.execute(new AddShippingAddressCallback(this, task));
	}
	
	/**
	支付宝支付
	 */
	public void payByAlipay(){
			// Takes no arguments and reads orderId, orderCode, payData and payType from the
			// fields, so those must hold the current order's values before this is called.
			Map<String,Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("uid", UserConfig.uid);
			paramsMap.put("token", AppData.loginInfo.get("token"));
			paramsMap.put("oid", orderId);
			paramsMap.put("ordercode", orderCode);
			paramsMap.put("data", payData);
			paramsMap.put("paytype", payType);
			paramsMap.put("versioncode", UserConfig.versionCode);
	   	    
			Map<String,Object> requestParamsMap = new HashMap<String, Object>();
			requestParamsMap.put("request", "ALIPAY");
			requestParamsMap.put("param", paramsMap);
			String requestData = RequestUtil.toRequestData(requestParamsMap);
	    	
	   	     // Passes a null parent view, unlike the OrderTask calls, which pass the
	   	     // check_order_lay layout.
	   	     AlipayTask task=new AlipayTask("", this, null, requestData, ServerConfig.orderUrl);
	   	     task.execute(new AlipayCallback(this));
	}
	
	/**
	 * 查询收货地址
	 * */
	public void loadCheckAddress(String bIds){
		// Sends only the goods id and uses the order endpoint; checkAddress is the shake-mode
		// counterpart.
		Map<String,Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("uid", UserConfig.uid);
		paramsMap.put("token", AppData.loginInfo.get("token"));
		paramsMap.put("bid", bIds);
		paramsMap.put("versioncode", UserConfig.versionCode);

		Map<String,Object> requestParamsMap = new HashMap<String, Object>();
		requestParamsMap.put("request", "CHECKADDRESS");
		requestParamsMap.put("param", paramsMap);
		String requestData = RequestUtil.toRequestData(requestParamsMap);
		
		OrderTask task=new OrderTask("", this, (ViewGroup)findViewById(R.id.check_order_lay), requestData, ServerConfig.orderUrl);
		task.execute(new AddressCheckCallback(this, task));
	}
	
	/**
	 * Both handlers are built with this activity; the annotation only silences the lint warning
	 * about non-static handlers.
	 */
	@SuppressLint("HandlerLeak")
	Handler orderHandler = new OrderHandler(this);
	
	@SuppressLint("HandlerLeak")
	Handler paymentHandler = new PaymentHandler(this);
	
	@Override
	public void onClick(View v) {
		// Each branch first plays a scale animation on the tapped view.
		switch (v.getId()) {
		case R.id.left_return_btn:
			ClickAnimation.scale(leftReturnBtn, 0.75f);
			// Back does not close the screen directly; it asks through showSubmitDialog.
			showSubmitDialog();
			break;
		/**编辑收货地址*/
		case R.id.edit_btn:
			ClickAnimation.scale(editButtonLayout, 0.75f);
			// Opens AddressActivity with from "0" and either the current address's aid or the
			// literal "hascheckbox" when no address is held yet.
			Intent intent = new Intent(MyPBCheckOrderActivity.this,AddressActivity.class);
			intent.putExtra("from", "0");
			if(addressInfo!=null)
				intent.putExtra("id", addressInfo.get("aid"));
			else
				intent.putExtra("id", "hascheckbox");
			startActivity(intent);
			break;
		case R.id.submit_order:
			ClickAnimation.scale(submitOrderButton, 0.95f);
			// Without a goods id from the intent there is nothing to order, so the tap is ignored.
			if(bidId==null||bidId.equals("")){
				return;
			}
			// Only pay type "3" is checked against the gold balance: goldBalance 5 with count 6
			// gives -1, so a toast is shown and no dialog opens.
			if(payType.equals("3")&&goldBalance-count<0){
				Toast.makeText(MyPBCheckOrderActivity.this,this.getResources().getString(R.string.havenot_gold),Toast.LENGTH_SHORT).show();
				return;
			}
			CustomDialog.Builder submitOrderDialog = new CustomDialog.Builder(MyPBCheckOrderActivity.this);
			submitOrderDialog.setMessage(getResources().getString(R.string.sure_to_submit));
			submitOrderDialog.setNegativeButton(
					getResources().getString(
							R.string.cancel),
							new SubmitOrderCancelListener(this));
			submitOrderDialog.setPositiveButton(
					getResources().getString(
							R.string.determine),
							new SubmitOrderConfirmListener(this));
			submitOrderDialog.create().show();
			break;
		/**货物减量*/
		case R.id.goods_decrease:
			ClickAnimation.scale(goodsDecreaseText, 0.75f);
			// Keeps count at least 1: at count 1, 1-1 is 0, so nothing changes.
			if(count-1>0){
				count--;
				updateTotal(count);
			}
			break;
		/**货物増量*/
		case R.id.goods_add:
			ClickAnimation.scale(goodsAddText, 0.75f);
			// Caps count at maxCount: with maxCount 5 and count 5, 6 is rejected.
			if(count+1<=maxCount){
				count++;
				updateTotal(count);
			}
			break;
		/**选购最高限购量*/
		case R.id.the_packet_tail:
			ClickAnimation.scale(packetTailText, 0.75f);
			// Jumps straight to the purchase limit, whatever the current count.
			count=maxCount;
			updateTotal(count);
			break;
		/**提交送货地址*/
		case R.id.submit_address:
			ClickAnimation.scale(submitAddressButton, 0.95f);
			// The remark is read before the address check, so it is captured even when the submit
			// is refused.
			remark=inputEdit.getText().toString();
			// addressId comes from the address picked up in onStart; without it the address cannot
			// be submitted.
			if(addressId==null||addressId.equals("")){
				Toast.makeText(MyPBCheckOrderActivity.this,this.getResources().getString(R.string.address_cant_be_empty),Toast.LENGTH_SHORT).show();
				return;
			}
			CustomDialog.Builder submitAddressDialog = new CustomDialog.Builder(MyPBCheckOrderActivity.this);
			submitAddressDialog.setMessage(getResources().getString(R.string.sure_to_submit));
			submitAddressDialog.setNegativeButton(
					getResources().getString(
							R.string.cancel),
							new SubmitAddressCancelListener(this));
			submitAddressDialog.setPositiveButton(
					getResources().getString(
							R.string.determine),
							new SubmitAddressConfirmListener(this));
			submitAddressDialog.create().show();
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypb_order_check);
		// Extras are taken only when non-empty; a missing or empty "from" leaves fromPage null,
		// which selects the default address mode below.
		if(getIntent().getStringExtra("from")!=null&&!getIntent().getStringExtra("from").equals("")){
			fromPage = getIntent().getStringExtra("from");
		}
		if(getIntent().getStringExtra("bid")!=null&&!getIntent().getStringExtra("bid").equals("")){
			bidId = getIntent().getStringExtra("bid");
		}
		
		initViews();
		// Order mode: hides the address block, shows price, stock, quantity and payment controls,
		// and loads order details.
		if(fromPage!=null&&fromPage.length()!=0&&fromPage.equals("PBCOrder")){
			addressTitleLayout.setVisibility(View.GONE);
			goodsPriceText.setVisibility(View.VISIBLE);
			remainingNumberText.setVisibility(View.VISIBLE);
			remainingNumberTitle.setVisibility(View.VISIBLE);
			goodsDecreaseText.setVisibility(View.VISIBLE);
			goodsAddText.setVisibility(View.VISIBLE);
			packetTailText.setVisibility(View.VISIBLE);
			payLayout.setVisibility(View.VISIBLE);
			distributionLayout.setVisibility(View.GONE);
			bottomBar2.setVisibility(View.VISIBLE);
			submitAddressButton.setVisibility(View.GONE);
			loadOrderCheck(bidId);
		} else if(fromPage!=null&&fromPage.length()!=0&&fromPage.equals("ShakeCOrderAddress")){
			if(getIntent().getStringExtra("sid")!=null&&!getIntent().getStringExtra("sid").equals("")){
				shippingId = getIntent().getStringExtra("sid");
			}
			addressTitleLayout.setVisibility(View.VISIBLE);
			goodsPriceText.setVisibility(View.GONE);
			remainingNumberText.setVisibility(View.GONE);
			remainingNumberTitle.setVisibility(View.GONE);
			numTitleLayout.setVisibility(View.GONE);
			payLayout.setVisibility(View.GONE);
			distributionLayout.setVisibility(View.VISIBLE);
			bottomBar2.setVisibility(View.GONE);
			submitAddressButton.setVisibility(View.VISIBLE);
			checkAddress(bidId,shippingId);
		} else {
			addressTitleLayout.setVisibility(View.VISIBLE);
			goodsPriceText.setVisibility(View.INVISIBLE);
			remainingNumberText.setVisibility(View.INVISIBLE);
			remainingNumberTitle.setVisibility(View.INVISIBLE);
			goodsDecreaseText.setVisibility(View.INVISIBLE);
			goodsAddText.setVisibility(View.INVISIBLE);
			packetTailText.setVisibility(View.INVISIBLE);
			payLayout.setVisibility(View.GONE);
			distributionLayout.setVisibility(View.VISIBLE);
			bottomBar2.setVisibility(View.GONE);
			submitAddressButton.setVisibility(View.VISIBLE);
			loadCheckAddress(bidId);
		}
	}

	@Override
	protected void onStart(){ 
		 // Picks up AppData.selectedAddress each time the screen becomes visible, so an address
		 // chosen elsewhere is shown on return and its aid becomes addressId.
		 if(AppData.selectedAddress!=null&&!AppData.selectedAddress.equals("")){
			 addressInfo = AppData.selectedAddress;
			 // Name and phone are prefixed with a tab character; the address text is shown as is.
			 nameText.setText("\t"+addressInfo.get("receiver"));
			 phoneText.setText("\t"+addressInfo.get("phone"));
			 addressText.setText(addressInfo.get("address"));
			 addressId = addressInfo.get("aid");
		 }
		 super.onStart();
	 }

	
}
