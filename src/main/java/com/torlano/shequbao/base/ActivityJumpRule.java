/*
 * Routes a tap to its next screen from a pair of type codes and a value. Some cases start an
 * activity directly through the stored context, and others hand a code and the value back to the
 * host through OnFragmentListener. Both come from the constructor, and the listener can be swapped
 * later with the setter. They must be set before GoNext runs, because the branches that act use
 * one of them.
 */
package com.torlano.shequbao.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torlano.shequbao.Data.ShoppingProduct;
import com.torlano.shequbao.Data.WitLifeData;
import com.torlano.shequbao.activity.shoppingmall.BabyActivityNew;
import com.torlano.shequbao.activity.shoppingmall.ShopingClassfy;
import com.torlano.shequbao.activity.shoppingmall.ShowListActivity;
import com.torlano.shequbao.activity.witlife.WaterNoteDetail;

import shouye.Sqtt_Activity;

/**
 * Activity跳转规则
 * 根据客户端点击的内容智能跳转至下一级
 *
 */
public class ActivityJumpRule {

	private OnFragmentListener fragmentCallActivity;
	private Context context;	
	

	public ActivityJumpRule(Context callContext,
			OnFragmentListener callActivity) {
		this.context = callContext;
		this.fragmentCallActivity = callActivity;
	}
	
	public void setFragmentCallActivity(OnFragmentListener fragmentCallActivity) {
		this.fragmentCallActivity = fragmentCallActivity;
	}


	/**
	 * 一级跳二级，二级可以根据三级需要，再细划分四级
	 */
	public void GoNext(String mainType, String sonType,String strValue){
		
		// Type codes are compared by calling equals on the parameters, so a null mainType throws
		// NullPointerException. A null sonType does too once mainType is not "1". mainType "1"
		// always goes to the host with code "1".
		if (mainType.equals("1")){		//首页
			this.fragmentCallActivity.OnFragmentCall("1",strValue);	
		}else if (sonType.equals("4")){
			Intent new_Intent = new Intent(this.context, Sqtt_Activity.class);				
			this.context.startActivity(new_Intent);

		}
		else if (sonType.equals("3")){
			Intent new_Intent = new Intent(this.context, ShowListActivity.class);				
			this.context.startActivity(new_Intent);
		}
		
		else if (mainType.equals("2")){	//远程代购
			if (sonType.equals("1")){	//商品详情
			}else if (sonType.equals("2")){	//购物分类
				// Shopping category is not opened here; the host receives code "4" with the value
				// instead.
				this.fragmentCallActivity.OnFragmentCall("4",strValue);	
			}
		}else if (mainType.equals("3")){
			if (sonType.equals("1")){
				// The value is wrapped in a WitLifeData as its note ID and attached as the
				// serializable extra "data".
				Intent new_Intent = new Intent(this.context, WaterNoteDetail.class);
				WitLifeData productData = new WitLifeData();				
				productData.setNoteID(strValue);
				//传递参数
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", productData);
				new_Intent.putExtras(bundle);
				this.context.startActivity(new_Intent);
				
			}else if (sonType.equals("2")){
				this.fragmentCallActivity.OnFragmentCall("2",strValue);	
			}
		}else if (mainType.equals("4")){
			if (sonType.equals("1")){
				Intent new_Intent = new Intent(this.context, BabyActivityNew.class);
				ShoppingProduct productData = new ShoppingProduct();				
				productData.setProductID(strValue);
				//传递参数
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", productData);
				new_Intent.putExtras(bundle);
				this.context.startActivity(new_Intent);
				
			}else if (sonType.equals("2")){
				Intent new_Intent = new Intent(this.context, ShopingClassfy.class);
				ShoppingProduct productData = new ShoppingProduct();				
				productData.setProductID(strValue);
				//传递参数
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", productData);
				new_Intent.putExtras(bundle);
				this.context.startActivity(new_Intent);	
				
				// This case both opens ShopingClassfy with the product wrapped under "data" and,
				// right after, sends code "3" with the same value to the host.
				this.fragmentCallActivity.OnFragmentCall("3",strValue);	
				
			}
		}

		
		
		
	}
	
	
	


}
