/*
 * Reports whether a response's sucess_id equals 1; invalid JSON or a missing or non-integer
 * sucess_id leaves the mark at 0 and gives false.
 */
package com.shop.jifen;

import org.json.JSONException;
import org.json.JSONObject;

public class ShequbaoJson {
	   public static Boolean IsSucess(String information){
		     int login_sucess_mark=0;
		     try {
				JSONObject js = new JSONObject(information);
				login_sucess_mark =js.getInt("sucess_id");



			} catch (JSONException e) {
                e.printStackTrace();
            }
		     return (login_sucess_mark==1)?true:false;
		   }

}
