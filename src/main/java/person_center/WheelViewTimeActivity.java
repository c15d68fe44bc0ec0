/*
 * Lets the user pick a province, city and district on three NumberPickers filled from a JSON
 * asset. onCreate loads the asset into mData, fills the province wheel and calls updateCities. A
 * province change refills the city wheel through updateCities, which calls updateAreas to refill
 * the district wheel, so the three mCurrent names keep matching the visible selection. Confirm
 * returns those names with result code 1001.
 */
package person_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ToastUtil;

/**
 * 省、市、区三级选择（三个滚轮）。地址表单以请求码 1000 打开，"确定" 返回结果码 1001，
 * 附带 mCurrentProviceName、mCurrentCityName、mCurrentDistrictName。
 * 数据取自 assets/pca.json（省 → 市 → 区县名称；来自 npm 包 china-division 2.7.0 的
 * dist/pca.json，国家统计局行政区划，WTFPL 许可）。
 */
public class WheelViewTimeActivity extends AutoLayoutActivity {
	private NumberPicker wheel_province, wheel_city, wheel_district;

	private String[] mProvinceDatas;
	/**
	 * Keys are province names; each maps to an object whose keys are city names and whose values
	 * are arrays of district names.
	 */
	private JSONObject mData;

	private String mCurrentProviceName;
	private String mCurrentCityName;
	private String mCurrentDistrictName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheel_region_picker);

		wheel_province = (NumberPicker) findViewById(R.id.wheel_province);
		wheel_city = (NumberPicker) findViewById(R.id.wheel_city);
		wheel_district = (NumberPicker) findViewById(R.id.wheel_district);

		findViewById(R.id.wheel_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.wheel_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Still null when loading failed before updateCities ran, and confirm then closes
				// without a result.
				if (mCurrentProviceName == null) {
					finish();
					return;
				}
				Intent data = new Intent();
				data.putExtra("mCurrentProviceName", mCurrentProviceName);
				data.putExtra("mCurrentCityName", mCurrentCityName);
				data.putExtra("mCurrentDistrictName", mCurrentDistrictName);
				setResult(1001, data);
				finish();
			}
		});

		try {
			mData = new JSONObject(readAsset("pca.json"));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(getApplicationContext(), "地区数据读取失败");
			return;
		}
		mProvinceDatas = keys(mData);
		setValues(wheel_province, mProvinceDatas);
		wheel_province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateCities();
			}
		});
		wheel_city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateAreas();
			}
		});
		wheel_district.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// newVal can index the displayed array directly because setValues sets the minimum
				// to 0.
				mCurrentDistrictName = picker.getDisplayedValues()[newVal];
			}
		});
		// Needed for the first province, because setting a picker's value in code does not fire
		// its change listener.
		updateCities();
	}

	/**
	 * 省变了：换市，再换区
	 */
	private void updateCities() {
		mCurrentProviceName = mProvinceDatas[wheel_province.getValue()];
		JSONObject cities = mData.optJSONObject(mCurrentProviceName);
		// A province with no city object gets one blank entry, so the maximum value is 0 rather
		// than -1.
		setValues(wheel_city, cities == null ? new String[] { "" } : keys(cities));
		updateAreas();
	}

	/**
	 * 市变了：换区
	 */
	private void updateAreas() {
		String[] cities = wheel_city.getDisplayedValues();
		mCurrentCityName = cities[wheel_city.getValue()];
		JSONObject cityObj = mData.optJSONObject(mCurrentProviceName);
		JSONArray areas = cityObj == null ? null : cityObj.optJSONArray(mCurrentCityName);
		List<String> names = new ArrayList<String>();
		if (areas != null) {
			for (int i = 0; i < areas.length(); i++) {
				names.add(areas.optString(i));
			}
		}
		// An empty district list becomes one "" so the wheel keeps a valid range and the returned
		// district is "".
		if (names.isEmpty()) {
			names.add("");
		}
		setValues(wheel_district, names.toArray(new String[names.size()]));
		mCurrentDistrictName = names.get(0);
	}

	private static void setValues(NumberPicker picker, String[] values) {
		// 先清掉旧的显示值，否则新范围比旧数组大时会越界
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		// For example, going from 3 names to 20, calling setMaxValue(19) while the 3-name array is
		// still set would index past its end.
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
		picker.setValue(0);
		// Without wrapping, scrolling stops at the first and last names.
		picker.setWrapSelectorWheel(false);
	}

	private static String[] keys(JSONObject obj) {
		List<String> list = new ArrayList<String>();
		// Collects every key of the object into an array, in the order the iterator yields them.
		Iterator<String> it = obj.keys();
		while (it.hasNext()) {
			list.add(it.next());
		}
		return list.toArray(new String[list.size()]);
	}

	private String readAsset(String name) throws IOException, JSONException {
		InputStream in = getAssets().open(name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads the asset in 8 KB chunks and decodes UTF-8 once at the end, so a multi-byte
			// character split across chunks stays whole.
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
