/*
 * Binds a list of service orders to rows that show each order's service name, time, address and
 * status text, plus action buttons chosen from the order's state code. Each getView call captures
 * that row's entity and wires pay, cancel, appointment, evaluate and delete listeners around it.
 * Pay posts the order to the server and, on a success mark, opens Payment_PageActivity with the
 * returned payment fields. Cancel and delete share one flow: set the adapter-wide type_id, show a
 * confirm dialog, post the order action, then drop the row from the list when the server reports
 * success.
 */
package adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.home.HomeServiceIntroduce;

import entities.Home_Entity_007;
import entities.Home_Pay_Entity;
import entities.Homemaking_Entity_02;
import entities.Wxpay_Entity;

import java.util.Collection;
import java.util.List;

import org.apache.http.Header;

import person_center.Payment_PageActivity;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.LoadingUtils;
import utils.ParseJSon;
import utils.ToastUtil;

/**
 * The list passed in is kept by reference, not copied, so clear, addAll and the row removals after
 * a cancel or delete also change the caller's list.
 */
public class HomeMaking_Adapter extends BaseAdapter {
    private Context context;
    private List<Homemaking_Entity_02> list;
    /**
     * Reread from SharedPreUtils on every getView, so a click sends whatever values the most
     * recent bind loaded, not necessarily those loaded for that row.
     */
    private String member_id;
    private String login_mark;
    /**
     * Only one dialog is tracked; each cancel or delete click replaces it with a new one, and its
     * buttons dismiss whichever dialog was created last.
     */
    Dialog lDialog;
    /**
     * Shared by every row: set to 2 by a cancel click and to 1 by a delete click just before the
     * dialog opens. It is read when the confirm request is built, so the latest click decides what
     * gets sent.
     */
    private int type_id;

    public HomeMaking_Adapter(Context context, List<Homemaking_Entity_02> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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

    /**
     * Runs on every bind, including for recycled rows, so visibility and listeners must be reset
     * here each time; otherwise a reused row would keep the previous order's buttons.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is created only with a fresh inflate; a recycled view already carries it as
        // its tag, which the next line reads back either way.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.home_making_list_item,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        // Declared final so the click listeners and server callbacks keep the entity bound at this
        // moment, even if the row is later reused for another position.
        final Homemaking_Entity_02 entity_02 = list.get(position);

        final String order_id = entity_02.getOrder_id();
        final String fuwu_id = entity_02.getFuwu_id();
        String fuwu_name = entity_02.getFuwu_name();
        member_id = SharedPreUtils.getString(context,"member_id","");
        login_mark = SharedPreUtils.getString(context,"login_mark","");

        // The state must not be null, since equals is called on it directly.
        String state_id = entity_02.getState_id();
        // The checks run in order and later ones override earlier ones. For example, "502" first
        // hides cancel and pay here, then shows pay again further down. "102" and "201" end up
        // with only cancel shown.
        if(state_id.equals("101")){
            viewHolder.homemaking_canle.setVisibility(View.VISIBLE);
            viewHolder.homemaking_pay.setVisibility(View.VISIBLE);
        }else{
            viewHolder.homemaking_canle.setVisibility(View.GONE);
            viewHolder.homemaking_pay.setVisibility(View.GONE);
        }
        if (state_id.equals("102")){
            viewHolder.homemaking_canle.setVisibility(View.VISIBLE);
        }
        if (state_id.equals("201")){
            viewHolder.homemaking_canle.setVisibility(View.VISIBLE);
        }
        if (state_id.equals("301")){
        }
        if (state_id.equals("401")){
        }
        // This else hides appointment for every state except "501", so later checks cannot leave a
        // stale appointment button on a recycled row.
        if (state_id.equals("501")){
            viewHolder.homemaking_appointment.setVisibility(View.VISIBLE);
        }else{
            viewHolder.homemaking_evaluate.setVisibility(View.GONE);
            viewHolder.homemaking_appointment.setVisibility(View.GONE);
        }
        if(state_id.equals("502")){
            viewHolder.homemaking_pay.setVisibility(View.VISIBLE);
        }
        // Delete is shown only for "601" and hidden for all other states.
        if (state_id.equals("601")){
            viewHolder.homemaking_delect.setVisibility(View.VISIBLE);
        }else{
            viewHolder.homemaking_delect.setVisibility(View.GONE);
        }

        // Empty or null values are set to an empty string rather than skipped, because a skipped
        // field would show the previous order's text on a recycled row.
        if (!TextUtils.isEmpty(entity_02.getAll_address())){
            viewHolder.jz_address.setText(entity_02.getAll_address());
        }else{
            viewHolder.jz_address.setText("");
        }
        if(!TextUtils.isEmpty(entity_02.getState_order())){
            viewHolder.jz_dfk.setText(entity_02.getState_order());
        }else{
            viewHolder.jz_dfk.setText("");
        }
        if (!TextUtils.isEmpty(entity_02.getFuwu_name())){
            viewHolder.jz_rcfw.setText(entity_02.getFuwu_name());
        }else{
            viewHolder.jz_rcfw.setText("");
        }
        if (!TextUtils.isEmpty(entity_02.getOrder_fuwu_time())){
            viewHolder.jz_time.setText(entity_02.getOrder_fuwu_time());
        }else{
            viewHolder.jz_time.setText("");
        }

        // A new listener is attached on each bind and replaces the old one, so the order_id it
        // sends is always the one for the order currently shown.
        viewHolder.homemaking_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is stopped in both the success and failure callbacks, so
                // every path after a started request closes it.
                LoadingUtils.startProgressDialog(context);
                // These values go through SharedPreUtil, not SharedPreUtils, and are stored before
                // the request. They are written even if the payment later fails.
                SharedPreUtil.putString(context, "decide", "decide_a");
                SharedPreUtil.putString(context,"order_id",order_id);
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                params.put("member_id",member_id);
                params.put("login_mark",login_mark);
                params.put("order_id",order_id);
                client.post("http://www.service-portal.example/me/fuwu_order_pay.php", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = new String(responseBody);
                        Log.i("TAGTAG----",result.toString());
                        LoadingUtils.stopProgressDialog();
                        Home_Pay_Entity payEntity = ParseJSon.parseHome_Pay_Entity(result);
                        // Every payment field is read, including those of the nested Wxpay_Entity,
                        // before the success mark is checked, so the parsed entity and its nested
                        // entity must not be null.
                        String login_sucess_mark = payEntity.getLogin_sucess_mark();
                        String body = payEntity.getBody();
                        String notify_url = "http://www.service-portal.example/alipay/jia_notify_url.php";
                        String out_trade_no = payEntity.getOut_trade_no();
                        String subject = payEntity.getSubject();
                        String total_fee = payEntity.getTotal_fee();

                        Wxpay_Entity wxpay_entity = payEntity.getWxpay_Entity();
                        String appid2 = wxpay_entity.getAppid();
                        String noncestr2 = wxpay_entity.getNoncestr();
                        String package2 = wxpay_entity.getPackage_01();
                        String partnerid = wxpay_entity.getPartnerid();
                        String prepayid = wxpay_entity.getPrepayid();
                        String timestamp2 = wxpay_entity.getTimestamp();
                        String sign2 = wxpay_entity.getSign();

                        // Only the mark "1" opens the payment page; any other value shows a
                        // network-error toast. The bundle carries the order fields (body, subject,
                        // total_fee, sn, url) and the nested payment fields under the keys that
                        // activity reads.
                        if (login_sucess_mark.equals("1")){
                            Intent intent = new Intent(context, Payment_PageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("body",body);
                            bundle.putString("subject",subject);
                            bundle.putString("total_fee",total_fee);
                            bundle.putString("sn",out_trade_no);
                            bundle.putString("url",notify_url);
                            bundle.putString("appid",appid2);
                            bundle.putString("noncestr",noncestr2);
                            bundle.putString("package_01",package2);
                            bundle.putString("partnerid",partnerid);
                            bundle.putString("prepayid",prepayid);
                            bundle.putString("timestamp",timestamp2);
                            bundle.putString("sign",sign2);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else{
                            ToastUtil.showToast(context,"网络异常,请检查后重试!");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        LoadingUtils.stopProgressDialog();
                        ToastUtil.showToast(context,"网络异常,请检查后再试一次!");

                    }
                });
            }
        });

        //取消订单、、、、、、、、、、、、、
        viewHolder.homemaking_canle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the dialog opens, so the request built when the user confirms sends
                // 2.
                type_id = 2;
                showCustomMessage("取消订单","您确定要取消订单吗?");
            }

            // Builds a dialog with no title bar from the shouye_xiaoqu layout and fills in the
            // title and message text. The cancel image only dismisses it; the ok image sends the
            // request and then dismisses it.
            private void showCustomMessage(String pTitle, String pMsg) {
                lDialog = new Dialog(context, R.style.DialogStyle);
                lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                lDialog.setContentView(R.layout.shouye_xiaoqu);
                //为真实标题赋值
                ((TextView) lDialog.findViewById(R.id.dialog_title)).setText(pTitle);
                //为提示消息赋值
                ((TextView) lDialog.findViewById(R.id.dialog_message)).setText(pMsg);
                ((TextView) lDialog.findViewById(R.id.shouye_cancle)).setText("取消");
                ((ImageView) lDialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
                    //取消按钮的点击事件
                    @Override
                    public void onClick(View v) {
                        lDialog.dismiss();
                    }
                });
                ((ImageView) lDialog.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
                    //确认按钮的点击事件
                    @Override
                    public void onClick(View v) {
                        // The request is asynchronous, so the dialog closes at once while the
                        // result arrives later in the callback.
                        order_handling();

                        lDialog.dismiss();
                    }
                });
                lDialog.show();
            }

            // Posts member_id, login_mark, order_id and the shared type_id. On a success mark "1"
            // it shows the server message and removes this row's entity. On any other mark it
            // shows the same message but keeps the row.
            private void order_handling() {
                String url = "http://www.service-portal.example/me/fuwu_chuli.php";
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                params.put("member_id",member_id);
                params.put("login_mark",login_mark);
                params.put("order_id",order_id);
                params.put("type_id",type_id);
                client.post(url,params,new AsyncHttpResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = new String(responseBody);
                        Log.e("HomeMaking---",result.toString());
                        Home_Entity_007 entity_007 = ParseJSon.Home_Info_01(result);
                        if(entity_007.getLogin_sucess_mark().equals("1")){
                            ToastUtil.showToast(context,""+entity_007.getSucess_message());
                            // The entity is removed by object equality, not by position, so the
                            // right item goes even if earlier removals have shifted positions.
                            // notifyDataSetChanged then rebinds the visible rows.
                            list.remove(entity_02);
                            notifyDataSetChanged();
                        }else{
                            ToastUtil.showToast(context,""+entity_007.getSucess_message());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // No progress dialog is started for this request, so failure only shows a
                        // toast.
                        ToastUtil.showToast(context,"网络异常,请检查后再试一次");
                    }
                });

            }
        });

        //预约、、、、、、、、、、、、、、、、
        viewHolder.homemaking_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HomeServiceIntroduce with this order's fuwu_id under the "serviceid"
                // extra.
                Intent intent= new Intent(context,HomeServiceIntroduce.class);
                intent.putExtra("serviceid",fuwu_id);
                context.startActivity(intent);
            }
        });

        //评价、、、、、、、、、、、、、、、、
        viewHolder.homemaking_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a toast saying evaluation is not available yet; no request is sent.
                ToastUtil.showToast(context,"暂时还无评价的功能");
            }
        });

        //删除......
        viewHolder.homemaking_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set to 1 before the dialog opens; the delete confirm sends this value through
                // the same flow as cancel.
                type_id = 1;
                showCustomMessage("删除订单","您确定要删除订单吗?");
            }
            // Same dialog as the cancel flow, with delete wording in the title and message.
            private void showCustomMessage(String pTitle, String pMsg) {
                lDialog = new Dialog(context, R.style.DialogStyle);
                lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                lDialog.setContentView(R.layout.shouye_xiaoqu);
                //为真实标题赋值
                ((TextView) lDialog.findViewById(R.id.dialog_title)).setText(pTitle);
                //为提示消息赋值
                ((TextView) lDialog.findViewById(R.id.dialog_message)).setText(pMsg);
                ((TextView) lDialog.findViewById(R.id.shouye_cancle)).setText("取消");
                ((ImageView) lDialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
                    //取消按钮的点击事件
                    @Override
                    public void onClick(View v) {
                        lDialog.dismiss();
                    }
                });
                ((ImageView) lDialog.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
                    //确认按钮的点击事件
                    @Override
                    public void onClick(View v) {
                        order_handling();

                        lDialog.dismiss();
                    }
                });
                lDialog.show();
            }

            // Same request and result handling as in the cancel flow. On success the deleted order
            // is removed from the shared list.
            private void order_handling() {
                String url = "http://www.service-portal.example/me/fuwu_chuli.php";
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                params.put("member_id",member_id);
                params.put("login_mark",login_mark);
                params.put("order_id",order_id);
                params.put("type_id",type_id);
                client.post(url,params,new AsyncHttpResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = new String(responseBody);
                        Log.e("HomeMaking---",result.toString());
                        Home_Entity_007 entity_007 = ParseJSon.Home_Info_01(result);
                        if(entity_007.getLogin_sucess_mark().equals("1")){
                            ToastUtil.showToast(context,""+entity_007.getSucess_message());
                            list.remove(entity_02);
                            notifyDataSetChanged();
                        }else{
                            ToastUtil.showToast(context,""+entity_007.getSucess_message());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        ToastUtil.showToast(context,"网络异常,请检查后再试一次");
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Empties the caller's list itself and refreshes the view.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds the new items after the existing ones and refreshes once for the whole batch.
     */
    public void addAll(Collection<? extends Homemaking_Entity_02> collection) {
        list.addAll(collection);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views once they are looked up, so recycled rows skip findViewById calls; it
     * is attached to the row through setTag.
     */
    public static class ViewHolder{
        private TextView jz_rcfw;
        private TextView jz_time;
        private TextView jz_address;
        private TextView jz_dfk;
        private TextView homemaking_pay;
        private TextView homemaking_canle;
        private TextView homemaking_appointment;
        private TextView homemaking_evaluate;
        private TextView homemaking_delect;
        private LinearLayout homemaking_detail;

        public ViewHolder(View convertView){
            jz_rcfw = (TextView)convertView.findViewById(R.id.jz_rcfw);
            jz_time = (TextView)convertView.findViewById(R.id.jz_time);
            jz_address = (TextView)convertView.findViewById(R.id.jz_address);
            jz_dfk = (TextView)convertView.findViewById(R.id.jz_dfk);
            homemaking_pay = (TextView)convertView.findViewById(R.id.homemaking_pay);
            homemaking_canle = (TextView)convertView.findViewById(R.id.homemaking_canle);
            homemaking_appointment = (TextView)convertView.findViewById(R.id.homemaking_appointment);
            homemaking_evaluate = (TextView)convertView.findViewById(R.id.homemaking_evaluate);
            homemaking_delect = (TextView)convertView.findViewById(R.id.homemaking_delect);
            homemaking_detail = (LinearLayout)convertView.findViewById(R.id.homemaking_detail);
        }
    }

}
