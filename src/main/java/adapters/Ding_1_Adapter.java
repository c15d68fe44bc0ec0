/*
 * Lists the member's orders. Each row shows supplier, item count, shipping, state text, total and
 * one CommentTextView per product, plus delete and pay controls that depend on the state. getView
 * reads member_id and login_mark into fields, and the click handlers later send them with every
 * request. Tapping the row opens Details_DingActivity. Delete asks for confirmation and posts to
 * the delete endpoint, removing the row locally on success. Pay posts to the pay endpoint and
 * forwards the returned payment fields to Payment_PageActivity.
 */
package adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.torlano.shequbao.R;

import entities.DelectDing_Entity;
import entities.Order;
import entities.Product;
import entities.Wxpay_Entity;
import entities.ZhiFu_Entity;

import java.util.Collection;
import java.util.List;

import org.apache.http.Header;

import person_center.CommentTextView;
import person_center.CustomListView;
import person_center.Details_DingActivity;
import person_center.Payment_PageActivity;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.LoadingUtils;
import utils.ParseJSon;
import utils.ToastUtil;

public class Ding_1_Adapter extends BaseAdapter {
	private List<Order> list;
	private Context context;
    /**
     * Shared by all rows and overwritten on each getView call, so a handler sends whatever was
     * read most recently, not the value from when its row was bound.
     */
    private String member_id;      //会员id
	private String login_mark;     //登陆标记

    /**
     * Delete endpoint, posted with member_id, login_mark and order_id.
     */
    private static final String PATH1 = "http://www.shop.example/me/my_order_delete.php";
	

	public Ding_1_Adapter(Context context, List<Order> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		if (list.size() == 0) {
			return 0;
		}
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dingfrag_list_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		//取出存储的信息
        member_id=SharedPreUtils.getString(context,"member_id","");
		login_mark=SharedPreUtils.getString(context,"login_mark","");
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// Product views left from the row's previous order are removed before this order's
		// products are added.
		viewHolder.ll.removeAllViews();
		// entity and order_id are final so the anonymous listeners below capture this position's
		// order. A recycled view gets fresh listeners on every bind, replacing the earlier ones.
		final Order entity = list.get(position);
		final String order_id = entity.getOrder_id();

		//订单状态码
		final String state_id = entity.getState_id();
		viewHolder.tv_product_supply.setText(entity.getProduct_supply());
		viewHolder.tv_product_num.setText("共"+entity.getProduct_num()+"件商品");
		viewHolder.tv_shipping_price.setText("运费:"+entity.getShipping_price());
		viewHolder.tv_state_order.setText(entity.getState_order());
		viewHolder.tv_total_acount.setText("¥ "+entity.getTotal_acount());
		
		//进入详情页面
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//存储订单id，便于在别的地方取出
				SharedPreUtil.putString(context, "order_id", order_id);
				Intent intent = new Intent(context,Details_DingActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("order_id",order_id);
				intent.putExtras(mBundle);
				context.startActivity(intent);
			}
		});
		
		final List<Product> list1=entity.getProductList();
		//动态添加商品
		for(int i=0;i<list1.size();i++){

			CommentTextView commentTextView=new CommentTextView(context);
	
			// Empty image strings are passed as null so Picasso never receives an empty path.
			Picasso.with(context).load(TextUtils.isEmpty(list1.get(i).getProduct_image()) ? null : list1.get(i).getProduct_image()).into(commentTextView.getIm_dingdan_view());
			commentTextView.getTv_shop_name().setText(list1.get(i).getProduct_name());
			commentTextView.getTv_shop_price().setText(list1.get(i).getProduct_hot_price());
			viewHolder.ll.addView(commentTextView);
			
		}
		//根据当前状态码改变其显示
		if(state_id.equals("101")){
			viewHolder.Re_delect.setVisibility(View.VISIBLE);
			viewHolder.Re_pay.setVisibility(View.VISIBLE);
			viewHolder.delect_order.setText("删除订单");
			viewHolder.tv_payment.setText("立即支付");
		}
		if(state_id.equals("201") || state_id.equals("301")){
			viewHolder.delect_order.setText("");
			viewHolder.Re_delect.setVisibility(View.GONE);
			viewHolder.Re_pay.setVisibility(View.GONE);
			viewHolder.tv_payment.setText("");
		}
		if(state_id.equals("401") || state_id.equals("501")){
			viewHolder.Re_delect.setVisibility(View.VISIBLE);
			viewHolder.delect_order.setText("删除订单");
			viewHolder.Re_pay.setVisibility(View.GONE);
			viewHolder.tv_payment.setText("");
		}

		//删除订单
		viewHolder.delect_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomMessage("删除订单", "您确定要删除订单吗?");
			}
			
			private void showCustomMessage(String pTitle, String pMsg) {
				// The confirmation dialog uses a custom layout. Cancel only dismisses it, while ok
				// starts the delete request and dismisses without waiting for the response.
				final Dialog lDialog = new Dialog(context, R.style.DialogStyle);
				lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				lDialog.setContentView(R.layout.r_okcanceldialogview);
				((TextView) lDialog.findViewById(R.id.dialog_title)).setText(pTitle);
				((TextView) lDialog.findViewById(R.id.dialog_message)).setText(pMsg);
				((ImageView) lDialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						lDialog.dismiss();
					}
				});
				
				((ImageView) lDialog.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						Loading();
						lDialog.dismiss();
					}

					private void Loading() {
						AsyncHttpClient client1=new AsyncHttpClient();
						RequestParams mParams=new RequestParams();
						mParams.put("member_id",member_id);
						mParams.put("login_mark",login_mark);
						mParams.put("order_id",order_id);
						client1.post(PATH1,mParams,new AsyncHttpResponseHandler() {
							
							@Override
							public void onSuccess(int statusCode, Header[] headers,
									byte[] responseBody) {
								// The body is parsed into DelectDing_Entity, and every known
								// result code shows the server's message as a toast.
								String jsonString=new String(responseBody);
								DelectDing_Entity delectDing_Entity=ParseJSon.parseDelect(jsonString);
								// Only code 1 changes local data. The captured entity is removed
								// from the shared list and notifyDataSetChanged redraws the list,
								// so no reload is needed. Codes 0, 2 and 3 only show the message.
								if(delectDing_Entity.getSucess_id()==1){
									ToastUtil.showToast(context, delectDing_Entity.getSucess_message());
									//本地删除
									list.remove(entity);
									notifyDataSetChanged();
								}
								if(delectDing_Entity.getSucess_id()==0){
									ToastUtil.showToast(context, delectDing_Entity.getSucess_message());
								}
								if(delectDing_Entity.getSucess_id()==2){
									ToastUtil.showToast(context, delectDing_Entity.getSucess_message());
								}
								if(delectDing_Entity.getSucess_id()==3){
									ToastUtil.showToast(context, delectDing_Entity.getSucess_message());
								}
							}
							
							@Override
							public void onFailure(int arg0, Header[] arg1, byte[] arg2,
									Throwable arg3) {
								
							}
						});
					}
					
				});
				lDialog.show();
			}
		});
		
		//跳转至支付界面
		viewHolder.Re_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "decide" = "decide_b" and the order id are stored before the request is sent, so
				// both are already saved when Payment_PageActivity starts.
				SharedPreUtil.putString(context, "decide", "decide_b");
				SharedPreUtil.putString(context, "order_id",order_id);
				//先进行加载
				LoadingUtils.startProgressDialog(context);
				payment();
			}
			//	发网络请求
			private void payment() {
				AsyncHttpClient client=new AsyncHttpClient();
				RequestParams params=new RequestParams();
				params.put("member_id",member_id);
				params.put("login_mark",login_mark);
				params.put("order_id",order_id);
				String path="http://www.shop.example/me/my_order_pay.php";
				
				client.post(path,params,new AsyncHttpResponseHandler() {

					public void onSuccess(int arg0, Header[] header,
							byte[] responsBody) {
						String result=new String(responsBody);
						LoadingUtils.stopProgressDialog();
						// When parsing returns null, no activity is started and the user stays on
						// this list with the dialog already closed.
						ZhiFu_Entity zhiFu_Entity=ParseJSon.parseZhiFu(result);
						if(zhiFu_Entity!=null){
							//公共部分
							String body=zhiFu_Entity.getBody();
							String sn=zhiFu_Entity.getOut_trade_no();
							// A fixed notify URL is sent to the payment page alongside the values
							// returned by the server.
							String url="http://www.shop.example/alipay/notify_url.php";
							String subject=zhiFu_Entity.getSubject();
							String total_fee=zhiFu_Entity.getTotal_fee();
							
							//微信单独
							Wxpay_Entity wxpay_Entity=zhiFu_Entity.getWxpay_Entity();
						   	String appid=wxpay_Entity.getAppid();
						    String noncestr=wxpay_Entity.getNoncestr();
						    String package_01=wxpay_Entity.getPackage_01();
						    String partnerid=wxpay_Entity.getPartnerid();
						    String prepayid=wxpay_Entity.getPrepayid();
						    String timestamp=wxpay_Entity.getTimestamp();
						    String sign=wxpay_Entity.getSign();
							
						    
						    //然后传递给支付界面
						    Intent intent =new Intent(context,Payment_PageActivity.class);
						    Bundle mBundle=new Bundle();
						    //公共部分
						    mBundle.putString("body", body);
						    mBundle.putString("subject", subject);
						    mBundle.putString("total_fee", total_fee);
						    mBundle.putString("sn", sn);
						    mBundle.putString("url", url);
						    //微信单独
						    mBundle.putString("appid", appid);
						    mBundle.putString("noncestr", noncestr);
						    mBundle.putString("package_01", package_01);
						    mBundle.putString("partnerid", partnerid);
						    mBundle.putString("prepayid", prepayid);
						    mBundle.putString("timestamp", timestamp);
						    mBundle.putString("sign", sign);
						    
						    intent.putExtras(mBundle);
						    context.startActivity(intent);
						}
						
					}

					public void onFailure(int arg0, Header[] header,
							byte[] arg2, Throwable arg3) {
						LoadingUtils.stopProgressDialog();
						// Duration 0 equals Toast.LENGTH_SHORT.
						Toast.makeText(context, "网络异常,情检测", 0).show();
					}
				});
			}
		});
		return convertView;
	}

	/**
	 * clear and addAll modify the same list object passed to the constructor, so the caller's list
	 * changes too, and each then refreshes the view.
	 */
	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	public void addAll(Collection<? extends Order> collection) {
		list.addAll(collection);
		notifyDataSetChanged();
	}

	/**
	 * Holds the views looked up once per inflated row. The ll container receives both the row
	 * click listener and the dynamically added product views.
	 */
	public static class ViewHolder {

		public LinearLayout ll;
		private TextView tv_product_supply;
		private TextView tv_state_order;
		private TextView tv_product_num;
		private TextView tv_shipping_price;
		private TextView tv_total_acount;
		private CustomListView lv_product;

		private ImageView Re_delect;
		private TextView delect_order;
		
		private TextView tv_payment;
		private ImageView Re_pay;
		
		private LinearLayout linear_weight;
		

		public ViewHolder(View view) {
			ll = (LinearLayout) view.findViewById(R.id.ll);
			tv_product_supply = (TextView) view
					.findViewById(R.id.tv_product_supply);
			tv_state_order = (TextView) view.findViewById(R.id.tv_state_order);
			tv_product_num = (TextView) view.findViewById(R.id.tv_product_num);
			tv_shipping_price = (TextView) view
					.findViewById(R.id.tv_shipping_price);
			tv_total_acount = (TextView) view
					.findViewById(R.id.tv_total_acount);
			lv_product = (CustomListView) view.findViewById(R.id.lv_product);
			Re_delect = (ImageView) view.findViewById(R.id.Re_delect);
			delect_order = (TextView) view.findViewById(R.id.delect_order);
			tv_payment = (TextView) view.findViewById(R.id.tv_payment);
			Re_pay = (ImageView) view.findViewById(R.id.Re_pay);
			linear_weight = (LinearLayout) view.findViewById(R.id.linear_weight);
		}
	}
}
