/*
 * Lists the user's warranty cards and lets each card expand to show its repair records. onCreate
 * stores the "from" extra, and initview sends the UFIXS request only when it equals "myactivity",
 * using Constant.UID and the token from Database.USER_MAP. The request runs in
 * WarrantyCardDetailTask, whose callback switches between the no-card button and the list and
 * hands the result to UnNetWork. MyAdapter renders one row per card, or a single row when from is
 * "qrcode", and wires each row's expand and hide controls through bindWarrantyRecord.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.common.util.UnNetWork;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.interfaces.TaskCallback;
import com.mx.talbetia.lord.network.task.WarrantyCardDetailTask;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WarrantyCardActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout left_return_btn;
	private TextView title_name,the_title;
	private View top;
	/**
	 * Created on the first request in getWarrantyCardDetails. Both task callbacks pass it the
	 * current WARRANTY_CARD along with the warranty_card container id.
	 */
	private UnNetWork netWork;
	/**
	 * Holds the task's card list after a successful response. It stays null until then, and the
	 * adapter is built from it on the first code 1000.
	 */
	private ArrayList<LinkedHashTreeMap<String,Object>> WARRANTY_CARD=null;
	/**
	 * The "from" intent extra: "myactivity" starts the fetch in initview, and "qrcode" makes
	 * MyAdapter show at most one row.
	 */
	private String FROM;
	private ListView listView;

	private MyAdapter adapter;
	private Button no_warranty_card;
	private void initview(){
		top=findViewById(R.string.website);
		top.setBackgroundColor(HomeActivity.TITLE_COLOR);
		left_return_btn=(RelativeLayout)findViewById(R.string.yixin_client_inavailable);
		left_return_btn.setVisibility(View.VISIBLE);
		the_title=(TextView)findViewById(com.mx.store10861.R.id.the_title);
		the_title.setVisibility(View.VISIBLE);
		the_title.setText(getResources().getString(com.mx.store4247.R.id.free_shipping_line));
		title_name=(TextView)findViewById(com.mx.store10861.R.id.title_name);
		title_name.setVisibility(View.GONE);
		
		listView=(ListView)findViewById(com.mx.store10861.R.id.result_bxk_listview);
		no_warranty_card=(Button)findViewById(com.mx.store10861.R.id.no_warranty_card);
		if(FROM.equals("myactivity")){//从个人中心进入
			String token="";
			// Falls back to an empty token when there is no user map or its token is missing or
			// empty, so the request is still sent.
			if(Database.USER_MAP!=null && Database.USER_MAP.get("token")!=null && Database.USER_MAP.get("token").length()!=0){
				token=Database.USER_MAP.get("token");
			}
			getWarrantyCardDetails("",Constant.UID,token, getResources().getString(com.mx.store4247.R.id.search_clean_word),null);
		}
		
		left_return_btn.setOnClickListener(this);
	}
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.mx.store4247.R.layout.warranty_card);
		// The "from" extra must be read before initview runs, because initview compares FROM to
		// "myactivity".
		FROM=(String)getIntent().getExtras().get("from");
		initview();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.string.yixin_client_inavailable:
				ServiceDialog.ButtonClickZoomInAnimation(left_return_btn, 0.75f);
				finish();
				break;
			default:
				break; 
		}
	}
	
	/**
	 * 获取保修卡列表（UFIXS）
	 * @param uid   用户ID
	 * @param token 用户身份
	 */
	public void  getWarrantyCardDetails(String sn,String uid,String token,String process,ViewGroup viewgroup){
		if(netWork==null){
			netWork=new UnNetWork();
		}
		// Builds the body {"request":"UFIXS","param":{"uid":…,"token":…}} and serializes it with
		// JsonHelper before handing it to the task.
		Map<String,String> param_map=new HashMap<String,String>();
		param_map.put("uid",uid);
		param_map.put("token",token);
		Map<String,Object> requset_map=new HashMap<String,Object>();
		requset_map.put("request","UFIXS");
		requset_map.put("param",param_map);
		String json=JsonHelper.toJson(requset_map);
		// The task gets the warranty_card container view along with the JSON. detailTask is final
		// so the callback can read its code and WARRANTY_CARD after it finishes.
		final WarrantyCardDetailTask detailTask=new WarrantyCardDetailTask("", WarrantyCardActivity.this,(ViewGroup) WarrantyCardActivity.this.findViewById(com.mx.store10861.R.id.warranty_card), json);
		detailTask.execute(new TaskCallback(){

			@Override
			public void onFailed() {
				// A failed request shows the empty-state button, hides the list and shows a toast.
				// WARRANTY_CARD is then passed on as it stood before this call, which is null on a
				// first failure.
				no_warranty_card.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				Toast.makeText(WarrantyCardActivity.this, getResources().getString(com.mx.store4247.R.id.goods_add), Toast.LENGTH_SHORT).show();
				netWork.setNetWorkParameter(null, com.mx.store10861.R.id.warranty_card,WARRANTY_CARD, 1);
			}

			@Override
			public void onSucceed() {
				WARRANTY_CARD=detailTask.WARRANTY_CARD;
				// Code 1001 shows the no-card state and code 1000 shows the list. Any other code
				// leaves both views as they were, but UnNetWork is still updated below.
				if (detailTask.code==1001) {
					no_warranty_card.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else if(detailTask.code==1000){
					no_warranty_card.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// The adapter is created once, on the first 1000 response, with the list as it
					// is at that moment. Later 1000 responses only call notifyDataSetChanged on
					// it.
					if(adapter==null){
						adapter=new MyAdapter(WarrantyCardActivity.this,WARRANTY_CARD,FROM);
						listView.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
				}
				netWork.setNetWorkParameter(null, com.mx.store10861.R.id.warranty_card,WARRANTY_CARD, 1);
			}
		});
	}

	 /**
	  * Each row is a card map whose keys goods_name, good_unique, addtime, warrant, description,
	  * gid and m_log feed the row's views. The from value decides the row count.
	  */
	 class MyAdapter extends BaseAdapter {
		
		    private LayoutInflater mInflater = null;
		    private ArrayList<LinkedHashTreeMap<String,Object>> list;
		    private String from;
		    public MyAdapter(Context context,ArrayList<LinkedHashTreeMap<String,Object>> list,String from) {
		        mInflater = LayoutInflater.from(context);
		        this.list=list;
		        this.from=from;
		    }
		   
		    /**
		     * 绑定保修记录的展开与收起
		     * 
		     * @param record
		     * @param warranty_record
		     * @param warranty_record_lay
		     * @param have_record
		     * @param but_hidden
		     */
			public void bindWarrantyRecord(final ArrayList<LinkedHashTreeMap<String,Object>> record, final TextView warranty_record,
					final LinearLayout warranty_record_lay, final LinearLayout have_record,Button but_hidden) {

				// Each tap on warranty_record expands the row. Its records are inflated into
				// have_record only while have_record is empty, so repeated taps add no duplicate
				// rows, and collapsing keeps them for the next expand.
				warranty_record.setOnClickListener(new View.OnClickListener() {
					@SuppressLint("InflateParams")
					@Override
					public void onClick(View v) {
						warranty_record.setText(getResources().getString(com.mx.store4247.R.id.item_information_title));
						warranty_record.setBackgroundColor(Color.LTGRAY);
						warranty_record.setTextColor(Color.WHITE);
						warranty_record_lay.setVisibility(View.VISIBLE);
						if (record != null && !record.equals("")) {	// 保修记录
							if(have_record.getChildCount()<=0){
								LayoutInflater inflater = getLayoutInflater();
								for (int i = 0; i < record.size(); i++) {
									View convertView = inflater.inflate(com.mx.store4247.R.layout.warranty_card_record, null);
									
									TextView addtime = (TextView) convertView.findViewById(com.mx.store10861.R.id.record_warranty_time);
									TextView info = (TextView) convertView.findViewById(com.mx.store10861.R.id.record_warranty_describe);
									addtime.setText(String.valueOf(record.get(i).get("addtime")));
									info.setText(String.valueOf(record.get(i).get("info")));
									have_record.addView(convertView);
								}
							}
						} else {
							// A null record list inflates one record layout in which only the
							// no-record text is shown.
							if(have_record.getChildCount()<=0){
								LayoutInflater inflater = getLayoutInflater();
								View convertView = inflater.inflate(com.mx.store4247.R.layout.warranty_card_record, null);
								TextView no_record_warranty = (TextView) convertView.findViewById(com.mx.store10861.R.id.no_record_warranty);
								no_record_warranty.setVisibility(View.VISIBLE);
								no_record_warranty.setText(getResources().getString(com.mx.store4247.R.id.order_detial_listview));
								have_record.addView(convertView);
							}
						}
					}
				});

				but_hidden.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Restores exactly the collapsed look that getView applies, so a hidden
						// row and a freshly bound row look the same. Changes to one must be
						// mirrored in the other.
						warranty_record.setText(getResources().getString(com.mx.store4247.R.id.address_content_lay));
						warranty_record.setBackgroundResource(com.mx.store4247.R.drawable.my_list_selector_orange);
						warranty_record.setTextColor(Color.argb(255, 131, 130, 129));
						warranty_record_lay.setVisibility(View.GONE);
					}
				});
			}
		    @Override
		    public int getCount() {
		    	int size=0;
		    	// For "qrcode" the count is 1 whenever the list exists, so only the first card is
		    	// shown. Otherwise the count is the list size, and a null list gives 0.
		    	if(from.equals("qrcode")){
		    		if(list!=null){
		    			size=1;
		    		}
		    	}else{
		    		if(list!=null){
		    			size=list.size();
		    		}
		    	}
		        return size;
		    }
		    @Override
		    public Object getItem(int position) {
		        return list.get(position);
		    }
		    @Override
		    public long getItemId(int position) {
		        return position;
		    }
		    @Override
		    public View getView(final int position, View convertView, final ViewGroup parent) {
		    	ViewHolder holder = null;
		        // Inflates the row and caches its views in a ViewHolder tag only when no recycled
		        // row is given. Recycled rows reuse the cached views.
		        if (convertView == null) {
		        	holder=new ViewHolder();
		            convertView = mInflater.inflate(com.mx.store4247.R.layout.warranty_card_children, null);
		            holder.image_view=(ImageView)convertView.findViewById(com.mx.store10861.R.id.image_view);
		            holder.product_name=(TextView)convertView.findViewById(com.mx.store10861.R.id.product_name);
		            holder.product_labeling=(TextView)convertView.findViewById(com.mx.store10861.R.id.product_labeling);
		            holder.starting_time=(TextView)convertView.findViewById(com.mx.store10861.R.id.starting_time);
		            holder.warranty_time=(TextView)convertView.findViewById(com.mx.store10861.R.id.warranty_time);
		            holder.product_description=(TextView)convertView.findViewById(com.mx.store10861.R.id.product_description);
		            holder.warranty_record=(TextView)convertView.findViewById(com.mx.store10861.R.id.warranty_record);
		            holder.warranty_record_lay=(LinearLayout)convertView.findViewById(com.mx.store10861.R.id.warranty_record_lay);
		            holder.have_record=(LinearLayout)convertView.findViewById(com.mx.store10861.R.id.have_record);
		            holder.but_hidden=(Button)convertView.findViewById(com.mx.store10861.R.id.but_hidden);
		            convertView.setTag(holder);
		        } else {
		        	holder=(ViewHolder) convertView.getTag();
		        }
		        
		        
		        // Resets the record toggle to its collapsed state on every bind, because a
		        // recycled row may still be expanded from the position it showed before.
		        holder.warranty_record.setText(getResources().getString(com.mx.store4247.R.id.address_content_lay));
		        holder.warranty_record.setBackgroundResource(com.mx.store4247.R.drawable.my_list_selector_orange);
		        holder.warranty_record.setTextColor(Color.argb(255, 131, 130, 129));
		        holder.warranty_record_lay.setVisibility(View.GONE);
		        
		        // Each text is set only when its key is present, so a missing key leaves whatever
		        // text the view already holds.
		        if(list.get(position).get("goods_name")!=null){
		        	holder.product_name.setText(String.valueOf(list.get(position).get("goods_name")));
		        }
		        if(list.get(position).get("good_unique")!=null){
		        	holder.product_labeling.setText(String.valueOf(list.get(position).get("good_unique")));
		        }
		        if(list.get(position).get("addtime")!=null){
		        	holder.starting_time.setText(String.valueOf(list.get(position).get("addtime")));
		        }
		        if(list.get(position).get("warrant")!=null){
		        	// warrant is parsed as a float and truncated, so "12.0" and "12.7" both show
		        	// as 12, followed by a tab and a resource string.
		        	holder.warranty_time.setText((int)Float.parseFloat(String.valueOf(list.get(position).get("warrant")))+"\t"+getResources().getString(com.mx.store4247.R.id.integral_price_2));
		        }
		        if(list.get(position).get("description")!=null){
		        	holder.product_description.setText(String.valueOf(list.get(position).get("description")));
		        }
		        
		        // The image is cleared first. A gid of 0 then gets the offline image, and any
		        // other gid, or a missing one, gets the online image.
		        holder.image_view.setImageResource(0);
		        if(list.get(position).get("gid")!=null && Integer.valueOf(String.valueOf(list.get(position).get("gid")))==0){
		        	holder.image_view.setImageResource(com.mx.store4247.R.drawable.offline);
		        }else{
		        	holder.image_view.setImageResource(com.mx.store4247.R.drawable.online);
		        }
		        
		        
		        ArrayList<LinkedHashTreeMap<String,Object>> m_log=null;
		        // A missing or empty m_log becomes null, so bindWarrantyRecord shows the no-record row; when
		        // present it must be a list.
		        if(list.get(position).get("m_log")!=null && !list.get(position).get("m_log").equals("")){
		        	LinkedHashTreeMap<String,Object> map=list.get(position);
		        	if(map!=null && !map.equals("")){
		        		m_log=(ArrayList<LinkedHashTreeMap<String,Object>>)map.get("m_log");
		        		if(m_log.size()<=0){
		        			m_log=null;
		        		}
		        	}
		        }
		        
		        // Clears records left by the position this recycled row showed before, so the
		        // getChildCount guard in bindWarrantyRecord inflates this position's records.
		        holder.have_record.removeAllViews();
		    	bindWarrantyRecord(m_log,holder.warranty_record,holder.warranty_record_lay,holder.have_record,holder.but_hidden);
		        
		        return convertView;
		    }
		    
		    public final class ViewHolder {
		    	// 线上/线下标识
		        public ImageView image_view;
		        // 商品名称
		        public TextView product_name;
		        // 商品序列号
		        public TextView product_labeling;
		        // 起始时间
		        public TextView starting_time;
		        // 保修时间
		        public TextView warranty_time;
		        // 商品描述
		        public TextView product_description ;
		        /**
		         * Toggle text that expands the record panel when tapped.
		         */
		        public TextView warranty_record;
				// 保修记录。
				public LinearLayout warranty_record_lay;
				/**
				 * Container that bindWarrantyRecord fills with record rows; getView empties it on
				 * every bind.
				 */
				public LinearLayout have_record;
		        /**
		         * Collapses the record panel.
		         */
		        public Button but_hidden;
		    }
		    
		}
}
