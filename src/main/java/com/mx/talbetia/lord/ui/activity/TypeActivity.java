/*
 * Shows a two-pane category browser for one top-level entry of Database.TYPE_LIST, chosen by the
 * "position" extra. The left list holds that entry's children. The right list holds the children
 * of whichever left item was last tapped, starting with the first left item. The right adapter is
 * bound to the three list itself, so the right pane changes by refilling three in place and
 * notifying. Tapping a left item that has no children, or tapping any right item, opens
 * CommonGoodsListActivity with that item's name and id.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.adapter.TypeAdapter;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.util.ArrayList;

public class TypeActivity extends BaseActivity implements View.OnClickListener{

	private TextView title_name,the_title;
	private RelativeLayout left_return_btn;
	private View top;
	private ListView left_listView,right_listView;

	/**
	 * Index into Database.TYPE_LIST. onCreate sets it from the "position" extra, defaulting to 0,
	 * before initview reads it.
	 */
	private int postion;
	
	private TypeAdapter adapter1,adapter2;
	private ArrayList<LinkedHashTreeMap<String,Object>> two,three;
	private void initview(){
		top=findViewById(R.string.website);
		top.setBackgroundColor(HomeActivity.TITLE_COLOR);
		left_return_btn=(RelativeLayout)findViewById(R.string.yixin_client_inavailable);
		left_return_btn.setVisibility(View.VISIBLE);
		the_title=(TextView)findViewById(com.mx.store10861.R.id.the_title);
		the_title.setVisibility(View.GONE);
		
		title_name=(TextView)findViewById(com.mx.store10861.R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getResources().getString(com.mx.store4247.R.id.todays_recommendation_gallery));
		
		left_return_btn.setOnClickListener(this);
		
		left_listView=(ListView)findViewById(com.mx.store10861.R.id.left_listview);
		right_listView=(ListView)findViewById(com.mx.store10861.R.id.right_listview);
		three=new ArrayList<LinkedHashTreeMap<String,Object>>();
	 
		// The left list shows the "children" of the chosen top-level entry; the check below
		// covers a missing or empty list.
		two=Database.TYPE_LIST.get(postion).get("children");
		adapter1=new TypeAdapter(two,1);
		left_listView.setAdapter(adapter1);
		
		if(two!=null && two.size()!=0){
			// Preloads the right pane with the first left item's children so it is not blank on
			// entry. If that item has none, adapter2 stays null until the first left tap creates
			// it.
			if(two.get(0).get("children")!=null && ((ArrayList)two.get(0).get("children")).size()!=0){
				for(int i=0;i<((ArrayList)two.get(0).get("children")).size();i++){
					three.add(i,(LinkedHashTreeMap<String,Object>)((ArrayList)two.get(0).get("children")).get(i));
				}
				if(adapter2==null){
					adapter2=new TypeAdapter(three,2);
					right_listView.setAdapter(adapter2);
				}else{
					adapter2.notifyDataSetChanged();
				}
		 	}
		} 
		
		left_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				adapter1.setbiaoshi(position);
				adapter1.notifyDataSetChanged();
				ArrayList<LinkedHashTreeMap<String,Object>> listc=(ArrayList<LinkedHashTreeMap<String,Object>>)two.get(position).get("children");
				// Clears three in place rather than replacing it, because adapter2 holds this same
				// list object; a new list would leave the right pane showing the old items.
				three.removeAll(three);
				for(int i=0;i<listc.size();i++){
				    three.add(i,listc.get(i));
				}
				if(adapter2==null){
					adapter2=new TypeAdapter(three,2);
					right_listView.setAdapter(adapter2);	
				}else{
					adapter2.notifyDataSetChanged();
				}
				
				// A leaf entry has nothing to show on the right, so once the right pane has been
				// emptied the tap goes straight to the goods list for this entry's id. From this
				// screen "from" is always 0.
				if(listc.size()==0){
					
					Intent intent=new Intent(TypeActivity.this,CommonGoodsListActivity.class);
			    	intent.putExtra("name", two.get(position).get("name").toString());
			    	intent.putExtra("from", 0);
			    	intent.putExtra("cid", two.get(position).get("id").toString());
			    	startActivity(intent);
					   
				}
		    }
		});
		 
		right_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				    Intent intent=new Intent(TypeActivity.this,CommonGoodsListActivity.class);
				    	intent.putExtra("name", three.get(position).get("name").toString());
				    	intent.putExtra("from", 0);
				    	intent.putExtra("cid", three.get(position).get("id").toString());
				    	startActivity(intent);
		    }
		});
		
	}
	
	@Override
	  public void onClick(View v) {
		switch(v.getId()){
			case R.string.yixin_client_inavailable:
				ServiceDialog.ButtonClickZoomInAnimation(left_return_btn, 0.75f);
				finish();
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.mx.store4247.R.layout.type_layout);
		postion=getIntent().getIntExtra("position", 0);
		initview();
	}
}
