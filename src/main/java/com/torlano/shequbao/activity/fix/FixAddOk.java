/*
 * Confirmation screen shown after a repair request, with four exits: back to the repair form, to
 * the repair history, a phone call to the property office, or the new request's detail page.
 * onCreate inflates the layout, wires the click listeners, then reads the extras, so onClick
 * relies on initData having stored the phone number and repair id from the intent extras "wuyetel"
 * and "fixid". Every navigation starts the next screen and then finishes this one; a missing phone
 * number only shows a toast.
 */
package com.torlano.shequbao.activity.fix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbao.Data.ShoppingProduct;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.InterfaceAppActivity;

import custom.auto_layout.AutoLayoutActivity;

public class FixAddOk extends AutoLayoutActivity implements InterfaceAppActivity {

    private View rootView;
    /**
     * Property office phone number from the extra "wuyetel"; null when that extra is absent.
     */
    private String wuyeTel;
    /**
     * Repair record id from the extra "fixid", forwarded to FixDetail as the product id of a
     * ShoppingProduct.
     */
    private String fixid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.fix_add_ok, null);
        setContentView(rootView);
        initView(rootView);
        initListener(rootView);
        initData(rootView);
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void initListener(View rootView) {
        // This activity is the listener for all four buttons; onClick dispatches on the view id.
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.tv_publish).setOnClickListener(this);
        rootView.findViewById(R.id.tv_call_wuye).setOnClickListener(this);
        rootView.findViewById(R.id.tv_fix_detail).setOnClickListener(this);
    }

    @Override
    public void initData(View rootView) {
        ((TextView)this.rootView.findViewById(R.id.tv_top_title)).setText("物业报修");
        //获取物业相关信息
        Intent intent = getIntent();
        // Read once here; onClick only uses these stored values and never rereads the intent.
        wuyeTel = intent.getStringExtra("wuyetel");
        fixid = intent.getStringExtra("fixid");
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                //返回到上一层
                Intent intent = new Intent(FixAddOk.this,FixAdd.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_publish:
                //打开报修历史
                Intent intent2 = new Intent(FixAddOk.this, FixRecord.class);
                startActivity(intent2);
                finish();
                break;
            case R.id.tv_call_wuye:
                // Null and empty numbers give the same toast; only a non-empty number builds an
                // ACTION_CALL intent with the URI "tel:" followed by the stored number.
                if(wuyeTel == null) {
                    Toast.makeText(FixAddOk.this, "很抱歉,没有对应的物业电话号码", Toast.LENGTH_SHORT).show();
                }else{
                    if(wuyeTel.toString().equals("")) {
                        Toast.makeText(FixAddOk.this, "很抱歉,没有对应的物业电话号码", Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent1 = new Intent();
                        intent1.setAction(Intent.ACTION_CALL);
                        intent1.setData(Uri.parse("tel:" + wuyeTel));
                        startActivity(intent1);
                        finish();
                    }
                }
                break;
            case R.id.tv_fix_detail:
                //打开报修详情
                intent = new Intent(FixAddOk.this, FixDetail.class);
                // FixDetail expects a serialized ShoppingProduct under "data" and takes the repair
                // id from its product id.
                ShoppingProduct mShoppingProduct = new ShoppingProduct();
                mShoppingProduct.setProductID(fixid);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mShoppingProduct);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
        }
    }
}
