/*
 * Shows the cart held in the shared static Data fields as a list, keeps the item count and price
 * totals on screen in step with quantity and checkbox changes, and opens the product, picture,
 * edit, order or login screens. onCreate builds the view group, wires the listeners, fills in the
 * totals and then binds the adapter. Each cart entry is a map keyed by row view ids whose values
 * are read back as strings: quantity under tv_num, unit price under tv_product_price, and the
 * selection flag "true" or "false" under cb_choice. Checkbox changes set isAllCancel, which
 * decides whether checkout is allowed.
 */
package com.torlano.shequbao.activity.shoppingmall;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.appview.Adapter.Adapter_ListView_cart_show;
import com.torlano.listener.ListViewItemClickListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.Data;
import com.torlano.shequbao.Data.ShoppingProduct;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.AidMainActivity;
import com.torlano.shequbao.base.BaseViewGroup;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.base.ListResource;
import com.torlano.shequbao.base.ShowBigPictrue;

import custom.auto_layout.AutoLayoutActivity;

import me.Login;

public class ShowMyCart extends AutoLayoutActivity implements InterfaceAppActivity, ListViewItemClickListener {

    /**
     * Wraps the inflated page so views are reached and updated by id; it is created in initView,
     * which must run before the other init steps.
     */
    private BaseViewGroup myViewGroup;
    private Adapter_ListView_cart_show listViewAdapter;
    private ListView listView_cart;
    /**
     * Built in initView and handed to the adapter in initAdapter, so it stays null until initView
     * has run.
     */
    private ListResource childListResource;//定义该页面listview内部item显示资源
    private boolean isEdit = true;//判断编辑状态是否是可编辑
    private final int ADDORREDUCE = 1;
    /**
     * Set true by the checkbox handlers when no row counts as ticked, which makes the buy button
     * refuse checkout. It starts false, so buying is allowed before any checkbox changes.
     */
    private boolean isAllCancel =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.cart_all_f, null);
        setContentView(view);

        // Order matters: initView creates myViewGroup and childListResource, and the listener,
        // data and adapter steps all use them.
        initView(view);

        initListener(view);

        initData(view);

        initAdapter();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView(View view) {

        listView_cart = (ListView) view.findViewById(R.id.lv_order);


        myViewGroup = new BaseViewGroup(this);
        myViewGroup.addArrayViewGroup((ViewGroup) view);

        // Maps each row child id to the type name of its view, so the view group can find and fill
        // those views in every list row.
        SparseArray<String> listChildViewArray = new SparseArray<String>() {
            {
                put(R.id.cb_choice, "CheckBox");
                put(R.id.tv_product_id, "TextView");
                put(R.id.iv_product_pic, "ImageView");
                put(R.id.tv_product_name, "TextView");
                put(R.id.tv_product_price, "TextView");
                put(R.id.tv_num, "TextView");
                put(R.id.ll_state_show, "LinearLayout");
                put(R.id.ll_state_edit, "LinearLayout");
                put(R.id.tv_reduce, "TextView");
                put(R.id.tv_add, "TextView");
            }
        };
        childListResource = new ListResource();
        childListResource.setLayoutId(R.layout.adapter_listview_cart);
        childListResource.setListItemArray(listChildViewArray);

        // Registering under lv_order ties the row layout and its child map to the cart ListView.
        myViewGroup.addViewGroup(R.id.lv_order, childListResource);

    }

    @Override
    public void initData(View view) {
        myViewGroup.setChildValue(R.id.tv_top_title, "购物车");
        // Totals come from static Data fields that live outside this screen; numChangeClicked
        // changes them in place.
        myViewGroup.setChildValue(R.id.tv_total_number, Data.total_number + "");
        myViewGroup.setChildValue(R.id.tv_total_price, Data.Allprice_cart + "");
    }

    @Override
    public void initListener(View view) {
        myViewGroup.setClickEvent(R.id.iv_back, this);
        myViewGroup.setClickEvent(R.id.tv_cart_buy, this);
        myViewGroup.setClickEvent(R.id.tv_goShop, this);
        myViewGroup.setClickEvent(R.id.tv_cart_edit_all, this);

        myViewGroup.setListItemClickEvent(R.id.lv_order, itemClickListener);
        myViewGroup.setCheckBoxChangeEvent(R.id.cb_cart_all, checkChangeListener);
    }

    @Override
    public void initAdapter() {
        // A null or empty cart shows the empty-cart panel and leaves listViewAdapter unset;
        // otherwise the adapter is given Data.arrayList_cart itself and the empty panel is hidden.
        if (Data.arrayList_cart == null || Data.arrayList_cart.size() == 0) {
            myViewGroup.setViewVisibility(R.id.ll_cart_list, View.GONE);
            myViewGroup.setViewVisibility(R.id.ll_cart, View.VISIBLE);
        } else {
            listViewAdapter = new Adapter_ListView_cart_show(this, Data.arrayList_cart);
            listViewAdapter.setCurrListResource(childListResource);
            // Clicks on row children come back to onListViewItemClick with the row position and
            // the child id.
            listViewAdapter.setListItemListener(this);
            myViewGroup.setListViewAdapter(R.id.lv_order, listViewAdapter);
            myViewGroup.setViewVisibility(R.id.ll_cart, View.GONE);
        }
    }

    @Override
    public void onListViewItemClick(int position, int rid, String strValue) {
        switch (rid){
            case R.id.cb_choice:
                // strValue must parse as an integer, or Integer.valueOf throws
                // NumberFormatException.
                choiceClicked(position, Integer.valueOf(strValue));
                break;
            case R.id.iv_adapter_list_pic:
            case R.id.iv_product_pic:
                Intent intent = new Intent(ShowMyCart.this, ShowBigPictrue.class);
                // The picture value stored for this row is wrapped in a one-element list under the
                // imageurl extra, and then this screen finishes.
                intent.putStringArrayListExtra("imageurl", new java.util.ArrayList<String>(java.util.Collections.singletonList(String.valueOf(Data.arrayList_cart.get(position).get(R.id.iv_product_pic)))));
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     *@description: add or reduce the number of product consume
     * @param position 列表更改的索引
     * @param andorreduce 增加或减少的数量
     * @param isAdd 判断是加法还是减法
     */
     public void numChangeClicked(int position, int andorreduce, boolean isAdd){

         // getChildAt indexes the ListView's currently attached child views, not adapter
         // positions, so the adapter position is offset by the first visible position.
         View row = listView_cart.getChildAt(position - listView_cart.getFirstVisiblePosition());
         // Quantity is read from the row's on-screen text, not from the stored map, so the row
         // must be attached; totals change only after the bound check passes.
         String strNum = ((TextView)row.
                 findViewById(R.id.tv_num)).getText().toString();
         int pop_num = Integer.valueOf(strNum);
         if(isAdd){
             pop_num += andorreduce;
             // Example: quantity 9999 plus 1 gives 10000, so a toast shows and the method returns
             // before the Data totals, the row text or the map change.
             if (pop_num > 9999) {
                 Toast.makeText(ShowMyCart.this, "不能超过最大产品数量", Toast.LENGTH_SHORT).show();
                 return;
             }
             Data.total_number += andorreduce;
             // The shared price total moves by unit price times the step; at price 2.5 with step 1
             // it gains 2.5 while the quantity goes from 3 to 4.
             Data.Allprice_cart += Float.valueOf(Data.arrayList_cart.get(position)
                     .get(R.id.tv_product_price).toString()) * andorreduce;
         }else{
             pop_num -= andorreduce;
             // Reducing quantity 1 by 1 gives 0, which is below the minimum of 1, so nothing
             // changes.
             if (pop_num<1) {
                 Toast.makeText(ShowMyCart.this, "购买数量不能低于1件", Toast.LENGTH_SHORT).show();
                 return;
             }
             Data.total_number -= andorreduce;
             Data.Allprice_cart -= Float.valueOf(Data.arrayList_cart.get(position)
                     .get(R.id.tv_product_price).toString()) * andorreduce;
         }
         myViewGroup.setChildValue(R.id.tv_total_number, Data.total_number + "");
         myViewGroup.setChildValue(R.id.tv_total_price, Data.Allprice_cart + "");

         ((TextView)row.findViewById(R.id.tv_num)).
                 setText(pop_num +"");
         // Writing the new quantity back to the map keeps the sums in choiceClicked and the
         // select-all handler, which read tv_num from the map, in line with the screen.
         Data.arrayList_cart.get(position).put(R.id.tv_num, pop_num + "");
     }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // The AdapterView position indexes Data.arrayList_cart directly. The entry is copied
            // into a ShoppingProduct and sent as a Serializable under data, with position fixed at
            // 0.
            Intent intent = new Intent(ShowMyCart.this, BabyActivityNew.class);
            intent.putExtra("position",0);
            ShoppingProduct productData = new ShoppingProduct();
            productData.updateValue(Data.arrayList_cart.get(position));
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", productData);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    };

    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            // Handles the select-all checkbox. It acts only when the list has at least one
            // attached row, and it touches only attached rows.
            int isChoice_all = 0;
            float txtPrice = 0;
            if (listView_cart.getChildAt(0) != null){
                int first = listView_cart.getFirstVisiblePosition();
                // Checking it ticks every attached row and takes the whole-cart total
                // Data.Allprice_cart as the price to show.
                if(arg1){
                    isAllCancel = false;
                    for (int i = 0; i < Data.arrayList_cart.size(); i++) {
                        if(listView_cart.getChildAt(i - first) != null) {
                            ((CheckBox) listView_cart.getChildAt(i - first).findViewById(R.id.cb_choice)).setChecked(true);
                            txtPrice = Data.Allprice_cart;
                        }
                    }
                }else{
                    // Unchecking counts and sums the attached rows that are still ticked, and
                    // isAllCancel is set from that count.
                    for (int i = 0; i < Data.arrayList_cart.size(); i++) {
                        if(listView_cart.getChildAt(i - first) != null )  {
                            if(((CheckBox) listView_cart.getChildAt(i - first).findViewById(R.id.cb_choice)).isChecked()){
                                isChoice_all++;//判断有多少个勾选
                                int varNum = Integer.valueOf(Data.arrayList_cart.get(i).get(R.id.tv_num).toString());
                                float varFloat = Float.valueOf(Data.arrayList_cart.get(i).get(R.id.tv_product_price).toString());
                                txtPrice += (varNum * varFloat);
                            }
                        }
                    }
                    //全部都没有选
                    if(isChoice_all == 0){
                        isAllCancel = true;
                    }else{
                        isAllCancel = false;
                    }
                    //判断是否全部选
                    if(isChoice_all == Data.arrayList_cart.size()){
                        // When the count equals the cart size, the attached rows are all unticked;
                        // for example, two items that are both ticked give 2 == 2.
                        for(int i = 0; i < Data.arrayList_cart.size(); i++){
                            if(listView_cart.getChildAt(i - first) != null)
                                ((CheckBox) listView_cart.getChildAt(i - first).findViewById(R.id.cb_choice)).setChecked(false);
                        }
                    }
                }
                if(arg1){
                    myViewGroup.setChildValue(R.id.tv_total_price, txtPrice + "");
                }else{
                    // When unchecked, the display always shows 0.0, whatever sum was computed
                    // above.
                    myViewGroup.setChildValue(R.id.tv_total_price, "0.0");
                }

            }
        }
    };

    /**
    *@description: recount the checked items and update the total price
     */
    private void choiceClicked(int position, int isChoice){
        // Rebuilds the selection from scratch. Every item is scanned, the position and isChoice
        // arguments are not read, and each map's cb_choice flag is rewritten.
        int num_choice = 0;
        if (listView_cart.getChildAt(0) != null){
            float txtPrice = 0;
            int first = listView_cart.getFirstVisiblePosition();
            for (int i = 0; i < Data.arrayList_cart.size(); i++) {
                // A row without a view (scrolled off screen) keeps its stored flag.
                View row = listView_cart.getChildAt(i - first);
                // Example: quantity 2 at 3.0 ticked and quantity 1 at 5.0 unticked give num_choice
                // 1 and txtPrice 6.0, so the select-all value becomes "0" and isAllCancel becomes
                // false.
                if(row != null ? ((CheckBox) row.findViewById(R.id.cb_choice)).isChecked() : "true".equals(Data.arrayList_cart.get(i).get(R.id.cb_choice))){
                    num_choice++;//判断有多少个勾选
                    Data.arrayList_cart.get(i).put(R.id.cb_choice, "true");
                    int varNum = Integer.valueOf(Data.arrayList_cart.get(i).get(R.id.tv_num).toString());
                    float varFloat = Float.valueOf(Data.arrayList_cart.get(i).get(R.id.tv_product_price).toString());
                    txtPrice += (varNum * varFloat);
                }else {
                    Data.arrayList_cart.get(i).put(R.id.cb_choice, "false");
                }
            }
            //全部都没有选
            if(num_choice == 0){
                isAllCancel = true;
            }else{
                isAllCancel = false;
            }
            //判断是否全部选
            if(num_choice == Data.arrayList_cart.size()){
                // The select-all checkbox is set through the view group: "1" when every item
                // counts as ticked, "0" otherwise.
                myViewGroup.setChildValue(R.id.cb_cart_all, "1");
            }else{
                myViewGroup.setChildValue(R.id.cb_cart_all, "0");
            }
            myViewGroup.setChildValue(R.id.tv_total_price, txtPrice + "");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();

                break;
            case R.id.tv_goShop:
                // Both this branch and the edit branch finish this activity, so when it is opened
                // again onCreate reads Data afresh.
                Intent intent_back = new Intent(ShowMyCart.this, AidMainActivity.class);
                startActivity(intent_back);
                finish();

                break;
            case R.id.tv_cart_edit_all:
                    Intent intent_edit = new Intent(ShowMyCart.this, MyCartEdit.class);
                    startActivity(intent_edit);
                    finish();

                break;
            case R.id.tv_cart_buy:
                // Blocks checkout when the last checkbox update found nothing ticked.
                if(isAllCancel){
                    Toast.makeText(ShowMyCart.this, "付款数量不能低于1件", Toast.LENGTH_SHORT).show();
                }else {
                    AidApplication myapp = (AidApplication) getApplication();
                    // An empty login mark sends the user to Login; the activity finishes after
                    // either branch.
                    if(myapp.userInfo.getLoginMark().equals("")){
                        Intent intent_go_login = new Intent(ShowMyCart.this,Login.class);
                        startActivity(intent_go_login);
                    }else {
                        ListView listView_cart = (ListView)myViewGroup.getView(R.id.lv_order);
                        // This iterates the attached child views and maps each to its adapter
                        // position. Items without a view keep their stored flag.
                        int firstVisible = listView_cart.getFirstVisiblePosition();
                        for(int i = 0; i < listView_cart.getChildCount(); i++) {
                            if (((CheckBox) listView_cart.getChildAt(i).findViewById(R.id.cb_choice)).isChecked()) {
                                Data.arrayList_cart.get(firstVisible + i).put(R.id.cb_choice, "true");
                            } else {
                                Data.arrayList_cart.get(firstVisible + i).put(R.id.cb_choice, "false");
                            }
                        }
                        // The selection flags are written to Data.arrayList_cart before
                        // ShowMyOrder starts.
                        Intent intent_buy = new Intent(ShowMyCart.this, ShowMyOrder.class);
                        startActivity(intent_buy);
                    }
                    finish();
                }
                break;
        }


    }
}
