/*
 * Shows the cart for one shop, lets the user select items, change their quantities, and then
 * delete them or check out. onCreate reads the stored member_id and login_mark, reads shop_id from
 * the Intent, and then calls Loading, which posts to the cart endpoint and fills the ListView
 * through Shopping_Cart_Adapter. The adapter keeps row selections in a static map keyed by
 * position. It reports the total price and the all-selected state back to the activity through the
 * activity's Handler. Delete sends a comma-joined list of pro_id values and then reloads the cart.
 * Checkout sends a JSON array of id-to-quantity pairs.
 */
package business;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.Business_cart_01_Entity;
import entities.Business_cart_02_Entity;
import entities.Business_cart_03_Entity;
import entities.Delect_cartinfo_Entity;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import sql.SharedPreUtils;

import utils.LoadingUtils;
import utils.ParseJSon;
import utils.ToastUtil;

/**
 * The activity is its own click listener for the back, edit, finish and delete controls. The inner
 * ClickListener handles pay and select-all.
 */
public class Business_ShoppingCart extends AutoLayoutActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	private String member_id;
	private String login_mark;
	private Shopping_Cart_Adapter  adapter;
	private ListView business_shopping_listView;
	private TextView tv_go_pay;
	private TextView tv_delect;
	private TextView tv_editer;
	private ImageView listview_finish;
	private CheckBox all_check;
	private TextView tv_total_money;
	/**
	 * Holds the items of the first group returned by the server, shared by the activity and the
	 * adapter. It stays null until a load succeeds with data, and every loop that reads it checks
	 * for null first.
	 */
	List<Business_cart_03_Entity> list;
	private LinearLayout linear_default_1;
	
	 /**
	  * Holds the value that the next select-all click writes into every row. It starts true, so
	  * the first click selects everything. Message 11 sets it to the opposite of whether all rows
	  * are selected.
	  */
	 private boolean flag = true;  
	 @SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		 public void handleMessage(Message msg) {
			 if(msg.what==10){
				// For example, a total of 19.0 shows as "￥19.0". Any total of zero or below shows
				// as "￥ 0.0".
				Float price= (Float)msg.obj;
				if(price>(float) 0.00){
					tv_total_money.setText("￥"+price);
				}else{
					tv_total_money.setText("￥ 0.0");
				}
				
			 }else if(msg.what==11){
				 // This sets flag before it changes the checkbox, so the next select-all click
				 // applies the opposite of the current state.
				 flag=!(Boolean)msg.obj;
				 all_check.setChecked((Boolean)msg.obj);
			 }
		};
	};
	private RelativeLayout re_gouwuche;
	private String shop_id; 
	private TextView tv_editer_finish;
    /**
     * The progress dialog opened here is closed in both callbacks, so it never stays on screen
     * after a reply or a failure.
     */
    private void Loading() {
    	// 先开启加载动图
    	LoadingUtils.startProgressDialog(this);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		params.put("shop_id", shop_id);
		String url = "http://shop-server.example/shop/shop_cart_an.php";
		// The callbacks run on the thread that made the request, which is the UI thread here, so
		// they can touch views directly.
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String jsonString = new String(arg2);
				LoadingUtils.stopProgressDialog();
				Business_cart_01_Entity entity = ParseJSon.parseCart_01_Entity(jsonString);
				// A login mark of "1" means the request was accepted. Any other value only shows
				// the server's message and leaves the list as it was.
				if(entity.getLogin_sucess_mark().equals("1")){
					String member_ids = entity.getMember_id();
					String sucess_id = entity.getSucess_id();
					String sucess_message = entity.getSucess_message();
					String cart_money = entity.getCart_money();
					if(!TextUtils.isEmpty(cart_money)){
						tv_total_money.setText("￥ 0.00");
					}else{
						tv_total_money.setText("￥ 0.00");
					}
					List<Business_cart_02_Entity> list1 = entity.getList();
					// A null group list means the cart is empty. The empty-state layout replaces
					// both the list and the bottom bar.
					if(list1 == null){
						linear_default_1.setVisibility(View.VISIBLE);
						business_shopping_listView.setVisibility(View.GONE);
						re_gouwuche.setVisibility(View.GONE);
					}else{
						// Only the first group's items are shown. When list1 is not null, the code
						// expects it to hold at least one entry.
						list = list1.get(0).getList();
						// 全部选中
						if(list != null){
							for(int i=0;i<list.size();i++){
								list.get(i).setChoosed(true);
							}
							re_gouwuche.setVisibility(View.VISIBLE);
							linear_default_1.setVisibility(View.GONE);
							business_shopping_listView.setVisibility(View.VISIBLE);
							adapter = new Shopping_Cart_Adapter(Business_ShoppingCart.this, list,handler);
							business_shopping_listView.setAdapter(adapter);
						}
					}
				}else{
					String sucess_message = entity.getSucess_message();
					ToastUtil.showToast(Business_ShoppingCart.this,sucess_message);
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
				LoadingUtils.stopProgressDialog();
				String sucess_message = "网络异常,请稍后重试";
				ToastUtil.showToast(Business_ShoppingCart.this,sucess_message);
			}
		});
	}
    /**
     * The string from deleteOrCheckOutShop is "]" when nothing is selected. That happens because
     * removing the trailing character of "[" leaves it empty before "]" is appended, so this case
     * is treated as no selection.
     */
    private void goCheckOut() {
    	String shopIndex = deleteOrCheckOutShop();
    	if(shopIndex.equals("]")){
    		ToastUtil.showToast(Business_ShoppingCart.this, "请至少选一个产品");
    	}else if(shopIndex.equals("")){
    		ToastUtil.showToast(Business_ShoppingCart.this, "请至少选一个产品");
    	}else{
    		AsyncHttpClient client = new AsyncHttpClient();
        	RequestParams params = new RequestParams();
    		params.put("member_id", member_id);
    		params.put("login_mark", login_mark);
    		params.put("order_product", shopIndex);
    		String url = "http://shop-server.example/shop/cart_order.php";
    		// A successful submit only opens CheckOutActivity and passes no extras. The order is
    		// stored on the server under the member's login.
    		client.post(url, params, new AsyncHttpResponseHandler() {
    			@Override
    			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
    				String jsonString = new String(arg2);
    				Delect_cartinfo_Entity parseDelect_cartinfo_Entity = ParseJSon.parseDelect_cartinfo_Entity(jsonString);
    				// Any mark other than "1" keeps the user on the cart and shows the server's
    				// message.
    				if(parseDelect_cartinfo_Entity.getLogin_sucess_mark().equals("1")){	
    					Intent checkOutIntent = new Intent(Business_ShoppingCart.this,CheckOutActivity.class);
    					startActivity(checkOutIntent);
    				}else{
    					 String sucess_message = parseDelect_cartinfo_Entity.getSucess_message();
    					 ToastUtil.showToast(Business_ShoppingCart.this, sucess_message);
    				}
    			}
    			@Override
    			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
    				ToastUtil.showToast(Business_ShoppingCart.this, "服务器请求数据失败");
    			}
    		});
    	}
	}
	/**
	 * This must run before Loading, because Loading uses shop_id and the views found here.
	 */
	private void initView() {
		re_gouwuche = (RelativeLayout) findViewById(R.id.re_gouwuche);
		tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);
		tv_delect = (TextView) findViewById(R.id.tv_delect);
		tv_editer = (TextView) findViewById(R.id.tv_editer);
		tv_total_money = (TextView) findViewById(R.id.tv_total_money);
		business_shopping_listView = (ListView) findViewById(R.id.business_shopping_listView);
		listview_finish = (ImageView) findViewById(R.id.listview_finish);
		all_check = (CheckBox) findViewById(R.id.all_check);
		linear_default_1 = (LinearLayout) findViewById(R.id.linear_default_1);
		tv_editer_finish = (TextView) findViewById(R.id.tv_editer_finish);
		//获取商家Id
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The activity must be started with an extras bundle. If getExtras returned null, this
		// line would throw.
		shop_id = bundle.getString("shop_id");
	}
	  @SuppressLint("UseSparseArrays" )
	    public  static  class  Shopping_Cart_Adapter extends BaseAdapter {
		  private  List<Business_cart_03_Entity> list;
		  private Context context;
	    //用来控制CheckBox的选中状况
	     private  static  HashMap<Integer, Boolean> isSelected;
	     
	     private Handler mHandler;
	     
		  public static HashMap<Integer, Boolean> getIsSelected() {
				return isSelected;
			 }
			public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
				Shopping_Cart_Adapter.isSelected = isSelected;
			 }
			/**
			 * The handler passed in receives the what-10 total and what-11 all-selected messages.
			 */
			public Shopping_Cart_Adapter(Context context, List<Business_cart_03_Entity> list,Handler handler) {
					this.context = context;
					this.list = list;
					mHandler = handler;
				    // The map is rebuilt here, so each reload starts with every row unchecked,
				    // whatever the entities' choosed values are.
				    isSelected = new HashMap<Integer, Boolean>();
				    initDate();
			}
			// 初始化isSelected的数据
			    private  void  initDate() {
			        for ( int  i = 0 ; i < list.size(); i++) {
			            getIsSelected().put(i, false );
			         }
			    }
			 @Override
			 public  int  getCount() {
				 return  list.size();
				}
			 @Override
			 public  Object getItem( int  position) {
				 return  list.get(position);
			 }
			 @Override
			 public  long  getItemId( int  position) {
				 return  position;
			 }
			 /**
			  * Recycles convertView through ViewHolder. Every field is rebound on each call, so a
			  * reused view never shows the previous row's data.
			  */
			 @Override
			 public  View getView( final  int  position, View convertView,
			 ViewGroup parent) {
				 ViewHolder viewHolder;
				 if (convertView == null) {
					 viewHolder = new ViewHolder();
					 convertView = LayoutInflater.from(context).inflate(
					 R.layout.business_shopping_cart_item, null );
					 viewHolder.checkBox1 = (CheckBox) convertView.findViewById(R.id.checkBox1);
					 viewHolder.tv_item_product_name = (TextView) convertView.findViewById(R.id.tv_item_product_name);
					 viewHolder.tv_item_pro_hot_price = (TextView) convertView.findViewById(R.id.tv_item_pro_hot_price);
					 viewHolder.tv_item_pro_market_price = (TextView) convertView.findViewById(R.id.tv_item_pro_market_price);
					 viewHolder.im_item_pro_image = (ImageView) convertView.findViewById(R.id.im_item_pro_image);
					 viewHolder.tv_item_tai_num = (TextView) convertView.findViewById(R.id.tv_item_tai_num);
					 viewHolder.linear_item_dialoginfo = (LinearLayout) convertView.findViewById(R.id.linear_item_dialoginfo);
					 convertView.setTag(viewHolder);
				 } else {
					 viewHolder = (ViewHolder) convertView.getTag();
				 }
				 Business_cart_03_Entity info = list.get(position);
				final String pro_id = info.getPro_id();
				viewHolder.tv_item_pro_hot_price.setText(info.getPro_hot_price());
				viewHolder.tv_item_pro_market_price.setText(info.getPro_market_price());
				// Strikes through the market price so it reads as the old price beside the hot
				// price.
				viewHolder.tv_item_pro_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				viewHolder.tv_item_product_name.setText(info.getProduct_name());
				viewHolder.tv_item_tai_num.setText(info.getPro_num());
				Picasso.with(context).load(info.getPro_image()).into(viewHolder.im_item_pro_image);
				//点击的时候显示商品的数量
				viewHolder.tv_item_tai_num.setTag(position);
				viewHolder.tv_item_tai_num.setOnClickListener(new ShopNumberClickListener());
				 //checkbox多选
				 viewHolder.checkBox1.setTag(position);
				 viewHolder.checkBox1.setChecked(getIsSelected().get(position));
				 viewHolder.checkBox1.setOnCheckedChangeListener(new CheckBoxChangedListener());
				 return  convertView;
			  }
			private final class CheckBoxChangedListener implements CompoundButton.OnCheckedChangeListener {
                @Override
                public void onCheckedChanged(CompoundButton cb, boolean flag) {
                    int position = (Integer) cb.getTag();
                    // Both the map and the entity's choosed field are updated. The total and the
                    // delete and checkout builders read the map.
                    getIsSelected().put(position, flag); 
                    Business_cart_03_Entity bean = (Business_cart_03_Entity) list.get(position);
                    bean.setChoosed(flag);
                    // The total is recomputed from every row on each change, not adjusted step by
                    // step.
                    mHandler.sendMessage(mHandler.obtainMessage(10, getTotalPrice()));
                   
                   // 判断是否全部选中
                    mHandler.sendMessage(mHandler.obtainMessage(11, isAllSelected()));
                    
                }  
            }  
			/**
			 * Adapter-local handler. What 1 writes the confirmed quantity into the row's TextView
			 * and sends a new total. What 2 refreshes the dialog's EditText after a plus or minus
			 * press.
			 */
			@SuppressLint("HandlerLeak")
			private Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(msg.what == 1){
                        ((TextView)msg.obj).setText(String.valueOf(number));
                        mHandler.sendMessage(mHandler.obtainMessage(10, getTotalPrice()));
                    }else if(msg.what == 2){
                        editText.setText(String.valueOf(number));
                    }
                }
            };
            /**
             * The quantity being edited in the open dialog. showDialog seeds it, and the plus and
             * minus buttons change it. Only one dialog's value is held at a time.
             */
            private int number = 0;
            /**
             * The dialog's quantity field. It is replaced each time showDialog runs.
             */
            private EditText editText;
            /***
             * 商品数量点击事件
             */
			private final class ShopNumberClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    // The quantity text must be a plain integer such as "2". Integer.valueOf
                    // throws on anything else.
                    String str = ((TextView)v).getText().toString();
                    int shopNum = Integer.valueOf(str);
                    showDialog(shopNum, (TextView)v);
                }
            }
			private final class ButtonClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    if(v.getId() == R.id.numSub){
                        // The minus button stops at 1, so a quantity never drops below one. The
                        // plus button has no upper limit.
                        if(number > 1 ){
                            number -= 1;
                            handler.sendEmptyMessage(2);
                        }
                    }else if(v.getId() == R.id.numAdd){
                        number += 1;
                        handler.sendEmptyMessage(2);
                    }
                }
            }
		      private   final  class ViewHolder {
					  private CheckBox checkBox1;
					  private TextView tv_listView_shop_name;
					  private TextView tv_item_product_name;
					  private TextView tv_item_pro_hot_price;
					  private TextView tv_item_pro_market_price;
					   private ImageView im_item_pro_image;
					  private TextView tv_item_tai_num;
					  private LinearLayout linear_item_dialoginfo;
		      }
		        
		      /**
		       * Opens a dialog that edits number. The entity and the row change only when the user
		       * presses the positive button. Cancel throws the edited value away.
		       */
		      private void showDialog(int shopNum, final TextView textNum) {
		            View view = LayoutInflater.from(context).inflate(R.layout.number_update, null);
		            Button btnSub =  (Button)view.findViewById(R.id.numSub);
		            Button btnAdd = (Button)view.findViewById(R.id.numAdd);
		            editText = (EditText)view.findViewById(R.id.edt);
		            // The field cannot take focus, so the keyboard cannot change it. Only the two
		            // buttons change number.
		            editText.setFocusable(false);
		            editText.setFocusableInTouchMode(false);
		            editText.setText(String.valueOf(shopNum));
		            btnSub.setOnClickListener(new ButtonClickListener());
		            btnAdd.setOnClickListener(new ButtonClickListener());
		            number = shopNum;
		            // On confirm, the row position comes from the TextView tag. The new count is
		            // stored as a string on the entity, and then message 1 updates the row and the
		            // total.
		            new AlertDialog.Builder(context).setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface dialog, int which) { 
		                	int position = (Integer) textNum.getTag();
		                	Business_cart_03_Entity bean = (Business_cart_03_Entity) list.get(position);
		                	bean.setPro_num(String.valueOf(number));
		                    handler.sendMessage(handler.obtainMessage(1, textNum));
		                }
		            }).setNegativeButton("取消", null).create().show();
		        }
				/**
	             * 计算勾选的商品的总价
	             */
	            private float getTotalPrice() {
	                // Adds pro_num times hot price for each selected row. For example, a selected
	                // row with quantity "2" and price "9.5" adds 19.0, and an unselected row adds
	                // nothing. Both fields must parse as numbers.
	                float totalPrice = (float) 0.00;
	                for(int i=0;i<list.size();i++){
	                	Business_cart_03_Entity bean = (Business_cart_03_Entity) list.get(i);
	                    if(getIsSelected().get(i)){
	                        //张数
	                    	totalPrice += Integer.parseInt(bean.getPro_num()) * Float.valueOf(bean.getPro_hot_price());
	                    }
	                }
	                return totalPrice;
	            } 
	            /**
	             * Returns true as soon as no unchecked row is found. An empty list therefore
	             * counts as all selected.
	             */
	            private boolean isAllSelected() {
	                boolean isAllSelected = true;
	                for(int i=0;i<list.size();i++){
	                    if(!getIsSelected().get(i)){
	                    	isAllSelected = false;
	                        break;
	                    }
	                }
	                return isAllSelected;
	            }
		}
	  /**
	   * Login values are read from SharedPreUtils and default to "". After that come initView, the
	   * listeners, and then the first load.
	   */
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		  super .onCreate(savedInstanceState);
		  setContentView(R.layout.business_shoppingcart);
		  
		  member_id = SharedPreUtils.getString(this, "member_id", "");
		  login_mark = SharedPreUtils.getString(this, "login_mark", "");
		  initView();
		  ClickListener cl = new ClickListener();
		  all_check.setOnClickListener(cl);
		  tv_go_pay.setOnClickListener(cl);
		  tv_editer_finish.setOnClickListener(this);
		  //默认加载
		  Loading();
		  listview_finish.setOnClickListener(this);
		  tv_editer.setOnClickListener(this);
		  tv_delect.setOnClickListener(this);
		  business_shopping_listView.setOnScrollListener(this);
	}
	/**
	 * Handles the pay button and the select-all checkbox, both registered in onCreate.
	 */
	private final class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
				switch(v.getId()){
				case R.id.tv_go_pay:
					     //调用结算
						goCheckOut();
						break;
				case R.id.all_check:
					selectedAll();
					break;
				}
		}
	}
	
	/**
	 * Writes flag into every slot of the shared map and redraws the list. It does nothing until a
	 * load has set both list and adapter.
	 */
	private void selectedAll() {
        if(list == null || adapter == null){
            return;
        }
        for(int i=0;i<list.size();i++){
            Shopping_Cart_Adapter.getIsSelected().put(i, flag);
        }
        adapter.notifyDataSetChanged();
    }
	
	  /**
	   * Handles back, and the switch between normal mode (pay visible) and edit mode (delete
	   * visible), and the delete request.
	   */
	  @Override
	    public void onClick(View arg0) {
	      switch (arg0.getId()) {
		      case R.id.listview_finish:
		    	  finish();
		    	  break;
		      // Edit mode hides pay and shows delete. The finish button reverses this.
		      case R.id.tv_editer:
		    	  tv_editer.setVisibility(View.GONE);
		    	  tv_editer_finish.setVisibility(View.VISIBLE);
		    	  tv_go_pay.setVisibility(View.GONE);
		    	  tv_delect.setVisibility(View.VISIBLE);
		    	  break;
		      case R.id.tv_editer_finish:
		    	  tv_editer_finish.setVisibility(View.GONE);
		    	  tv_editer.setVisibility(View.VISIBLE);
		    	  tv_delect.setVisibility(View.GONE);
		    	  tv_go_pay.setVisibility(View.VISIBLE);
		    	  break;
		      case R.id.tv_delect:
		    	  // 请求服务器删除选中的商品
		    		StringBuffer sb = new StringBuffer();
		    		// Collects the pro_id of each checked row followed by a comma. For example,
		    		// checked ids 12 and 15 give "12,15," and the comma is then trimmed.
		    		for(int i=0;list != null && i<list.size();i++){
	                    if(Shopping_Cart_Adapter.getIsSelected().get(i)){
	                    	sb.append(list.get(i).getPro_id());
	                    	sb.append(",");
	                    }
	                }
	                if(sb.length() == 0){
	                	ToastUtil.showToast(Business_ShoppingCart.this, "请至少选一个产品");
	                	break;
	                }
	                // This is reached only when at least one id was added, so there is always a
	                // trailing comma to remove.
	                sb.deleteCharAt(sb.length()-1);
	                shopIndex = sb.toString();
	                //调用删除方法
					delect_info();
		    	   break;
		    	  
	      }
	    }
	    /**
	     * The comma-joined ids that delect_info sends. onClick sets it just before the call.
	     */
	    String shopIndex;
		/**
		 * Posts the ids in shopIndex as all_pro. When the server accepts, the cart is reloaded
		 * through Loading_1.
		 */
		private void delect_info() {
			AsyncHttpClient client = new AsyncHttpClient();
	   		RequestParams params = new RequestParams();
	   		params.put("member_id", member_id);
	   		params.put("login_mark",login_mark);
	   		params.put("all_pro", shopIndex);
	   		String url = "http://shop-server.example/shop/del_cart_pro_duo.php";
	   		client.post(url, params, new AsyncHttpResponseHandler() {
	   			@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					String jsonString = new String(arg2);
					Delect_cartinfo_Entity entity = ParseJSon.parseDelect_cartinfo_Entity(jsonString);
					// The server's message is shown in both branches. Only a mark of "1" reloads
					// the cart.
					if(entity.getLogin_sucess_mark().equals("1")){
						String sucess_message = entity.getSucess_message();
						ToastUtil.showToast(Business_ShoppingCart.this, sucess_message);
						Loading_1();
					}else{
						 String sucess_message = entity.getSucess_message();
						 ToastUtil.showToast(Business_ShoppingCart.this, sucess_message);
					}
				}
	   			
	   			// Reloads the cart after a delete, as Loading does. Here the total comes from the
	   			// server's cart_money when it is present, the entities are not marked as chosen,
	   			// and a new adapter resets every checkbox to unchecked.
	   			private void Loading_1() {
	   				LoadingUtils.startProgressDialog(Business_ShoppingCart.this);
	   				AsyncHttpClient client = new AsyncHttpClient();
	   				RequestParams params = new RequestParams();
	   				params.put("member_id", member_id);
	   				params.put("login_mark", login_mark);
	   				params.put("shop_id", shop_id);
	   				String url = "http://shop-server.example/shop/shop_cart_an.php";
	   				client.post(url, params, new AsyncHttpResponseHandler() {
	   					@Override
	   					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
	   						String jsonString = new String(arg2);
	   						LoadingUtils.stopProgressDialog();
	   						Business_cart_01_Entity entity = ParseJSon.parseCart_01_Entity(jsonString);
	   						if(entity.getLogin_sucess_mark().equals("1")){
	   							String member_ids = entity.getMember_id();
	   							String sucess_id = entity.getSucess_id();
	   							String sucess_message = entity.getSucess_message();
	   							String cart_money = entity.getCart_money();
	   							// If cart_money is empty, the previous total text stays on screen.
	   							if(!TextUtils.isEmpty(cart_money)){
	   								tv_total_money.setText(cart_money);
	   							}
	   							List<Business_cart_02_Entity> list1 = entity.getList();
	   							if(list1 == null){
	   								linear_default_1.setVisibility(View.VISIBLE);
	   								business_shopping_listView.setVisibility(View.GONE);
	   								re_gouwuche.setVisibility(View.GONE);
	   							}else{
	   								list = list1.get(0).getList();
	   								if(list != null){
	   									re_gouwuche.setVisibility(View.VISIBLE);
	   									linear_default_1.setVisibility(View.GONE);
	   									business_shopping_listView.setVisibility(View.VISIBLE);
	   									// Replacing the adapter also replaces the static selection
	   									// map, so positions from before the delete are not carried
	   									// over.
	   									adapter = new Shopping_Cart_Adapter(Business_ShoppingCart.this, list,handler);
	   									business_shopping_listView.setAdapter(adapter);
	   								}
	   							}
	   						}else{
	   							String sucess_message = entity.getSucess_message();
	   							ToastUtil.showToast(Business_ShoppingCart.this,sucess_message);
	   						}
	   					}
	   					@Override
	   					public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
	   						LoadingUtils.stopProgressDialog();
	   						String sucess_message = "网络异常,请稍后重试";
	   						ToastUtil.showToast(Business_ShoppingCart.this,sucess_message);
	   					}
	   				});
	   			}
				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
					ToastUtil.showToast(Business_ShoppingCart.this, "服务器加载信息失败");
				}
	   		});
		}
	    /**
	     * Scroll events are received but not acted on.
	     */
	    @Override
	    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	    }
	    @Override
	    public void onScrollStateChanged(AbsListView view, int scrollState) {
	    }
	  
	  /**
	   * Builds a JSON array with one single-key object for each checked row, mapping pro_id to
	   * pro_num. For example, two checked rows give [{"12":"2"},{"15":"1"}]. A row whose put fails
	   * is skipped.
	   */
	  private String deleteOrCheckOutShop() {
	        String shopIndex = null;
	        StringBuffer sb = new StringBuffer();
	        sb.append("[");
	        for(int i=0;list != null && i<list.size();i++){
	            if(Shopping_Cart_Adapter.getIsSelected().get(i)){
	            	JSONObject object = new JSONObject();
	            	try {
		            	object.put(list.get(i).getPro_id(), list.get(i).getPro_num());
		            	String conString = object.toString();
		            	sb.append(conString);
		            	sb.append(",");
	            	} catch (JSONException e) {
						e.printStackTrace();
					}
	            }
	        }
	        // Removes the trailing comma after the last object. When nothing was checked, it
	        // removes the opening "[" instead, which leaves "]".
	        sb.deleteCharAt(sb.length()-1);
	        sb.append("]");
	        Log.i("TAGTAG", sb.toString());
	        shopIndex = sb.toString();
			return shopIndex;
	    }
}
