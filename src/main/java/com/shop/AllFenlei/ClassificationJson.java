/*
 * Turns the category JSON into model lists at three levels. The top-level response is an object
 * whose class_list array yields BigClassifications. Each one keeps its type_class_list as text,
 * which ClassificationJson parses into Classifications when a category is shown. Their
 * sun_class_list text is in turn parsed by SmallClassificationJson, so each level is parsed only
 * when needed.
 */
package com.shop.AllFenlei;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassificationJson {
    /**
     * A JSONException stops parsing and returns the items built so far; for example, if the third
     * entry lacks class_name, the list holds two.
     */
    public static List<BigClassification> BigClassificationJson(String loginformation) {
        List<BigClassification> mLoginformation = new ArrayList<BigClassification>();
        try {

            JSONObject js = new JSONObject(loginformation);
            JSONArray js1 = js.getJSONArray("class_list");
            for (int i = 0; i < js1.length(); i++) {
                JSONObject js2 = js1.getJSONObject(i);

                BigClassification mBigClassificationi = new BigClassification();
                mBigClassificationi.setClass_id(js2.getString("class_id"));
                mBigClassificationi.setClass_name(js2.getString("class_name"));
                // Kept as text for ClassificationJson to parse later.
                mBigClassificationi.setType_class_list(js2.getString("type_class_list"));
                mLoginformation.add(mBigClassificationi);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mLoginformation;

    }


    /**
     * Expects the text of a JSON array; text that does not parse gives an empty list.
     */
    public static List<Classification> ClassificationJson(String loginformation) {
        List<Classification> mLoginformation = new ArrayList<Classification>();
        try {
            JSONArray js1 = new JSONArray(loginformation);
            for (int i = 0; i < js1.length(); i++) {
                JSONObject js2 = js1.getJSONObject(i);
                Classification mClassification = new Classification();
                mClassification.setType_name(js2.getString("type_name"));
                mClassification.setSun_class_list(js2.getString("sun_class_list"));
                mLoginformation.add(mClassification);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mLoginformation;
    }


    /**
     * Same pattern for the third level, giving the grid cells' id, name and image.
     */
    public static List<SmallClassification> SmallClassificationJson(String loginformation) {
        List<SmallClassification> mLoginformation = new ArrayList<SmallClassification>();
        try {
            JSONArray js1 = new JSONArray(loginformation);
            for (int i = 0; i < js1.length(); i++) {
                JSONObject js2 = js1.getJSONObject(i);
                SmallClassification mSmallClassification = new SmallClassification();
                mSmallClassification.setSun_class_id(js2.getString("sun_class_id"));
                mSmallClassification.setSun_class_name(js2.getString("sun_class_name"));
                mSmallClassification.setSun_class_image(js2.getString("sun_class_image"));
                mLoginformation.add(mSmallClassification);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mLoginformation;
    }

}
