/*
 * Shows a list screen for picking a city and hands the chosen city back to the screen that started
 * it. onCreate inflates the layout, looks up the views through init, and reads the launch extras.
 * The latt and lngt extras decide whether the location-failure message appears, and the city_name
 * extra fills the current-city label. cityClick maps a tapped view's id to a fixed pair of
 * city_name and city_id strings, writes them into the launch Intent's extras, returns that Intent
 * with result code 1001 and finishes. The back image closes the screen without a result, and
 * onErrorResponse only shows a Volley error as a long toast.
 */
package shouye;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

/**
 * Activity built on the AutoLayoutActivity base. It implements View.OnClickListener for the back
 * image and Response.ErrorListener, so it can serve as the error callback of a Volley request.
 */
public class Select_City extends AutoLayoutActivity implements Response.ErrorListener, View.OnClickListener {

	/**
	 * The list that takes headLayout as its header. It is looked up in init, so it stays null
	 * until init has run.
	 */
	private ListView listView;
	/**
	 * The back image. Its clicks go to onClick, which closes the screen.
	 */
	private ImageView imageView;
	/**
	 * Shows the city name taken from the launch extras. It is hidden when either coordinate is 0.
	 */
	private TextView tv_change_city;
	/**
	 * An empty header row built in init and attached to listView in onCreate.
	 */
	private LinearLayout headLayout;
	/**
	 * Status text that is switched to the manual-selection message when the coordinates count as a
	 * failed fix.
	 */
	private TextView tv_city_01;
	/**
	 * Filled only from the latt and lngt extras in onCreate. getDouble returns 0.0 when a key is
	 * missing, so a missing coordinate and a coordinate of exactly 0 are treated the same way.
	 */
	private double lngt, latt;// 定义经度，纬度
	/**
	 * Package-private. Every matched branch of cityClick overwrites both fields before writing
	 * them into the result extras. city_name is also set from the launch extras in onCreate.
	 * city_id is kept as a String and is never parsed in this class.
	 */
	String city_name, city_id;

	/**
	 * The order of steps matters here. setContentView must run before init, because findViewById
	 * finds nothing until the layout is inflated, and init must run before any view field is
	 * touched.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The platform requires the super call; an Activity whose onCreate skips it fails with
		// SuperNotCalledException.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		init();

		// city_name has not been read from the extras yet at this point. The label text set here
		// is replaced further down, once the extras are read.
		tv_change_city.setText(city_name);
		// Adds the empty LinearLayout from init as the first row of listView, so it scrolls
		// together with the list rows.
		listView.addHeaderView(headLayout);

		// Only the back image is registered with this activity as its click listener, so onClick
		// can treat every call as a back press.
		imageView.setOnClickListener(this);

		// The launching Intent must carry extras. getExtras() is used without a null check, both
		// here and in every cityClick branch.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Example: latt 30.27 with lngt 120.15 leaves the label visible. latt 30.27 with lngt 0,
		// or with no lngt extra at all, takes the failure branch, because either value being 0 is
		// enough.
		latt = bundle.getDouble("latt");
		lngt = bundle.getDouble("lngt");
		// The comparison is exact, so a tiny non-zero value such as 0.0001 counts as a real
		// position and keeps the label.
		if ((latt == 0) || (lngt == 0)) {
			tv_city_01.setText("城市定位失败,请手动选择");
			// GONE removes the label and also frees its space in the layout, unlike INVISIBLE.
			tv_change_city.setVisibility(View.GONE);
		}

		// The name is read after the coordinate check. A failed fix therefore still sets the label
		// text, even though the label stays hidden. A missing key gives null, which the TextView
		// shows as empty text.
		city_name = bundle.getString("city_name");
		tv_change_city.setText(city_name);
	}

	/**
	 * Looks up the views from the inflated select_city layout. It must be called after
	 * setContentView; otherwise every findViewById call here returns null.
	 */
	private void init() {
		imageView = (ImageView) findViewById(R.id.city_Fanhui);
		listView = (ListView) findViewById(R.id.city_listView);
		tv_change_city = (TextView) findViewById(R.id.tv_change_city);
		tv_city_01 = (TextView) findViewById(R.id.tv_city_01);
		headLayout = new LinearLayout(this); // the header's texts live in the layout above the list
	}

	/**
	 * Maps the tapped view's id to a fixed pair of city_name and city_id strings and returns them
	 * to the caller. Every matched branch runs the same steps: assign the two fields, take the
	 * launch extras, put both strings under the keys city_name and city_id, merge them back into
	 * the launch Intent, set result code 1001 and finish. The public (View) signature is the form
	 * a layout's android:onClick attribute can bind to. Ids that are not listed fall to default
	 * and leave the screen open.
	 */
	public void cityClick(View v) {

		// A switch on R.id values compiles only while those fields are final, as they are in an
		// application module. In a library module this dispatch would have to become an if/else
		// chain.
		switch (v.getId()) {
		// Cases tv_001 to tv_004 return the ids "35" to "38", one higher per case.
		case R.id.tv_001:
			city_name = "北京";
			// The id is a string literal and goes out through putString. A caller that needs a
			// number must parse it; for example, Integer.parseInt("35") gives 35.
			city_id = "35";
			// getIntent() returns the Intent that started this screen. The result therefore
			// carries every launch extra, such as latt and lngt, next to the two keys written
			// here.
			Intent intent = getIntent();
			// As in onCreate, this needs the launch extras to exist. The bundle still holds the
			// launch city_name, which the next line replaces.
			Bundle bundle = intent.getExtras();
			// Worked example: if the screen was started with city_name 杭州 and this branch runs,
			// the caller reads 北京 back from city_name.
			bundle.putString("city_name", city_name);
			bundle.putString("city_id", city_id);
			// putExtras merges the bundle into the Intent's extras, so the new keys reach the
			// Intent whether or not getExtras handed back a copy.
			intent.putExtras(bundle);
			// The caller recognises this result by code 1001. Leaving through the back image sets
			// no result, so in that case the caller sees RESULT_CANCELED with no data.
			setResult(1001, intent);
			// finish() does not end the method. The break below is what stops control from falling
			// into the next case.
			finish();
			break;
		case R.id.tv_002:
			city_name = "上海";
			city_id = "36";
			Intent intent02 = getIntent();
			Bundle bundle02 = intent02.getExtras();
			bundle02.putString("city_name", city_name);
			bundle02.putString("city_id", city_id);
			intent02.putExtras(bundle02);
			setResult(1001, intent02);
			finish();
			break;
		case R.id.tv_003:
			city_name = "天津";
			city_id = "37";
			Intent intent03 = getIntent();
			Bundle bundle03 = intent03.getExtras();
			bundle03.putString("city_name", city_name);
			bundle03.putString("city_id", city_id);
			intent03.putExtras(bundle03);
			setResult(1001, intent03);
			finish();
			break;
		case R.id.tv_004:
			city_name = "重庆";
			city_id = "38";
			Intent intent04 = getIntent();
			Bundle bundle04 = intent04.getExtras();
			bundle04.putString("city_name", city_name);
			bundle04.putString("city_id", city_id);
			intent04.putExtras(bundle04);
			setResult(1001, intent04);
			finish();
			break;
		// Cases tv_005 to tv_014 return "131" to "140" in order. For example, tv_009 is four cases
		// after tv_005 and returns "135".
		case R.id.tv_005:
			city_name = "杭州";
			city_id = "131";
			Intent intent05 = getIntent();
			Bundle bundle05 = intent05.getExtras();
			bundle05.putString("city_name", city_name);
			bundle05.putString("city_id", city_id);
			intent05.putExtras(bundle05);
			setResult(1001, intent05);
			finish();
			break;
		case R.id.tv_006:
			city_name = "绍兴";
			city_id = "132";
			Intent intent06 = getIntent();
			Bundle bundle06 = intent06.getExtras();
			bundle06.putString("city_name", city_name);
			bundle06.putString("city_id", city_id);
			intent06.putExtras(bundle06);
			setResult(1001, intent06);
			finish();
			break;
		case R.id.tv_007:
			city_name = "湖州";
			city_id = "133";
			Intent intent07 = getIntent();
			Bundle bundle07 = intent07.getExtras();
			bundle07.putString("city_name", city_name);
			bundle07.putString("city_id", city_id);
			intent07.putExtras(bundle07);
			setResult(1001, intent07);
			finish();
			break;
		case R.id.tv_008:
			city_name = "嘉兴";
			city_id = "134";
			Intent intent08 = getIntent();
			Bundle bundle08 = intent08.getExtras();
			bundle08.putString("city_name", city_name);
			bundle08.putString("city_id", city_id);
			intent08.putExtras(bundle08);
			setResult(1001, intent08);
			finish();
			break;
		case R.id.tv_009:
			city_name = "宁波";
			city_id = "135";
			Intent intent09 = getIntent();
			Bundle bundle09 = intent09.getExtras();
			bundle09.putString("city_name", city_name);
			bundle09.putString("city_id", city_id);
			intent09.putExtras(bundle09);
			setResult(1001, intent09);
			finish();
			break;
		case R.id.tv_010:
			city_name = "舟山";
			city_id = "136";
			Intent intent10 = getIntent();
			Bundle bundle10 = intent10.getExtras();
			bundle10.putString("city_name", city_name);
			bundle10.putString("city_id", city_id);
			intent10.putExtras(bundle10);
			setResult(1001, intent10);
			finish();
			break;
		case R.id.tv_011:
			city_name = "金华";
			city_id = "137";
			Intent intent11 = getIntent();
			Bundle bundle11 = intent11.getExtras();
			bundle11.putString("city_name", city_name);
			bundle11.putString("city_id", city_id);
			intent11.putExtras(bundle11);
			setResult(1001, intent11);
			finish();
			break;
		case R.id.tv_012:
			city_name = "台州";
			city_id = "138";
			Intent intent12 = getIntent();
			Bundle bundle12 = intent12.getExtras();
			bundle12.putString("city_name", city_name);
			bundle12.putString("city_id", city_id);
			intent12.putExtras(bundle12);
			setResult(1001, intent12);
			finish();
			break;
		case R.id.tv_013:
			city_name = "丽水";
			city_id = "139";
			Intent intent13 = getIntent();
			Bundle bundle13 = intent13.getExtras();
			bundle13.putString("city_name", city_name);
			bundle13.putString("city_id", city_id);
			intent13.putExtras(bundle13);
			setResult(1001, intent13);
			finish();
			break;
		case R.id.tv_014:
			city_name = "衢州";
			city_id = "140";
			Intent intent14 = getIntent();
			Bundle bundle14 = intent14.getExtras();
			bundle14.putString("city_name", city_name);
			bundle14.putString("city_id", city_id);
			intent14.putExtras(bundle14);
			setResult(1001, intent14);
			finish();
			break;
		// The id steps from "140" to "142" here. Ids are not derived from the case position, so
		// each one must be read from its own branch.
		case R.id.tv_015:
			city_name = "温州";
			city_id = "142";
			Intent intent15 = getIntent();
			Bundle bundle15 = intent15.getExtras();
			bundle15.putString("city_name", city_name);
			bundle15.putString("city_id", city_id);
			intent15.putExtras(bundle15);
			setResult(1001, intent15);
			finish();
			break;
		// Cases tv_016 to tv_023 return "155" to "162" in order; tv_019, three cases in, returns
		// "158".
		case R.id.tv_016:
			city_name = "福州";
			city_id = "155";
			Intent intent16 = getIntent();
			Bundle bundle16 = intent16.getExtras();
			bundle16.putString("city_name", city_name);
			bundle16.putString("city_id", city_id);
			intent16.putExtras(bundle16);
			setResult(1001, intent16);
			finish();
			break;
		case R.id.tv_017:
			city_name = "莆田";
			city_id = "156";
			Intent intent17 = getIntent();
			Bundle bundle17 = intent17.getExtras();
			bundle17.putString("city_name", city_name);
			bundle17.putString("city_id", city_id);
			intent17.putExtras(bundle17);
			setResult(1001, intent17);
			finish();
			break;
		case R.id.tv_018:
			city_name = "南平";
			city_id = "157";
			Intent intent18 = getIntent();
			Bundle bundle18 = intent18.getExtras();
			bundle18.putString("city_name", city_name);
			bundle18.putString("city_id", city_id);
			intent18.putExtras(bundle18);
			setResult(1001, intent18);
			finish();
			break;
		case R.id.tv_019:
			city_name = "厦门";
			city_id = "158";
			Intent intent19 = getIntent();
			Bundle bundle19 = intent19.getExtras();
			bundle19.putString("city_name", city_name);
			bundle19.putString("city_id", city_id);
			intent19.putExtras(bundle19);
			setResult(1001, intent19);
			finish();
			break;
		case R.id.tv_020:
			city_name = "泉州";
			city_id = "159";
			Intent intent20 = getIntent();
			Bundle bundle20 = intent20.getExtras();
			bundle20.putString("city_name", city_name);
			bundle20.putString("city_id", city_id);
			intent20.putExtras(bundle20);
			setResult(1001, intent20);
			finish();
			break;
		case R.id.tv_021:
			city_name = "漳州";
			city_id = "160";
			Intent intent21 = getIntent();
			Bundle bundle21 = intent21.getExtras();
			bundle21.putString("city_name", city_name);
			bundle21.putString("city_id", city_id);
			intent21.putExtras(bundle21);
			setResult(1001, intent21);
			finish();
			break;
		case R.id.tv_022:
			city_name = "龙岩";
			city_id = "161";
			Intent intent22 = getIntent();
			Bundle bundle22 = intent22.getExtras();
			bundle22.putString("city_name", city_name);
			bundle22.putString("city_id", city_id);
			intent22.putExtras(bundle22);
			setResult(1001, intent22);
			finish();
			break;
		case R.id.tv_023:
			city_name = "三明";
			city_id = "162";
			Intent intent23 = getIntent();
			Bundle bundle23 = intent23.getExtras();
			bundle23.putString("city_name", city_name);
			bundle23.putString("city_id", city_id);
			intent23.putExtras(bundle23);
			setResult(1001, intent23);
			finish();
			break;
		// This branch returns "335", far outside the preceding run. The caller matches ids only as
		// exact strings, so a branch's id can sit anywhere in the numbering.
		case R.id.tv_024:
			city_name = "宁德";
			city_id = "335";
			Intent intent24 = getIntent();
			Bundle bundle24 = intent24.getExtras();
			bundle24.putString("city_name", city_name);
			bundle24.putString("city_id", city_id);
			intent24.putExtras(bundle24);
			setResult(1001, intent24);
			finish();
			break;
		// Cases tv_025 to tv_042 return "204" to "221", one higher per case. Worked example:
		// tv_035 is ten cases after tv_025, so it returns 204 + 10 = "214".
		case R.id.tv_025:
			city_name = "广州";
			city_id = "204";
			Intent intent25 = getIntent();
			Bundle bundle25 = intent25.getExtras();
			bundle25.putString("city_name", city_name);
			bundle25.putString("city_id", city_id);
			intent25.putExtras(bundle25);
			setResult(1001, intent25);
			finish();
			break;
		case R.id.tv_026:
			city_name = "清远";
			city_id = "205";
			Intent intent26 = getIntent();
			Bundle bundle26 = intent26.getExtras();
			bundle26.putString("city_name", city_name);
			bundle26.putString("city_id", city_id);
			intent26.putExtras(bundle26);
			setResult(1001, intent26);
			finish();
			break;
		case R.id.tv_027:
			city_name = "东莞";
			city_id = "206";
			Intent intent27 = getIntent();
			Bundle bundle27 = intent27.getExtras();
			bundle27.putString("city_name", city_name);
			bundle27.putString("city_id", city_id);
			intent27.putExtras(bundle27);
			setResult(1001, intent27);
			finish();
			break;
		case R.id.tv_028:
			city_name = "韶关";
			city_id = "207";
			Intent intent28 = getIntent();
			Bundle bundle28 = intent28.getExtras();
			bundle28.putString("city_name", city_name);
			bundle28.putString("city_id", city_id);
			intent28.putExtras(bundle28);
			setResult(1001, intent28);
			finish();
			break;
		case R.id.tv_029:
			city_name = "梅州";
			city_id = "208";
			Intent intent29 = getIntent();
			Bundle bundle29 = intent29.getExtras();
			bundle29.putString("city_name", city_name);
			bundle29.putString("city_id", city_id);
			intent29.putExtras(bundle29);
			setResult(1001, intent29);
			finish();
			break;
		case R.id.tv_030:
			city_name = "汕头";
			city_id = "209";
			Intent intent30 = getIntent();
			Bundle bundle30 = intent30.getExtras();
			bundle30.putString("city_name", city_name);
			bundle30.putString("city_id", city_id);
			intent30.putExtras(bundle30);
			setResult(1001, intent30);
			finish();
			break;
		case R.id.tv_031:
			city_name = "潮州";
			city_id = "210";
			Intent intent31 = getIntent();
			Bundle bundle31 = intent31.getExtras();
			bundle31.putString("city_name", city_name);
			bundle31.putString("city_id", city_id);
			intent31.putExtras(bundle31);
			setResult(1001, intent31);
			finish();
			break;
		case R.id.tv_032:
			city_name = "惠州";
			city_id = "211";
			Intent intent32 = getIntent();
			Bundle bundle32 = intent32.getExtras();
			bundle32.putString("city_name", city_name);
			bundle32.putString("city_id", city_id);
			intent32.putExtras(bundle32);
			setResult(1001, intent32);
			finish();
			break;
		case R.id.tv_033:
			city_name = "汕尾";
			city_id = "212";
			Intent intent33 = getIntent();
			Bundle bundle33 = intent33.getExtras();
			bundle33.putString("city_name", city_name);
			bundle33.putString("city_id", city_id);
			intent33.putExtras(bundle33);
			setResult(1001, intent33);
			finish();
			break;
		case R.id.tv_034:
			city_name = "河源";
			city_id = "213";
			Intent intent34 = getIntent();
			Bundle bundle34 = intent34.getExtras();
			bundle34.putString("city_name", city_name);
			bundle34.putString("city_id", city_id);
			intent34.putExtras(bundle34);
			setResult(1001, intent34);
			finish();
			break;
		case R.id.tv_035:
			city_name = "深圳";
			city_id = "214";
			Intent intent35 = getIntent();
			Bundle bundle35 = intent35.getExtras();
			bundle35.putString("city_name", city_name);
			bundle35.putString("city_id", city_id);
			intent35.putExtras(bundle35);
			setResult(1001, intent35);
			finish();
			break;
		case R.id.tv_036:
			city_name = "湛江";
			city_id = "215";
			Intent intent36 = getIntent();
			Bundle bundle36 = intent36.getExtras();
			bundle36.putString("city_name", city_name);
			bundle36.putString("city_id", city_id);
			intent36.putExtras(bundle36);
			setResult(1001, intent36);
			finish();
			break;
		case R.id.tv_037:
			city_name = "茂名";
			city_id = "216";
			Intent intent37 = getIntent();
			Bundle bundle37 = intent37.getExtras();
			bundle37.putString("city_name", city_name);
			bundle37.putString("city_id", city_id);
			intent37.putExtras(bundle37);
			setResult(1001, intent37);
			finish();
			break;
		case R.id.tv_038:
			city_name = "肇庆";
			city_id = "217";
			Intent intent38 = getIntent();
			Bundle bundle38 = intent38.getExtras();
			bundle38.putString("city_name", city_name);
			bundle38.putString("city_id", city_id);
			intent38.putExtras(bundle38);
			setResult(1001, intent38);
			finish();
			break;
		case R.id.tv_039:
			city_name = "佛山";
			city_id = "218";
			Intent intent39 = getIntent();
			Bundle bundle39 = intent39.getExtras();
			bundle39.putString("city_name", city_name);
			bundle39.putString("city_id", city_id);
			intent39.putExtras(bundle39);
			setResult(1001, intent39);
			finish();
			break;
		case R.id.tv_040:
			city_name = "中山";
			city_id = "219";
			Intent intent40 = getIntent();
			Bundle bundle40 = intent40.getExtras();
			bundle40.putString("city_name", city_name);
			bundle40.putString("city_id", city_id);
			intent40.putExtras(bundle40);
			setResult(1001, intent40);
			finish();
			break;
		case R.id.tv_041:
			city_name = "江门";
			city_id = "220";
			Intent intent41 = getIntent();
			Bundle bundle41 = intent41.getExtras();
			bundle41.putString("city_name", city_name);
			bundle41.putString("city_id", city_id);
			intent41.putExtras(bundle41);
			setResult(1001, intent41);
			finish();
			break;
		case R.id.tv_042:
			city_name = "阳江";
			city_id = "221";
			Intent intent42 = getIntent();
			Bundle bundle42 = intent42.getExtras();
			bundle42.putString("city_name", city_name);
			bundle42.putString("city_id", city_id);
			intent42.putExtras(bundle42);
			setResult(1001, intent42);
			finish();
			break;
		// tv_043 returns "349", and the next two cases, tv_044 and tv_045, return "362" and "363".
		case R.id.tv_043:
			city_name = "揭阳";
			city_id = "349";
			Intent intent43 = getIntent();
			Bundle bundle43 = intent43.getExtras();
			bundle43.putString("city_name", city_name);
			bundle43.putString("city_id", city_id);
			intent43.putExtras(bundle43);
			setResult(1001, intent43);
			finish();
			break;
		case R.id.tv_044:
			city_name = "云浮";
			city_id = "362";
			Intent intent44 = getIntent();
			Bundle bundle44 = intent44.getExtras();
			bundle44.putString("city_name", city_name);
			bundle44.putString("city_id", city_id);
			intent44.putExtras(bundle44);
			setResult(1001, intent44);
			finish();
			break;
		case R.id.tv_045:
			city_name = "珠海";
			city_id = "363";
			Intent intent45 = getIntent();
			Bundle bundle45 = intent45.getExtras();
			bundle45.putString("city_name", city_name);
			bundle45.putString("city_id", city_id);
			intent45.putExtras(bundle45);
			setResult(1001, intent45);
			finish();
			break;
		// Cases tv_046 to tv_058 return "85" to "97" in order. For example, tv_050 is four cases
		// in and returns "89".
		case R.id.tv_046:
			city_name = "南京";
			city_id = "85";
			Intent intent46 = getIntent();
			Bundle bundle46 = intent46.getExtras();
			bundle46.putString("city_name", city_name);
			bundle46.putString("city_id", city_id);
			intent46.putExtras(bundle46);
			setResult(1001, intent46);
			finish();
			break;
		case R.id.tv_047:
			city_name = "镇江";
			city_id = "86";
			Intent intent47 = getIntent();
			Bundle bundle47 = intent47.getExtras();
			bundle47.putString("city_name", city_name);
			bundle47.putString("city_id", city_id);
			intent47.putExtras(bundle47);
			setResult(1001, intent47);
			finish();
			break;
		case R.id.tv_048:
			city_name = "常州";
			city_id = "87";
			Intent intent48 = getIntent();
			Bundle bundle48 = intent48.getExtras();
			bundle48.putString("city_name", city_name);
			bundle48.putString("city_id", city_id);
			intent48.putExtras(bundle48);
			setResult(1001, intent48);
			finish();
			break;
		case R.id.tv_049:
			city_name = "无锡";
			city_id = "88";
			Intent intent49 = getIntent();
			Bundle bundle49 = intent49.getExtras();
			bundle49.putString("city_name", city_name);
			bundle49.putString("city_id", city_id);
			intent49.putExtras(bundle49);
			setResult(1001, intent49);
			finish();
			break;
		case R.id.tv_050:
			city_name = "苏州";
			city_id = "89";
			Intent intent50 = getIntent();
			Bundle bundle50 = intent50.getExtras();
			bundle50.putString("city_name", city_name);
			bundle50.putString("city_id", city_id);
			intent50.putExtras(bundle50);
			setResult(1001, intent50);
			finish();
			break;
		case R.id.tv_051:
			city_name = "徐州";
			city_id = "90";
			Intent intent51 = getIntent();
			Bundle bundle51 = intent51.getExtras();
			bundle51.putString("city_name", city_name);
			bundle51.putString("city_id", city_id);
			intent51.putExtras(bundle51);
			setResult(1001, intent51);
			finish();
			break;
		case R.id.tv_052:
			city_name = "连云港";
			city_id = "91";
			Intent intent52 = getIntent();
			Bundle bundle52 = intent52.getExtras();
			bundle52.putString("city_name", city_name);
			bundle52.putString("city_id", city_id);
			intent52.putExtras(bundle52);
			setResult(1001, intent52);
			finish();
			break;
		case R.id.tv_053:
			city_name = "淮安";
			city_id = "92";
			Intent intent53 = getIntent();
			Bundle bundle53 = intent53.getExtras();
			bundle53.putString("city_name", city_name);
			bundle53.putString("city_id", city_id);
			intent53.putExtras(bundle53);
			setResult(1001, intent53);
			finish();
			break;
		case R.id.tv_054:
			city_name = "宿迁";
			city_id = "93";
			Intent intent54 = getIntent();
			Bundle bundle54 = intent54.getExtras();
			bundle54.putString("city_name", city_name);
			bundle54.putString("city_id", city_id);
			intent54.putExtras(bundle54);
			setResult(1001, intent54);
			finish();
			break;
		case R.id.tv_055:
			city_name = "盐城";
			city_id = "94";
			Intent intent55 = getIntent();
			Bundle bundle55 = intent55.getExtras();
			bundle55.putString("city_name", city_name);
			bundle55.putString("city_id", city_id);
			intent55.putExtras(bundle55);
			setResult(1001, intent55);
			finish();
			break;
		case R.id.tv_056:
			city_name = "扬州";
			city_id = "95";
			Intent intent56 = getIntent();
			Bundle bundle56 = intent56.getExtras();
			bundle56.putString("city_name", city_name);
			bundle56.putString("city_id", city_id);
			intent56.putExtras(bundle56);
			setResult(1001, intent56);
			finish();
			break;
		case R.id.tv_057:
			city_name = "泰州";
			city_id = "96";
			Intent intent57 = getIntent();
			Bundle bundle57 = intent57.getExtras();
			bundle57.putString("city_name", city_name);
			bundle57.putString("city_id", city_id);
			intent57.putExtras(bundle57);
			setResult(1001, intent57);
			finish();
			break;
		case R.id.tv_058:
			city_name = "南通";
			city_id = "97";
			Intent intent58 = getIntent();
			Bundle bundle58 = intent58.getExtras();
			bundle58.putString("city_name", city_name);
			bundle58.putString("city_id", city_id);
			intent58.putExtras(bundle58);
			setResult(1001, intent58);
			finish();
			break;
		// This branch alone returns "80"; the next case jumps up to "115".
		case R.id.tv_059:
			city_name = "济宁";
			city_id = "80";
			Intent intent59 = getIntent();
			Bundle bundle59 = intent59.getExtras();
			bundle59.putString("city_name", city_name);
			bundle59.putString("city_id", city_id);
			intent59.putExtras(bundle59);
			setResult(1001, intent59);
			finish();
			break;
		// Cases tv_060 to tv_075 return "115" to "130", one higher per case; tv_066, six cases in,
		// returns "121".
		case R.id.tv_060:
			city_name = "济南";
			city_id = "115";
			Intent intent60 = getIntent();
			Bundle bundle60 = intent60.getExtras();
			bundle60.putString("city_name", city_name);
			bundle60.putString("city_id", city_id);
			intent60.putExtras(bundle60);
			setResult(1001, intent60);
			finish();
			break;
		case R.id.tv_061:
			city_name = "青岛";
			city_id = "116";
			Intent intent61 = getIntent();
			Bundle bundle61 = intent61.getExtras();
			bundle61.putString("city_name", city_name);
			bundle61.putString("city_id", city_id);
			intent61.putExtras(bundle61);
			setResult(1001, intent61);
			finish();
			break;
		case R.id.tv_062:
			city_name = "淄博";
			city_id = "117";
			Intent intent62 = getIntent();
			Bundle bundle62 = intent62.getExtras();
			bundle62.putString("city_name", city_name);
			bundle62.putString("city_id", city_id);
			intent62.putExtras(bundle62);
			setResult(1001, intent62);
			finish();
			break;
		case R.id.tv_063:
			city_name = "德州";
			city_id = "118";
			Intent intent63 = getIntent();
			Bundle bundle63 = intent63.getExtras();
			bundle63.putString("city_name", city_name);
			bundle63.putString("city_id", city_id);
			intent63.putExtras(bundle63);
			setResult(1001, intent63);
			finish();
			break;
		case R.id.tv_064:
			city_name = "烟台";
			city_id = "119";
			Intent intent64 = getIntent();
			Bundle bundle64 = intent64.getExtras();
			bundle64.putString("city_name", city_name);
			bundle64.putString("city_id", city_id);
			intent64.putExtras(bundle64);
			setResult(1001, intent64);
			finish();
			break;
		case R.id.tv_065:
			city_name = "潍坊";
			city_id = "120";
			Intent intent65 = getIntent();
			Bundle bundle65 = intent65.getExtras();
			bundle65.putString("city_name", city_name);
			bundle65.putString("city_id", city_id);
			intent65.putExtras(bundle65);
			setResult(1001, intent65);
			finish();
			break;
		case R.id.tv_066:
			city_name = "东营";
			city_id = "121";
			Intent intent66 = getIntent();
			Bundle bundle66 = intent66.getExtras();
			bundle66.putString("city_name", city_name);
			bundle66.putString("city_id", city_id);
			intent66.putExtras(bundle66);
			setResult(1001, intent66);
			finish();
			break;
		case R.id.tv_067:
			city_name = "泰安";
			city_id = "122";
			Intent intent67 = getIntent();
			Bundle bundle67 = intent67.getExtras();
			bundle67.putString("city_name", city_name);
			bundle67.putString("city_id", city_id);
			intent67.putExtras(bundle67);
			setResult(1001, intent67);
			finish();
			break;
		case R.id.tv_068:
			city_name = "威海";
			city_id = "123";
			Intent intent68 = getIntent();
			Bundle bundle68 = intent68.getExtras();
			bundle68.putString("city_name", city_name);
			bundle68.putString("city_id", city_id);
			intent68.putExtras(bundle68);
			setResult(1001, intent68);
			finish();
			break;
		case R.id.tv_069:
			city_name = "聊城";
			city_id = "124";
			Intent intent69 = getIntent();
			Bundle bundle69 = intent69.getExtras();
			bundle69.putString("city_name", city_name);
			bundle69.putString("city_id", city_id);
			intent69.putExtras(bundle69);
			setResult(1001, intent69);
			finish();
			break;
		case R.id.tv_070:
			city_name = "滨州";
			city_id = "125";
			Intent intent70 = getIntent();
			Bundle bundle70 = intent70.getExtras();
			bundle70.putString("city_name", city_name);
			bundle70.putString("city_id", city_id);
			intent70.putExtras(bundle70);
			setResult(1001, intent70);
			finish();
			break;
		case R.id.tv_071:
			city_name = "莱芜";
			city_id = "126";
			Intent intent71 = getIntent();
			Bundle bundle71 = intent71.getExtras();
			bundle71.putString("city_name", city_name);
			bundle71.putString("city_id", city_id);
			intent71.putExtras(bundle71);
			setResult(1001, intent71);
			finish();
			break;
		case R.id.tv_072:
			city_name = "菏泽";
			city_id = "127";
			Intent intent72 = getIntent();
			Bundle bundle72 = intent72.getExtras();
			bundle72.putString("city_name", city_name);
			bundle72.putString("city_id", city_id);
			intent72.putExtras(bundle72);
			setResult(1001, intent72);
			finish();
			break;
		case R.id.tv_073:
			city_name = "临沂";
			city_id = "128";
			Intent intent73 = getIntent();
			Bundle bundle73 = intent73.getExtras();
			bundle73.putString("city_name", city_name);
			bundle73.putString("city_id", city_id);
			intent73.putExtras(bundle73);
			setResult(1001, intent73);
			finish();
			break;
		case R.id.tv_074:
			city_name = "日照";
			city_id = "129";
			Intent intent74 = getIntent();
			Bundle bundle74 = intent74.getExtras();
			bundle74.putString("city_name", city_name);
			bundle74.putString("city_id", city_id);
			intent74.putExtras(bundle74);
			setResult(1001, intent74);
			finish();
			break;
		case R.id.tv_075:
			city_name = "枣庄";
			city_id = "130";
			Intent intent75 = getIntent();
			Bundle bundle75 = intent75.getExtras();
			bundle75.putString("city_name", city_name);
			bundle75.putString("city_id", city_id);
			intent75.putExtras(bundle75);
			setResult(1001, intent75);
			finish();
			break;
		// Cases tv_076 to tv_092 return "187" to "203" in order. Worked example: tv_084 is eight
		// cases in and returns 187 + 8 = "195".
		case R.id.tv_076:
			city_name = "郑州";
			city_id = "187";
			Intent intent76 = getIntent();
			Bundle bundle76 = intent76.getExtras();
			bundle76.putString("city_name", city_name);
			bundle76.putString("city_id", city_id);
			intent76.putExtras(bundle76);
			setResult(1001, intent76);
			finish();
			break;
		case R.id.tv_077:
			city_name = "新乡";
			city_id = "188";
			Intent intent77 = getIntent();
			Bundle bundle77 = intent77.getExtras();
			bundle77.putString("city_name", city_name);
			bundle77.putString("city_id", city_id);
			intent77.putExtras(bundle77);
			setResult(1001, intent77);
			finish();
			break;
		case R.id.tv_078:
			city_name = "焦作";
			city_id = "189";
			Intent intent78 = getIntent();
			Bundle bundle78 = intent78.getExtras();
			bundle78.putString("city_name", city_name);
			bundle78.putString("city_id", city_id);
			intent78.putExtras(bundle78);
			setResult(1001, intent78);
			finish();
			break;
		case R.id.tv_079:
			city_name = "安阳";
			city_id = "190";
			Intent intent79 = getIntent();
			Bundle bundle79 = intent79.getExtras();
			bundle79.putString("city_name", city_name);
			bundle79.putString("city_id", city_id);
			intent79.putExtras(bundle79);
			setResult(1001, intent79);
			finish();
			break;
		case R.id.tv_080:
			city_name = "鹤壁";
			city_id = "191";
			Intent intent80 = getIntent();
			Bundle bundle80 = intent80.getExtras();
			bundle80.putString("city_name", city_name);
			bundle80.putString("city_id", city_id);
			intent80.putExtras(bundle80);
			setResult(1001, intent80);
			finish();
			break;
		case R.id.tv_081:
			city_name = "濮阳";
			city_id = "192";
			Intent intent81 = getIntent();
			Bundle bundle81 = intent81.getExtras();
			bundle81.putString("city_name", city_name);
			bundle81.putString("city_id", city_id);
			intent81.putExtras(bundle81);
			setResult(1001, intent81);
			finish();
			break;
		case R.id.tv_082:
			city_name = "许昌";
			city_id = "193";
			Intent intent82 = getIntent();
			Bundle bundle82 = intent82.getExtras();
			bundle82.putString("city_name", city_name);
			bundle82.putString("city_id", city_id);
			intent82.putExtras(bundle82);
			setResult(1001, intent82);
			finish();
			break;
		case R.id.tv_083:
			city_name = "漯河";
			city_id = "194";
			Intent intent83 = getIntent();
			Bundle bundle83 = intent83.getExtras();
			bundle83.putString("city_name", city_name);
			bundle83.putString("city_id", city_id);
			intent83.putExtras(bundle83);
			setResult(1001, intent83);
			finish();
			break;
		case R.id.tv_084:
			city_name = "驻马店";
			city_id = "195";
			Intent intent84 = getIntent();
			Bundle bundle84 = intent84.getExtras();
			bundle84.putString("city_name", city_name);
			bundle84.putString("city_id", city_id);
			intent84.putExtras(bundle84);
			setResult(1001, intent84);
			finish();
			break;
		case R.id.tv_085:
			city_name = "信阳";
			city_id = "196";
			Intent intent85 = getIntent();
			Bundle bundle85 = intent85.getExtras();
			bundle85.putString("city_name", city_name);
			bundle85.putString("city_id", city_id);
			intent85.putExtras(bundle85);
			setResult(1001, intent85);
			finish();
			break;
		case R.id.tv_086:
			city_name = "周口";
			city_id = "197";
			Intent intent86 = getIntent();
			Bundle bundle86 = intent86.getExtras();
			bundle86.putString("city_name", city_name);
			bundle86.putString("city_id", city_id);
			intent86.putExtras(bundle86);
			setResult(1001, intent86);
			finish();
			break;
		case R.id.tv_087:
			city_name = "平顶山";
			city_id = "198";
			Intent intent87 = getIntent();
			Bundle bundle87 = intent87.getExtras();
			bundle87.putString("city_name", city_name);
			bundle87.putString("city_id", city_id);
			intent87.putExtras(bundle87);
			setResult(1001, intent87);
			finish();
			break;
		case R.id.tv_088:
			city_name = "洛阳";
			city_id = "199";
			Intent intent88 = getIntent();
			Bundle bundle88 = intent88.getExtras();
			bundle88.putString("city_name", city_name);
			bundle88.putString("city_id", city_id);
			intent88.putExtras(bundle88);
			setResult(1001, intent88);
			finish();
			break;
		case R.id.tv_089:
			city_name = "三门峡";
			city_id = "200";
			Intent intent89 = getIntent();
			Bundle bundle89 = intent89.getExtras();
			bundle89.putString("city_name", city_name);
			bundle89.putString("city_id", city_id);
			intent89.putExtras(bundle89);
			setResult(1001, intent89);
			finish();
			break;
		case R.id.tv_090:
			city_name = "南阳";
			city_id = "201";
			Intent intent90 = getIntent();
			Bundle bundle90 = intent90.getExtras();
			bundle90.putString("city_name", city_name);
			bundle90.putString("city_id", city_id);
			intent90.putExtras(bundle90);
			setResult(1001, intent90);
			finish();
			break;
		case R.id.tv_091:
			city_name = "开封";
			city_id = "202";
			Intent intent91 = getIntent();
			Bundle bundle91 = intent91.getExtras();
			bundle91.putString("city_name", city_name);
			bundle91.putString("city_id", city_id);
			intent91.putExtras(bundle91);
			setResult(1001, intent91);
			finish();
			break;
		case R.id.tv_092:
			city_name = "商丘";
			city_id = "203";
			Intent intent92 = getIntent();
			Bundle bundle92 = intent92.getExtras();
			bundle92.putString("city_name", city_name);
			bundle92.putString("city_id", city_id);
			intent92.putExtras(bundle92);
			setResult(1001, intent92);
			finish();
			break;
		// This branch returns "354", outside the run that ends at "203" just above.
		case R.id.tv_093:
			city_name = "济源";
			city_id = "354";
			Intent intent93 = getIntent();
			Bundle bundle93 = intent93.getExtras();
			bundle93.putString("city_name", city_name);
			bundle93.putString("city_id", city_id);
			intent93.putExtras(bundle93);
			setResult(1001, intent93);
			finish();
			break;
		// Cases tv_094 to tv_104 return "39" to "49". Because the ids are strings, a caller
		// sorting them as text would put "39" after "204", since the character '3' sorts after
		// '2'.
		case R.id.tv_094:
			city_name = "石家庄";
			city_id = "39";
			Intent intent94 = getIntent();
			Bundle bundle94 = intent94.getExtras();
			bundle94.putString("city_name", city_name);
			bundle94.putString("city_id", city_id);
			intent94.putExtras(bundle94);
			setResult(1001, intent94);
			finish();
			break;
		case R.id.tv_095:
			city_name = "衡水";
			city_id = "40";
			Intent intent95 = getIntent();
			Bundle bundle95 = intent95.getExtras();
			bundle95.putString("city_name", city_name);
			bundle95.putString("city_id", city_id);
			intent95.putExtras(bundle95);
			setResult(1001, intent95);
			finish();
			break;
		case R.id.tv_096:
			city_name = "邢台";
			city_id = "41";
			Intent intent96 = getIntent();
			Bundle bundle96 = intent96.getExtras();
			bundle96.putString("city_name", city_name);
			bundle96.putString("city_id", city_id);
			intent96.putExtras(bundle96);
			setResult(1001, intent96);
			finish();
			break;
		case R.id.tv_097:
			city_name = "邯郸";
			city_id = "42";
			Intent intent97 = getIntent();
			Bundle bundle97 = intent97.getExtras();
			bundle97.putString("city_name", city_name);
			bundle97.putString("city_id", city_id);
			intent97.putExtras(bundle97);
			setResult(1001, intent97);
			finish();
			break;
		case R.id.tv_098:
			city_name = "沧州";
			city_id = "43";
			Intent intent98 = getIntent();
			Bundle bundle98 = intent98.getExtras();
			bundle98.putString("city_name", city_name);
			bundle98.putString("city_id", city_id);
			intent98.putExtras(bundle98);
			setResult(1001, intent98);
			finish();
			break;
		case R.id.tv_099:
			city_name = "唐山";
			city_id = "44";
			Intent intent99 = getIntent();
			Bundle bundle99 = intent99.getExtras();
			bundle99.putString("city_name", city_name);
			bundle99.putString("city_id", city_id);
			intent99.putExtras(bundle99);
			setResult(1001, intent99);
			finish();
			break;
		case R.id.tv_100:
			city_name = "秦皇岛";
			city_id = "45";
			Intent intent100 = getIntent();
			Bundle bundle100 = intent100.getExtras();
			bundle100.putString("city_name", city_name);
			bundle100.putString("city_id", city_id);
			intent100.putExtras(bundle100);
			setResult(1001, intent100);
			finish();
			break;
		case R.id.tv_101:
			city_name = "承德";
			city_id = "46";
			Intent intent101 = getIntent();
			Bundle bundle101 = intent101.getExtras();
			bundle101.putString("city_name", city_name);
			bundle101.putString("city_id", city_id);
			intent101.putExtras(bundle101);
			setResult(1001, intent101);
			finish();
			break;
		case R.id.tv_102:
			city_name = "保定";
			city_id = "47";
			Intent intent102 = getIntent();
			Bundle bundle102 = intent102.getExtras();
			bundle102.putString("city_name", city_name);
			bundle102.putString("city_id", city_id);
			intent102.putExtras(bundle102);
			setResult(1001, intent102);
			finish();
			break;
		case R.id.tv_103:
			city_name = "张家口";
			city_id = "48";
			Intent intent103 = getIntent();
			Bundle bundle103 = intent103.getExtras();
			bundle103.putString("city_name", city_name);
			bundle103.putString("city_id", city_id);
			intent103.putExtras(bundle103);
			setResult(1001, intent103);
			finish();
			break;
		case R.id.tv_104:
			city_name = "廊坊";
			city_id = "49";
			Intent intent104 = getIntent();
			Bundle bundle104 = intent104.getExtras();
			bundle104.putString("city_name", city_name);
			bundle104.putString("city_id", city_id);
			intent104.putExtras(bundle104);
			setResult(1001, intent104);
			finish();
			break;
		// Cases tv_105 to tv_118 return "163" to "176" in order; tv_110, five cases in, returns
		// "168".
		case R.id.tv_105:
			city_name = "长沙";
			city_id = "163";
			Intent intent105 = getIntent();
			Bundle bundle105 = intent105.getExtras();
			bundle105.putString("city_name", city_name);
			bundle105.putString("city_id", city_id);
			intent105.putExtras(bundle105);
			setResult(1001, intent105);
			finish();
			break;
		case R.id.tv_106:
			city_name = "湘潭";
			city_id = "164";
			Intent intent106 = getIntent();
			Bundle bundle106 = intent106.getExtras();
			bundle106.putString("city_name", city_name);
			bundle106.putString("city_id", city_id);
			intent106.putExtras(bundle106);
			setResult(1001, intent106);
			finish();
			break;
		case R.id.tv_107:
			city_name = "郴州";
			city_id = "165";
			Intent intent107 = getIntent();
			Bundle bundle107 = intent107.getExtras();
			bundle107.putString("city_name", city_name);
			bundle107.putString("city_id", city_id);
			intent107.putExtras(bundle107);
			setResult(1001, intent107);
			finish();
			break;
		case R.id.tv_108:
			city_name = "株洲";
			city_id = "166";
			Intent intent108 = getIntent();
			Bundle bundle108 = intent108.getExtras();
			bundle108.putString("city_name", city_name);
			bundle108.putString("city_id", city_id);
			intent108.putExtras(bundle108);
			setResult(1001, intent108);
			finish();
			break;
		case R.id.tv_109:
			city_name = "益阳";
			city_id = "167";
			Intent intent109 = getIntent();
			Bundle bundle109 = intent109.getExtras();
			bundle109.putString("city_name", city_name);
			bundle109.putString("city_id", city_id);
			intent109.putExtras(bundle109);
			setResult(1001, intent109);
			finish();
			break;
		case R.id.tv_110:
			city_name = "岳阳";
			city_id = "168";
			Intent intent110 = getIntent();
			Bundle bundle110 = intent110.getExtras();
			bundle110.putString("city_name", city_name);
			bundle110.putString("city_id", city_id);
			intent110.putExtras(bundle110);
			setResult(1001, intent110);
			finish();
			break;
		case R.id.tv_111:
			city_name = "娄底";
			city_id = "169";
			Intent intent111 = getIntent();
			Bundle bundle111 = intent111.getExtras();
			bundle111.putString("city_name", city_name);
			bundle111.putString("city_id", city_id);
			intent111.putExtras(bundle111);
			setResult(1001, intent111);
			finish();
			break;
		case R.id.tv_112:
			city_name = "常德";
			city_id = "170";
			Intent intent112 = getIntent();
			Bundle bundle112 = intent112.getExtras();
			bundle112.putString("city_name", city_name);
			bundle112.putString("city_id", city_id);
			intent112.putExtras(bundle112);
			setResult(1001, intent112);
			finish();
			break;
		case R.id.tv_113:
			city_name = "张家界";
			city_id = "171";
			Intent intent113 = getIntent();
			Bundle bundle113 = intent113.getExtras();
			bundle113.putString("city_name", city_name);
			bundle113.putString("city_id", city_id);
			intent113.putExtras(bundle113);
			setResult(1001, intent113);
			finish();
			break;
		case R.id.tv_114:
			city_name = "永州";
			city_id = "172";
			Intent intent114 = getIntent();
			Bundle bundle114 = intent114.getExtras();
			bundle114.putString("city_name", city_name);
			bundle114.putString("city_id", city_id);
			intent114.putExtras(bundle114);
			setResult(1001, intent114);
			finish();
			break;
		case R.id.tv_115:
			city_name = "怀化";
			city_id = "173";
			Intent intent115 = getIntent();
			Bundle bundle115 = intent115.getExtras();
			bundle115.putString("city_name", city_name);
			bundle115.putString("city_id", city_id);
			intent115.putExtras(bundle115);
			setResult(1001, intent115);
			finish();
			break;
		case R.id.tv_116:
			city_name = "衡阳";
			city_id = "174";
			Intent intent116 = getIntent();
			Bundle bundle116 = intent116.getExtras();
			bundle116.putString("city_name", city_name);
			bundle116.putString("city_id", city_id);
			intent116.putExtras(bundle116);
			setResult(1001, intent116);
			finish();
			break;
		case R.id.tv_117:
			city_name = "邵阳";
			city_id = "175";
			Intent intent117 = getIntent();
			Bundle bundle117 = intent117.getExtras();
			bundle117.putString("city_name", city_name);
			bundle117.putString("city_id", city_id);
			intent117.putExtras(bundle117);
			setResult(1001, intent117);
			finish();
			break;
		case R.id.tv_118:
			city_name = "湘西";
			city_id = "176";
			Intent intent118 = getIntent();
			Bundle bundle118 = intent118.getExtras();
			bundle118.putString("city_name", city_name);
			bundle118.putString("city_id", city_id);
			intent118.putExtras(bundle118);
			setResult(1001, intent118);
			finish();
			break;
		// Cases tv_119 to tv_128 return "177" to "186", continuing directly from the "176" of the
		// run above.
		case R.id.tv_119:
			city_name = "武汉";
			city_id = "177";
			Intent intent119 = getIntent();
			Bundle bundle119 = intent119.getExtras();
			bundle119.putString("city_name", city_name);
			bundle119.putString("city_id", city_id);
			intent119.putExtras(bundle119);
			setResult(1001, intent119);
			finish();
			break;
		case R.id.tv_120:
			city_name = "孝感";
			city_id = "178";
			Intent intent120 = getIntent();
			Bundle bundle120 = intent120.getExtras();
			bundle120.putString("city_name", city_name);
			bundle120.putString("city_id", city_id);
			intent120.putExtras(bundle120);
			setResult(1001, intent120);
			finish();
			break;
		case R.id.tv_121:
			city_name = "随州";
			city_id = "179";
			Intent intent121 = getIntent();
			Bundle bundle121 = intent121.getExtras();
			bundle121.putString("city_name", city_name);
			bundle121.putString("city_id", city_id);
			intent121.putExtras(bundle121);
			setResult(1001, intent121);
			finish();
			break;
		case R.id.tv_122:
			city_name = "荆门";
			city_id = "180";
			Intent intent122 = getIntent();
			Bundle bundle122 = intent122.getExtras();
			bundle122.putString("city_name", city_name);
			bundle122.putString("city_id", city_id);
			intent122.putExtras(bundle122);
			setResult(1001, intent122);
			finish();
			break;
		case R.id.tv_123:
			city_name = "鄂州";
			city_id = "181";
			Intent intent123 = getIntent();
			Bundle bundle123 = intent123.getExtras();
			bundle123.putString("city_name", city_name);
			bundle123.putString("city_id", city_id);
			intent123.putExtras(bundle123);
			setResult(1001, intent123);
			finish();
			break;
		case R.id.tv_124:
			city_name = "咸宁";
			city_id = "182";
			Intent intent124 = getIntent();
			Bundle bundle124 = intent124.getExtras();
			bundle124.putString("city_name", city_name);
			bundle124.putString("city_id", city_id);
			intent124.putExtras(bundle124);
			setResult(1001, intent124);
			finish();
			break;
		case R.id.tv_125:
			city_name = "襄阳";
			city_id = "183";
			Intent intent125 = getIntent();
			Bundle bundle125 = intent125.getExtras();
			bundle125.putString("city_name", city_name);
			bundle125.putString("city_id", city_id);
			intent125.putExtras(bundle125);
			setResult(1001, intent125);
			finish();
			break;
		case R.id.tv_126:
			city_name = "十堰";
			city_id = "184";
			Intent intent126 = getIntent();
			Bundle bundle126 = intent126.getExtras();
			bundle126.putString("city_name", city_name);
			bundle126.putString("city_id", city_id);
			intent126.putExtras(bundle126);
			setResult(1001, intent126);
			finish();
			break;
		case R.id.tv_127:
			city_name = "宜昌";
			city_id = "185";
			Intent intent127 = getIntent();
			Bundle bundle127 = intent127.getExtras();
			bundle127.putString("city_name", city_name);
			bundle127.putString("city_id", city_id);
			intent127.putExtras(bundle127);
			setResult(1001, intent127);
			finish();
			break;
		case R.id.tv_128:
			city_name = "荆州";
			city_id = "186";
			Intent intent128 = getIntent();
			Bundle bundle128 = intent128.getExtras();
			bundle128.putString("city_name", city_name);
			bundle128.putString("city_id", city_id);
			intent128.putExtras(bundle128);
			setResult(1001, intent128);
			finish();
			break;
		// tv_129 and tv_130 return "352" and "353". tv_131 and tv_132 follow with "355" and "356",
		// skipping "354", which tv_093 returns.
		case R.id.tv_129:
			city_name = "黄石";
			city_id = "352";
			Intent intent129 = getIntent();
			Bundle bundle129 = intent129.getExtras();
			bundle129.putString("city_name", city_name);
			bundle129.putString("city_id", city_id);
			intent129.putExtras(bundle129);
			setResult(1001, intent129);
			finish();
			break;
		case R.id.tv_130:
			city_name = "黄冈";
			city_id = "353";
			Intent intent130 = getIntent();
			Bundle bundle130 = intent130.getExtras();
			bundle130.putString("city_name", city_name);
			bundle130.putString("city_id", city_id);
			intent130.putExtras(bundle130);
			setResult(1001, intent130);
			finish();
			break;
		case R.id.tv_131:
			city_name = "恩施";
			city_id = "355";
			Intent intent131 = getIntent();
			Bundle bundle131 = intent131.getExtras();
			bundle131.putString("city_name", city_name);
			bundle131.putString("city_id", city_id);
			intent131.putExtras(bundle131);
			setResult(1001, intent131);
			finish();
			break;
		case R.id.tv_132:
			city_name = "天门";
			city_id = "356";
			Intent intent132 = getIntent();
			Bundle bundle132 = intent132.getExtras();
			bundle132.putString("city_name", city_name);
			bundle132.putString("city_id", city_id);
			intent132.putExtras(bundle132);
			setResult(1001, intent132);
			finish();
			break;
		// Cases tv_133 to tv_135 return "371" to "373".
		case R.id.tv_133:
			city_name = "仙桃";
			city_id = "371";
			Intent intent133 = getIntent();
			Bundle bundle133 = intent133.getExtras();
			bundle133.putString("city_name", city_name);
			bundle133.putString("city_id", city_id);
			intent133.putExtras(bundle133);
			setResult(1001, intent133);
			finish();
			break;
		case R.id.tv_134:
			city_name = "潜江";
			city_id = "372";
			Intent intent134 = getIntent();
			Bundle bundle134 = intent134.getExtras();
			bundle134.putString("city_name", city_name);
			bundle134.putString("city_id", city_id);
			intent134.putExtras(bundle134);
			setResult(1001, intent134);
			finish();
			break;
		case R.id.tv_135:
			city_name = "神农架";
			city_id = "373";
			Intent intent135 = getIntent();
			Bundle bundle135 = intent135.getExtras();
			bundle135.putString("city_name", city_name);
			bundle135.putString("city_id", city_id);
			intent135.putExtras(bundle135);
			setResult(1001, intent135);
			finish();
			break;
		// Cases tv_136 to tv_143 return "98" to "105" in order. The next case, tv_144, skips to
		// "107".
		case R.id.tv_136:
			city_name = "合肥";
			city_id = "98";
			Intent intent136 = getIntent();
			Bundle bundle136 = intent136.getExtras();
			bundle136.putString("city_name", city_name);
			bundle136.putString("city_id", city_id);
			intent136.putExtras(bundle136);
			setResult(1001, intent136);
			finish();
			break;
		case R.id.tv_137:
			city_name = "淮南";
			city_id = "99";
			Intent intent137 = getIntent();
			Bundle bundle137 = intent137.getExtras();
			bundle137.putString("city_name", city_name);
			bundle137.putString("city_id", city_id);
			intent137.putExtras(bundle137);
			setResult(1001, intent137);
			finish();
			break;
		case R.id.tv_138:
			city_name = "蚌埠";
			city_id = "100";
			Intent intent138 = getIntent();
			Bundle bundle138 = intent138.getExtras();
			bundle138.putString("city_name", city_name);
			bundle138.putString("city_id", city_id);
			intent138.putExtras(bundle138);
			setResult(1001, intent138);
			finish();
			break;
		case R.id.tv_139:
			city_name = "宿州";
			city_id = "101";
			Intent intent139 = getIntent();
			Bundle bundle139 = intent139.getExtras();
			bundle139.putString("city_name", city_name);
			bundle139.putString("city_id", city_id);
			intent139.putExtras(bundle139);
			setResult(1001, intent139);
			finish();
			break;
		case R.id.tv_140:
			city_name = "淮北";
			city_id = "102";
			Intent intent140 = getIntent();
			Bundle bundle140 = intent140.getExtras();
			bundle140.putString("city_name", city_name);
			bundle140.putString("city_id", city_id);
			intent140.putExtras(bundle140);
			setResult(1001, intent140);
			finish();
			break;
		case R.id.tv_141:
			city_name = "阜阳";
			city_id = "103";
			Intent intent141 = getIntent();
			Bundle bundle141 = intent141.getExtras();
			bundle141.putString("city_name", city_name);
			bundle141.putString("city_id", city_id);
			intent141.putExtras(bundle141);
			setResult(1001, intent141);
			finish();
			break;
		case R.id.tv_142:
			city_name = "亳州";
			city_id = "104";
			Intent intent142 = getIntent();
			Bundle bundle142 = intent142.getExtras();
			bundle142.putString("city_name", city_name);
			bundle142.putString("city_id", city_id);
			intent142.putExtras(bundle142);
			setResult(1001, intent142);
			finish();
			break;
		case R.id.tv_143:
			city_name = "六安";
			city_id = "105";
			Intent intent143 = getIntent();
			Bundle bundle143 = intent143.getExtras();
			bundle143.putString("city_name", city_name);
			bundle143.putString("city_id", city_id);
			intent143.putExtras(bundle143);
			setResult(1001, intent143);
			finish();
			break;
		// Cases tv_144 to tv_148 return "107" to "111". tv_149 then returns "114" and tv_150
		// returns "113", so the order of ids is not always ascending.
		case R.id.tv_144:
			city_name = "滁州";
			city_id = "107";
			Intent intent144 = getIntent();
			Bundle bundle144 = intent144.getExtras();
			bundle144.putString("city_name", city_name);
			bundle144.putString("city_id", city_id);
			intent144.putExtras(bundle144);
			setResult(1001, intent144);
			finish();
			break;
		case R.id.tv_145:
			city_name = "芜湖";
			city_id = "108";
			Intent intent145 = getIntent();
			Bundle bundle145 = intent145.getExtras();
			bundle145.putString("city_name", city_name);
			bundle145.putString("city_id", city_id);
			intent145.putExtras(bundle145);
			setResult(1001, intent145);
			finish();
			break;
		case R.id.tv_146:
			city_name = "宣城";
			city_id = "109";
			Intent intent146 = getIntent();
			Bundle bundle146 = intent146.getExtras();
			bundle146.putString("city_name", city_name);
			bundle146.putString("city_id", city_id);
			intent146.putExtras(bundle146);
			setResult(1001, intent146);
			finish();
			break;
		case R.id.tv_147:
			city_name = "黄山";
			city_id = "110";
			Intent intent147 = getIntent();
			Bundle bundle147 = intent147.getExtras();
			bundle147.putString("city_name", city_name);
			bundle147.putString("city_id", city_id);
			intent147.putExtras(bundle147);
			setResult(1001, intent147);
			finish();
			break;
		case R.id.tv_148:
			city_name = "马鞍山";
			city_id = "111";
			Intent intent148 = getIntent();
			Bundle bundle148 = intent148.getExtras();
			bundle148.putString("city_name", city_name);
			bundle148.putString("city_id", city_id);
			intent148.putExtras(bundle148);
			setResult(1001, intent148);
			finish();
			break;
		case R.id.tv_149:
			city_name = "铜陵";
			city_id = "114";
			Intent intent149 = getIntent();
			Bundle bundle149 = intent149.getExtras();
			bundle149.putString("city_name", city_name);
			bundle149.putString("city_id", city_id);
			intent149.putExtras(bundle149);
			setResult(1001, intent149);
			finish();
			break;
		case R.id.tv_150:
			city_name = "池州";
			city_id = "113";
			Intent intent150 = getIntent();
			Bundle bundle150 = intent150.getExtras();
			bundle150.putString("city_name", city_name);
			bundle150.putString("city_id", city_id);
			intent150.putExtras(bundle150);
			setResult(1001, intent150);
			finish();
			break;
		case R.id.tv_151:
			city_name = "安庆";
			city_id = "141";
			Intent intent151 = getIntent();
			Bundle bundle151 = intent151.getExtras();
			bundle151.putString("city_name", city_name);
			bundle151.putString("city_id", city_id);
			intent151.putExtras(bundle151);
			setResult(1001, intent151);
			finish();
			break;
		// Cases tv_152 to tv_163 return "50" to "61" in order; tv_157, five cases in, returns
		// "55".
		case R.id.tv_152:
			city_name = "沈阳";
			city_id = "50";
			Intent intent152 = getIntent();
			Bundle bundle152 = intent152.getExtras();
			bundle152.putString("city_name", city_name);
			bundle152.putString("city_id", city_id);
			intent152.putExtras(bundle152);
			setResult(1001, intent152);
			finish();
			break;
		case R.id.tv_153:
			city_name = "大连";
			city_id = "51";
			Intent intent153 = getIntent();
			Bundle bundle153 = intent153.getExtras();
			bundle153.putString("city_name", city_name);
			bundle153.putString("city_id", city_id);
			intent153.putExtras(bundle153);
			setResult(1001, intent153);
			finish();
			break;
		case R.id.tv_154:
			city_name = "铁岭";
			city_id = "52";
			Intent intent154 = getIntent();
			Bundle bundle154 = intent154.getExtras();
			bundle154.putString("city_name", city_name);
			bundle154.putString("city_id", city_id);
			intent154.putExtras(bundle154);
			setResult(1001, intent154);
			finish();
			break;
		case R.id.tv_155:
			city_name = "抚顺";
			city_id = "53";
			Intent intent155 = getIntent();
			Bundle bundle155 = intent155.getExtras();
			bundle155.putString("city_name", city_name);
			bundle155.putString("city_id", city_id);
			intent155.putExtras(bundle155);
			setResult(1001, intent155);
			finish();
			break;
		case R.id.tv_156:
			city_name = "鞍山";
			city_id = "54";
			Intent intent156 = getIntent();
			Bundle bundle156 = intent156.getExtras();
			bundle156.putString("city_name", city_name);
			bundle156.putString("city_id", city_id);
			intent156.putExtras(bundle156);
			setResult(1001, intent156);
			finish();
			break;
		case R.id.tv_157:
			city_name = "营口";
			city_id = "55";
			Intent intent157 = getIntent();
			Bundle bundle157 = intent157.getExtras();
			bundle157.putString("city_name", city_name);
			bundle157.putString("city_id", city_id);
			intent157.putExtras(bundle157);
			setResult(1001, intent157);
			finish();
			break;
		case R.id.tv_158:
			city_name = "辽阳";
			city_id = "56";
			Intent intent158 = getIntent();
			Bundle bundle158 = intent158.getExtras();
			bundle158.putString("city_name", city_name);
			bundle158.putString("city_id", city_id);
			intent158.putExtras(bundle158);
			setResult(1001, intent158);
			finish();
			break;
		case R.id.tv_159:
			city_name = "本溪";
			city_id = "57";
			Intent intent159 = getIntent();
			Bundle bundle159 = intent159.getExtras();
			bundle159.putString("city_name", city_name);
			bundle159.putString("city_id", city_id);
			intent159.putExtras(bundle159);
			setResult(1001, intent159);
			finish();
			break;
		case R.id.tv_160:
			city_name = "丹东";
			city_id = "58";
			Intent intent160 = getIntent();
			Bundle bundle160 = intent160.getExtras();
			bundle160.putString("city_name", city_name);
			bundle160.putString("city_id", city_id);
			intent160.putExtras(bundle160);
			setResult(1001, intent160);
			finish();
			break;
		case R.id.tv_161:
			city_name = "锦州";
			city_id = "59";
			Intent intent161 = getIntent();
			Bundle bundle161 = intent161.getExtras();
			bundle161.putString("city_name", city_name);
			bundle161.putString("city_id", city_id);
			intent161.putExtras(bundle161);
			setResult(1001, intent161);
			finish();
			break;
		case R.id.tv_162:
			city_name = "朝阳";
			city_id = "60";
			Intent intent162 = getIntent();
			Bundle bundle162 = intent162.getExtras();
			bundle162.putString("city_name", city_name);
			bundle162.putString("city_id", city_id);
			intent162.putExtras(bundle162);
			setResult(1001, intent162);
			finish();
			break;
		case R.id.tv_163:
			city_name = "盘锦";
			city_id = "61";
			Intent intent163 = getIntent();
			Bundle bundle163 = intent163.getExtras();
			bundle163.putString("city_name", city_name);
			bundle163.putString("city_id", city_id);
			intent163.putExtras(bundle163);
			setResult(1001, intent163);
			finish();
			break;
		// tv_164 and tv_165 return "374" and "375", away from the run above.
		case R.id.tv_164:
			city_name = "阜新";
			city_id = "374";
			Intent intent164 = getIntent();
			Bundle bundle164 = intent164.getExtras();
			bundle164.putString("city_name", city_name);
			bundle164.putString("city_id", city_id);
			intent164.putExtras(bundle164);
			setResult(1001, intent164);
			finish();
			break;
		case R.id.tv_165:
			city_name = "葫芦岛";
			city_id = "375";
			Intent intent165 = getIntent();
			Bundle bundle165 = intent165.getExtras();
			bundle165.putString("city_name", city_name);
			bundle165.putString("city_id", city_id);
			intent165.putExtras(bundle165);
			setResult(1001, intent165);
			finish();
			break;
		// Cases tv_166 to tv_177 return "275" to "286" in order. Worked example: tv_171 is five
		// cases in and returns "280".
		case R.id.tv_166:
			city_name = "兰州";
			city_id = "275";
			Intent intent166 = getIntent();
			Bundle bundle166 = intent166.getExtras();
			bundle166.putString("city_name", city_name);
			bundle166.putString("city_id", city_id);
			intent166.putExtras(bundle166);
			setResult(1001, intent166);
			finish();
			break;
		case R.id.tv_167:
			city_name = "白银";
			city_id = "276";
			Intent intent167 = getIntent();
			Bundle bundle167 = intent167.getExtras();
			bundle167.putString("city_name", city_name);
			bundle167.putString("city_id", city_id);
			intent167.putExtras(bundle167);
			setResult(1001, intent167);
			finish();
			break;
		case R.id.tv_168:
			city_name = "定西";
			city_id = "277";
			Intent intent168 = getIntent();
			Bundle bundle168 = intent168.getExtras();
			bundle168.putString("city_name", city_name);
			bundle168.putString("city_id", city_id);
			intent168.putExtras(bundle168);
			setResult(1001, intent168);
			finish();
			break;
		case R.id.tv_169:
			city_name = "武威";
			city_id = "278";
			Intent intent169 = getIntent();
			Bundle bundle169 = intent169.getExtras();
			bundle169.putString("city_name", city_name);
			bundle169.putString("city_id", city_id);
			intent169.putExtras(bundle169);
			setResult(1001, intent169);
			finish();
			break;
		case R.id.tv_170:
			city_name = "张掖";
			city_id = "279";
			Intent intent170 = getIntent();
			Bundle bundle170 = intent170.getExtras();
			bundle170.putString("city_name", city_name);
			bundle170.putString("city_id", city_id);
			intent170.putExtras(bundle170);
			setResult(1001, intent170);
			finish();
			break;
		case R.id.tv_171:
			city_name = "酒泉";
			city_id = "280";
			Intent intent171 = getIntent();
			Bundle bundle171 = intent171.getExtras();
			bundle171.putString("city_name", city_name);
			bundle171.putString("city_id", city_id);
			intent171.putExtras(bundle171);
			setResult(1001, intent171);
			finish();
			break;
		case R.id.tv_172:
			city_name = "嘉峪关";
			city_id = "281";
			Intent intent172 = getIntent();
			Bundle bundle172 = intent172.getExtras();
			bundle172.putString("city_name", city_name);
			bundle172.putString("city_id", city_id);
			intent172.putExtras(bundle172);
			setResult(1001, intent172);
			finish();
			break;
		case R.id.tv_173:
			city_name = "庆阳";
			city_id = "282";
			Intent intent173 = getIntent();
			Bundle bundle173 = intent173.getExtras();
			bundle173.putString("city_name", city_name);
			bundle173.putString("city_id", city_id);
			intent173.putExtras(bundle173);
			setResult(1001, intent173);
			finish();
			break;
		case R.id.tv_174:
			city_name = "金昌";
			city_id = "283";
			Intent intent174 = getIntent();
			Bundle bundle174 = intent174.getExtras();
			bundle174.putString("city_name", city_name);
			bundle174.putString("city_id", city_id);
			intent174.putExtras(bundle174);
			setResult(1001, intent174);
			finish();
			break;
		case R.id.tv_175:
			city_name = "天水";
			city_id = "284";
			Intent intent175 = getIntent();
			Bundle bundle175 = intent175.getExtras();
			bundle175.putString("city_name", city_name);
			bundle175.putString("city_id", city_id);
			intent175.putExtras(bundle175);
			setResult(1001, intent175);
			finish();
			break;
		case R.id.tv_176:
			city_name = "平凉";
			city_id = "285";
			Intent intent176 = getIntent();
			Bundle bundle176 = intent176.getExtras();
			bundle176.putString("city_name", city_name);
			bundle176.putString("city_id", city_id);
			intent176.putExtras(bundle176);
			setResult(1001, intent176);
			finish();
			break;
		case R.id.tv_177:
			city_name = "陇南";
			city_id = "286";
			Intent intent177 = getIntent();
			Bundle bundle177 = intent177.getExtras();
			bundle177.putString("city_name", city_name);
			bundle177.putString("city_id", city_id);
			intent177.putExtras(bundle177);
			setResult(1001, intent177);
			finish();
			break;
		// tv_178 and tv_179 return "336" and "337".
		case R.id.tv_178:
			city_name = "临夏";
			city_id = "336";
			Intent intent178 = getIntent();
			Bundle bundle178 = intent178.getExtras();
			bundle178.putString("city_name", city_name);
			bundle178.putString("city_id", city_id);
			intent178.putExtras(bundle178);
			setResult(1001, intent178);
			finish();
			break;
		case R.id.tv_179:
			city_name = "甘南";
			city_id = "337";
			Intent intent179 = getIntent();
			Bundle bundle179 = intent179.getExtras();
			bundle179.putString("city_name", city_name);
			bundle179.putString("city_id", city_id);
			intent179.putExtras(bundle179);
			setResult(1001, intent179);
			finish();
			break;
		// Cases tv_180 to tv_191 return "225" to "236", one higher per case; tv_188, eight cases
		// in, returns "233".
		case R.id.tv_180:
			city_name = "南宁";
			city_id = "225";
			Intent intent180 = getIntent();
			Bundle bundle180 = intent180.getExtras();
			bundle180.putString("city_name", city_name);
			bundle180.putString("city_id", city_id);
			intent180.putExtras(bundle180);
			setResult(1001, intent180);
			finish();
			break;
		case R.id.tv_181:
			city_name = "柳州";
			city_id = "226";
			Intent intent181 = getIntent();
			Bundle bundle181 = intent181.getExtras();
			bundle181.putString("city_name", city_name);
			bundle181.putString("city_id", city_id);
			intent181.putExtras(bundle181);
			setResult(1001, intent181);
			finish();
			break;
		case R.id.tv_182:
			city_name = "桂林";
			city_id = "227";
			Intent intent182 = getIntent();
			Bundle bundle182 = intent182.getExtras();
			bundle182.putString("city_name", city_name);
			bundle182.putString("city_id", city_id);
			intent182.putExtras(bundle182);
			setResult(1001, intent182);
			finish();
			break;
		case R.id.tv_183:
			city_name = "梧州";
			city_id = "228";
			Intent intent183 = getIntent();
			Bundle bundle183 = intent183.getExtras();
			bundle183.putString("city_name", city_name);
			bundle183.putString("city_id", city_id);
			intent183.putExtras(bundle183);
			setResult(1001, intent183);
			finish();
			break;
		case R.id.tv_184:
			city_name = "玉林";
			city_id = "229";
			Intent intent184 = getIntent();
			Bundle bundle184 = intent184.getExtras();
			bundle184.putString("city_name", city_name);
			bundle184.putString("city_id", city_id);
			intent184.putExtras(bundle184);
			setResult(1001, intent184);
			finish();
			break;
		case R.id.tv_185:
			city_name = "百色";
			city_id = "230";
			Intent intent185 = getIntent();
			Bundle bundle185 = intent185.getExtras();
			bundle185.putString("city_name", city_name);
			bundle185.putString("city_id", city_id);
			intent185.putExtras(bundle185);
			setResult(1001, intent185);
			finish();
			break;
		case R.id.tv_186:
			city_name = "钦州";
			city_id = "231";
			Intent intent186 = getIntent();
			Bundle bundle186 = intent186.getExtras();
			bundle186.putString("city_name", city_name);
			bundle186.putString("city_id", city_id);
			intent186.putExtras(bundle186);
			setResult(1001, intent186);
			finish();
			break;
		case R.id.tv_187:
			city_name = "河池";
			city_id = "232";
			Intent intent187 = getIntent();
			Bundle bundle187 = intent187.getExtras();
			bundle187.putString("city_name", city_name);
			bundle187.putString("city_id", city_id);
			intent187.putExtras(bundle187);
			setResult(1001, intent187);
			finish();
			break;
		case R.id.tv_188:
			city_name = "北海";
			city_id = "233";
			Intent intent188 = getIntent();
			Bundle bundle188 = intent188.getExtras();
			bundle188.putString("city_name", city_name);
			bundle188.putString("city_id", city_id);
			intent188.putExtras(bundle188);
			setResult(1001, intent188);
			finish();
			break;
		case R.id.tv_189:
			city_name = "崇左";
			city_id = "234";
			Intent intent189 = getIntent();
			Bundle bundle189 = intent189.getExtras();
			bundle189.putString("city_name", city_name);
			bundle189.putString("city_id", city_id);
			intent189.putExtras(bundle189);
			setResult(1001, intent189);
			finish();
			break;
		case R.id.tv_190:
			city_name = "来宾";
			city_id = "235";
			Intent intent190 = getIntent();
			Bundle bundle190 = intent190.getExtras();
			bundle190.putString("city_name", city_name);
			bundle190.putString("city_id", city_id);
			intent190.putExtras(bundle190);
			setResult(1001, intent190);
			finish();
			break;
		case R.id.tv_191:
			city_name = "贵港";
			city_id = "236";
			Intent intent191 = getIntent();
			Bundle bundle191 = intent191.getExtras();
			bundle191.putString("city_name", city_name);
			bundle191.putString("city_id", city_id);
			intent191.putExtras(bundle191);
			setResult(1001, intent191);
			finish();
			break;
		// tv_192 and tv_193 return "365" and "366".
		case R.id.tv_192:
			city_name = "防城港";
			city_id = "365";
			Intent intent192 = getIntent();
			Bundle bundle192 = intent192.getExtras();
			bundle192.putString("city_name", city_name);
			bundle192.putString("city_id", city_id);
			intent192.putExtras(bundle192);
			setResult(1001, intent192);
			finish();
			break;
		case R.id.tv_193:
			city_name = "贺州";
			city_id = "366";
			Intent intent193 = getIntent();
			Bundle bundle193 = intent193.getExtras();
			bundle193.putString("city_name", city_name);
			bundle193.putString("city_id", city_id);
			intent193.putExtras(bundle193);
			setResult(1001, intent193);
			finish();
			break;
		// Cases tv_194 to tv_196 return "222" to "224".
		case R.id.tv_194:
			city_name = "海口";
			city_id = "222";
			Intent intent194 = getIntent();
			Bundle bundle194 = intent194.getExtras();
			bundle194.putString("city_name", city_name);
			bundle194.putString("city_id", city_id);
			intent194.putExtras(bundle194);
			setResult(1001, intent194);
			finish();
			break;
		case R.id.tv_195:
			city_name = "三亚";
			city_id = "223";
			Intent intent195 = getIntent();
			Bundle bundle195 = intent195.getExtras();
			bundle195.putString("city_name", city_name);
			bundle195.putString("city_id", city_id);
			intent195.putExtras(bundle195);
			setResult(1001, intent195);
			finish();
			break;
		case R.id.tv_196:
			city_name = "三沙";
			city_id = "224";
			Intent intent196 = getIntent();
			Bundle bundle196 = intent196.getExtras();
			bundle196.putString("city_name", city_name);
			bundle196.putString("city_id", city_id);
			intent196.putExtras(bundle196);
			setResult(1001, intent196);
			finish();
			break;
		// Cases tv_197 to tv_207 return "338" to "348" in order. tv_208 and tv_209 then return
		// "350" and "351", skipping "349", which tv_043 returns.
		case R.id.tv_197:
			city_name = "定安";
			city_id = "338";
			Intent intent197 = getIntent();
			Bundle bundle197 = intent197.getExtras();
			bundle197.putString("city_name", city_name);
			bundle197.putString("city_id", city_id);
			intent197.putExtras(bundle197);
			setResult(1001, intent197);
			finish();
			break;
		case R.id.tv_198:
			city_name = "屯昌";
			city_id = "339";
			Intent intent198 = getIntent();
			Bundle bundle198 = intent198.getExtras();
			bundle198.putString("city_name", city_name);
			bundle198.putString("city_id", city_id);
			intent198.putExtras(bundle198);
			setResult(1001, intent198);
			finish();
			break;
		case R.id.tv_199:
			city_name = "澄迈";
			city_id = "340";
			Intent intent199 = getIntent();
			Bundle bundle199 = intent199.getExtras();
			bundle199.putString("city_name", city_name);
			bundle199.putString("city_id", city_id);
			intent199.putExtras(bundle199);
			setResult(1001, intent199);
			finish();
			break;
		case R.id.tv_200:
			city_name = "临高";
			city_id = "341";
			Intent intent200 = getIntent();
			Bundle bundle200 = intent200.getExtras();
			bundle200.putString("city_name", city_name);
			bundle200.putString("city_id", city_id);
			intent200.putExtras(bundle200);
			setResult(1001, intent200);
			finish();
			break;
		case R.id.tv_201:
			city_name = "文昌";
			city_id = "342";
			Intent intent201 = getIntent();
			Bundle bundle201 = intent201.getExtras();
			bundle201.putString("city_name", city_name);
			bundle201.putString("city_id", city_id);
			intent201.putExtras(bundle201);
			setResult(1001, intent201);
			finish();
			break;
		case R.id.tv_202:
			city_name = "万宁";
			city_id = "343";
			Intent intent202 = getIntent();
			Bundle bundle202 = intent202.getExtras();
			bundle202.putString("city_name", city_name);
			bundle202.putString("city_id", city_id);
			intent202.putExtras(bundle202);
			setResult(1001, intent202);
			finish();
			break;
		case R.id.tv_203:
			city_name = "东方";
			city_id = "344";
			Intent intent203 = getIntent();
			Bundle bundle203 = intent203.getExtras();
			bundle203.putString("city_name", city_name);
			bundle203.putString("city_id", city_id);
			intent203.putExtras(bundle203);
			setResult(1001, intent203);
			finish();
			break;
		case R.id.tv_204:
			city_name = "儋州";
			city_id = "345";
			Intent intent204 = getIntent();
			Bundle bundle204 = intent204.getExtras();
			bundle204.putString("city_name", city_name);
			bundle204.putString("city_id", city_id);
			intent204.putExtras(bundle204);
			setResult(1001, intent204);
			finish();
			break;
		case R.id.tv_205:
			city_name = "琼海";
			city_id = "346";
			Intent intent205 = getIntent();
			Bundle bundle205 = intent205.getExtras();
			bundle205.putString("city_name", city_name);
			bundle205.putString("city_id", city_id);
			intent205.putExtras(bundle205);
			setResult(1001, intent205);
			finish();
			break;
		case R.id.tv_206:
			city_name = "琼中";
			city_id = "347";
			Intent intent206 = getIntent();
			Bundle bundle206 = intent206.getExtras();
			bundle206.putString("city_name", city_name);
			bundle206.putString("city_id", city_id);
			intent206.putExtras(bundle206);
			setResult(1001, intent206);
			finish();
			break;
		case R.id.tv_207:
			city_name = "保亭";
			city_id = "348";
			Intent intent207 = getIntent();
			Bundle bundle207 = intent207.getExtras();
			bundle207.putString("city_name", city_name);
			bundle207.putString("city_id", city_id);
			intent207.putExtras(bundle207);
			setResult(1001, intent207);
			finish();
			break;
		// Worked example of the result: the caller's Intent now holds city_name 陵水 and city_id
		// "350", alongside any latt, lngt and other extras it was launched with.
		case R.id.tv_208:
			city_name = "陵水";
			city_id = "350";
			Intent intent208 = getIntent();
			Bundle bundle208 = intent208.getExtras();
			bundle208.putString("city_name", city_name);
			bundle208.putString("city_id", city_id);
			intent208.putExtras(bundle208);
			setResult(1001, intent208);
			finish();
			break;
		case R.id.tv_209:
			city_name = "白沙";
			city_id = "351";
			Intent intent209 = getIntent();
			Bundle bundle209 = intent209.getExtras();
			bundle209.putString("city_name", city_name);
			bundle209.putString("city_id", city_id);
			intent209.putExtras(bundle209);
			setResult(1001, intent209);
			finish();
			break;
		// Cases tv_210 to tv_212 return "367" to "369".
		case R.id.tv_210:
			city_name = "昌江";
			city_id = "367";
			Intent intent210 = getIntent();
			Bundle bundle210 = intent210.getExtras();
			bundle210.putString("city_name", city_name);
			bundle210.putString("city_id", city_id);
			intent210.putExtras(bundle210);
			setResult(1001, intent210);
			finish();
			break;
		case R.id.tv_211:
			city_name = "乐东";
			city_id = "368";
			Intent intent211 = getIntent();
			Bundle bundle211 = intent211.getExtras();
			bundle211.putString("city_name", city_name);
			bundle211.putString("city_id", city_id);
			intent211.putExtras(bundle211);
			setResult(1001, intent211);
			finish();
			break;
		case R.id.tv_212:
			city_name = "五指山";
			city_id = "369";
			Intent intent212 = getIntent();
			Bundle bundle212 = intent212.getExtras();
			bundle212.putString("city_name", city_name);
			bundle212.putString("city_id", city_id);
			intent212.putExtras(bundle212);
			setResult(1001, intent212);
			finish();
			break;
		// Cases tv_213 to tv_221 return "71" to "79". The next case resumes at "81", because "80"
		// belongs to tv_059.
		case R.id.tv_213:
			city_name = "哈尔滨";
			city_id = "71";
			Intent intent213 = getIntent();
			Bundle bundle213 = intent213.getExtras();
			bundle213.putString("city_name", city_name);
			bundle213.putString("city_id", city_id);
			intent213.putExtras(bundle213);
			setResult(1001, intent213);
			finish();
			break;
		case R.id.tv_214:
			city_name = "齐齐哈尔";
			city_id = "72";
			Intent intent214 = getIntent();
			Bundle bundle214 = intent214.getExtras();
			bundle214.putString("city_name", city_name);
			bundle214.putString("city_id", city_id);
			intent214.putExtras(bundle214);
			setResult(1001, intent214);
			finish();
			break;
		case R.id.tv_215:
			city_name = "牡丹江";
			city_id = "73";
			Intent intent215 = getIntent();
			Bundle bundle215 = intent215.getExtras();
			bundle215.putString("city_name", city_name);
			bundle215.putString("city_id", city_id);
			intent215.putExtras(bundle215);
			setResult(1001, intent215);
			finish();
			break;
		case R.id.tv_216:
			city_name = "伊春";
			city_id = "74";
			Intent intent216 = getIntent();
			Bundle bundle216 = intent216.getExtras();
			bundle216.putString("city_name", city_name);
			bundle216.putString("city_id", city_id);
			intent216.putExtras(bundle216);
			setResult(1001, intent216);
			finish();
			break;
		case R.id.tv_217:
			city_name = "佳木斯";
			city_id = "75";
			Intent intent217 = getIntent();
			Bundle bundle217 = intent217.getExtras();
			bundle217.putString("city_name", city_name);
			bundle217.putString("city_id", city_id);
			intent217.putExtras(bundle217);
			setResult(1001, intent217);
			finish();
			break;
		case R.id.tv_218:
			city_name = "绥化";
			city_id = "76";
			Intent intent218 = getIntent();
			Bundle bundle218 = intent218.getExtras();
			bundle218.putString("city_name", city_name);
			bundle218.putString("city_id", city_id);
			intent218.putExtras(bundle218);
			setResult(1001, intent218);
			finish();
			break;
		case R.id.tv_219:
			city_name = "鹤岗";
			city_id = "77";
			Intent intent219 = getIntent();
			Bundle bundle219 = intent219.getExtras();
			bundle219.putString("city_name", city_name);
			bundle219.putString("city_id", city_id);
			intent219.putExtras(bundle219);
			setResult(1001, intent219);
			finish();
			break;
		case R.id.tv_220:
			city_name = "七台河";
			city_id = "78";
			Intent intent220 = getIntent();
			Bundle bundle220 = intent220.getExtras();
			bundle220.putString("city_name", city_name);
			bundle220.putString("city_id", city_id);
			intent220.putExtras(bundle220);
			setResult(1001, intent220);
			finish();
			break;
		case R.id.tv_221:
			city_name = "黑河";
			city_id = "79";
			Intent intent221 = getIntent();
			Bundle bundle221 = intent221.getExtras();
			bundle221.putString("city_name", city_name);
			bundle221.putString("city_id", city_id);
			intent221.putExtras(bundle221);
			setResult(1001, intent221);
			finish();
			break;
		// Cases tv_222 to tv_225 return "81" to "84".
		case R.id.tv_222:
			city_name = "鸡西";
			city_id = "81";
			Intent intent222 = getIntent();
			Bundle bundle222 = intent222.getExtras();
			bundle222.putString("city_name", city_name);
			bundle222.putString("city_id", city_id);
			intent222.putExtras(bundle222);
			setResult(1001, intent222);
			finish();
			break;
		case R.id.tv_223:
			city_name = "双鸭山";
			city_id = "82";
			Intent intent223 = getIntent();
			Bundle bundle223 = intent223.getExtras();
			bundle223.putString("city_name", city_name);
			bundle223.putString("city_id", city_id);
			intent223.putExtras(bundle223);
			setResult(1001, intent223);
			finish();
			break;
		case R.id.tv_224:
			city_name = "大庆";
			city_id = "83";
			Intent intent224 = getIntent();
			Bundle bundle224 = intent224.getExtras();
			bundle224.putString("city_name", city_name);
			bundle224.putString("city_id", city_id);
			intent224.putExtras(bundle224);
			setResult(1001, intent224);
			finish();
			break;
		case R.id.tv_225:
			city_name = "大兴安岭";
			city_id = "84";
			Intent intent225 = getIntent();
			Bundle bundle225 = intent225.getExtras();
			bundle225.putString("city_name", city_name);
			bundle225.putString("city_id", city_id);
			intent225.putExtras(bundle225);
			setResult(1001, intent225);
			finish();
			break;
		// Cases tv_226 to tv_234 return "62" to "70" in order; tv_230, four cases in, returns
		// "66".
		case R.id.tv_226:
			city_name = "长春";
			city_id = "62";
			Intent intent226 = getIntent();
			Bundle bundle226 = intent226.getExtras();
			bundle226.putString("city_name", city_name);
			bundle226.putString("city_id", city_id);
			intent226.putExtras(bundle226);
			setResult(1001, intent226);
			finish();
			break;
		case R.id.tv_227:
			city_name = "吉林";
			city_id = "63";
			Intent intent227 = getIntent();
			Bundle bundle227 = intent227.getExtras();
			bundle227.putString("city_name", city_name);
			bundle227.putString("city_id", city_id);
			intent227.putExtras(bundle227);
			setResult(1001, intent227);
			finish();
			break;
		case R.id.tv_228:
			city_name = "延边";
			city_id = "64";
			Intent intent228 = getIntent();
			Bundle bundle228 = intent228.getExtras();
			bundle228.putString("city_name", city_name);
			bundle228.putString("city_id", city_id);
			intent228.putExtras(bundle228);
			setResult(1001, intent228);
			finish();
			break;
		case R.id.tv_229:
			city_name = "四平";
			city_id = "65";
			Intent intent229 = getIntent();
			Bundle bundle229 = intent229.getExtras();
			bundle229.putString("city_name", city_name);
			bundle229.putString("city_id", city_id);
			intent229.putExtras(bundle229);
			setResult(1001, intent229);
			finish();
			break;
		case R.id.tv_230:
			city_name = "通化";
			city_id = "66";
			Intent intent230 = getIntent();
			Bundle bundle230 = intent230.getExtras();
			bundle230.putString("city_name", city_name);
			bundle230.putString("city_id", city_id);
			intent230.putExtras(bundle230);
			setResult(1001, intent230);
			finish();
			break;
		case R.id.tv_231:
			city_name = "白城";
			city_id = "67";
			Intent intent231 = getIntent();
			Bundle bundle231 = intent231.getExtras();
			bundle231.putString("city_name", city_name);
			bundle231.putString("city_id", city_id);
			intent231.putExtras(bundle231);
			setResult(1001, intent231);
			finish();
			break;
		case R.id.tv_232:
			city_name = "辽源";
			city_id = "68";
			Intent intent232 = getIntent();
			Bundle bundle232 = intent232.getExtras();
			bundle232.putString("city_name", city_name);
			bundle232.putString("city_id", city_id);
			intent232.putExtras(bundle232);
			setResult(1001, intent232);
			finish();
			break;
		case R.id.tv_233:
			city_name = "松原";
			city_id = "69";
			Intent intent233 = getIntent();
			Bundle bundle233 = intent233.getExtras();
			bundle233.putString("city_name", city_name);
			bundle233.putString("city_id", city_id);
			intent233.putExtras(bundle233);
			setResult(1001, intent233);
			finish();
			break;
		case R.id.tv_234:
			city_name = "白山";
			city_id = "70";
			Intent intent234 = getIntent();
			Bundle bundle234 = intent234.getExtras();
			bundle234.putString("city_name", city_name);
			bundle234.putString("city_id", city_id);
			intent234.putExtras(bundle234);
			setResult(1001, intent234);
			finish();
			break;
		// Cases tv_235 to tv_245 return "144" to "154", one higher per case; tv_240, five cases
		// in, returns "149".
		case R.id.tv_235:
			city_name = "南昌";
			city_id = "144";
			Intent intent235 = getIntent();
			Bundle bundle235 = intent235.getExtras();
			bundle235.putString("city_name", city_name);
			bundle235.putString("city_id", city_id);
			intent235.putExtras(bundle235);
			setResult(1001, intent235);
			finish();
			break;
		case R.id.tv_236:
			city_name = "九江";
			city_id = "145";
			Intent intent236 = getIntent();
			Bundle bundle236 = intent236.getExtras();
			bundle236.putString("city_name", city_name);
			bundle236.putString("city_id", city_id);
			intent236.putExtras(bundle236);
			setResult(1001, intent236);
			finish();
			break;
		case R.id.tv_237:
			city_name = "景德镇";
			city_id = "146";
			Intent intent237 = getIntent();
			Bundle bundle237 = intent237.getExtras();
			bundle237.putString("city_name", city_name);
			bundle237.putString("city_id", city_id);
			intent237.putExtras(bundle237);
			setResult(1001, intent237);
			finish();
			break;
		case R.id.tv_238:
			city_name = "上饶";
			city_id = "147";
			Intent intent238 = getIntent();
			Bundle bundle238 = intent238.getExtras();
			bundle238.putString("city_name", city_name);
			bundle238.putString("city_id", city_id);
			intent238.putExtras(bundle238);
			setResult(1001, intent238);
			finish();
			break;
		case R.id.tv_239:
			city_name = "鹰潭";
			city_id = "148";
			Intent intent239 = getIntent();
			Bundle bundle239 = intent239.getExtras();
			bundle239.putString("city_name", city_name);
			bundle239.putString("city_id", city_id);
			intent239.putExtras(bundle239);
			setResult(1001, intent239);
			finish();
			break;
		case R.id.tv_240:
			city_name = "宜春";
			city_id = "149";
			Intent intent240 = getIntent();
			Bundle bundle240 = intent240.getExtras();
			bundle240.putString("city_name", city_name);
			bundle240.putString("city_id", city_id);
			intent240.putExtras(bundle240);
			setResult(1001, intent240);
			finish();
			break;
		case R.id.tv_241:
			city_name = "新余";
			city_id = "150";
			Intent intent241 = getIntent();
			Bundle bundle241 = intent241.getExtras();
			bundle241.putString("city_name", city_name);
			bundle241.putString("city_id", city_id);
			intent241.putExtras(bundle241);
			setResult(1001, intent241);
			finish();
			break;
		case R.id.tv_242:
			city_name = "萍乡";
			city_id = "151";
			Intent intent242 = getIntent();
			Bundle bundle242 = intent242.getExtras();
			bundle242.putString("city_name", city_name);
			bundle242.putString("city_id", city_id);
			intent242.putExtras(bundle242);
			setResult(1001, intent242);
			finish();
			break;
		case R.id.tv_243:
			city_name = "赣州";
			city_id = "152";
			Intent intent243 = getIntent();
			Bundle bundle243 = intent243.getExtras();
			bundle243.putString("city_name", city_name);
			bundle243.putString("city_id", city_id);
			intent243.putExtras(bundle243);
			setResult(1001, intent243);
			finish();
			break;
		case R.id.tv_244:
			city_name = "吉安";
			city_id = "153";
			Intent intent244 = getIntent();
			Bundle bundle244 = intent244.getExtras();
			bundle244.putString("city_name", city_name);
			bundle244.putString("city_id", city_id);
			intent244.putExtras(bundle244);
			setResult(1001, intent244);
			finish();
			break;
		case R.id.tv_245:
			city_name = "抚州";
			city_id = "154";
			Intent intent245 = getIntent();
			Bundle bundle245 = intent245.getExtras();
			bundle245.putString("city_name", city_name);
			bundle245.putString("city_id", city_id);
			intent245.putExtras(bundle245);
			setResult(1001, intent245);
			finish();
			break;
			
		// Cases tv_246 to tv_255 return "321" to "330" in order.
		case R.id.tv_246:
			city_name = "太原";
			city_id = "321";
			Intent intent246 = getIntent();
			Bundle bundle246 = intent246.getExtras();
			bundle246.putString("city_name", city_name);
			bundle246.putString("city_id", city_id);
			intent246.putExtras(bundle246);
			setResult(1001, intent246);
			finish();
			break;
		case R.id.tv_247:
			city_name = "晋中";
			city_id = "322";
			Intent intent247 = getIntent();
			Bundle bundle247 = intent247.getExtras();
			bundle247.putString("city_name", city_name);
			bundle247.putString("city_id", city_id);
			intent247.putExtras(bundle247);
			setResult(1001, intent247);
			finish();
			break;
		case R.id.tv_248:
			city_name = "吕梁";
			city_id = "323";
			Intent intent248 = getIntent();
			Bundle bundle248 = intent248.getExtras();
			bundle248.putString("city_name", city_name);
			bundle248.putString("city_id", city_id);
			intent248.putExtras(bundle248);
			setResult(1001, intent248);
			finish();
			break;
		case R.id.tv_249:
			city_name = "大同";
			city_id = "324";
			Intent intent249 = getIntent();
			Bundle bundle249 = intent249.getExtras();
			bundle249.putString("city_name", city_name);
			bundle249.putString("city_id", city_id);
			intent249.putExtras(bundle249);
			setResult(1001, intent249);
			finish();
			break;
		case R.id.tv_250:
			city_name = "临汾";
			city_id = "325";
			Intent intent250 = getIntent();
			Bundle bundle250 = intent250.getExtras();
			bundle250.putString("city_name", city_name);
			bundle250.putString("city_id", city_id);
			intent250.putExtras(bundle250);
			setResult(1001, intent250);
			finish();
			break;
		case R.id.tv_251:
			city_name = "忻州";
			city_id = "326";
			Intent intent251 = getIntent();
			Bundle bundle251 = intent251.getExtras();
			bundle251.putString("city_name", city_name);
			bundle251.putString("city_id", city_id);
			intent251.putExtras(bundle251);
			setResult(1001, intent251);
			finish();
			break;
		case R.id.tv_252:
			city_name = "运城";
			city_id = "327";
			Intent intent252 = getIntent();
			Bundle bundle252 = intent252.getExtras();
			bundle252.putString("city_name", city_name);
			bundle252.putString("city_id", city_id);
			intent252.putExtras(bundle252);
			setResult(1001, intent252);
			finish();
			break;
		case R.id.tv_253:
			city_name = "阳泉";
			city_id = "328";
			Intent intent253 = getIntent();
			Bundle bundle253 = intent253.getExtras();
			bundle253.putString("city_name", city_name);
			bundle253.putString("city_id", city_id);
			intent253.putExtras(bundle253);
			setResult(1001, intent253);
			finish();
			break;
		case R.id.tv_254:
			city_name = "长治";
			city_id = "329";
			Intent intent254 = getIntent();
			Bundle bundle254 = intent254.getExtras();
			bundle254.putString("city_name", city_name);
			bundle254.putString("city_id", city_id);
			intent254.putExtras(bundle254);
			setResult(1001, intent254);
			finish();
			break;
		case R.id.tv_255:
			city_name = "晋城";
			city_id = "330";
			Intent intent255 = getIntent();
			Bundle bundle255 = intent255.getExtras();
			bundle255.putString("city_name", city_name);
			bundle255.putString("city_id", city_id);
			intent255.putExtras(bundle255);
			setResult(1001, intent255);
			finish();
			break;
		// This branch returns "379", outside the run just above.
		case R.id.tv_256:
			city_name = "朔州";
			city_id = "379";
			Intent intent256 = getIntent();
			Bundle bundle256 = intent256.getExtras();
			bundle256.putString("city_name", city_name);
			bundle256.putString("city_id", city_id);
			intent256.putExtras(bundle256);
			setResult(1001, intent256);
			finish();
			break;
		// Cases tv_257 to tv_264 return "267" to "274"; tv_265 and tv_266 follow with "380" and
		// "381".
		case R.id.tv_257:
			city_name = "西安";
			city_id = "267";
			Intent intent257 = getIntent();
			Bundle bundle257 = intent257.getExtras();
			bundle257.putString("city_name", city_name);
			bundle257.putString("city_id", city_id);
			intent257.putExtras(bundle257);
			setResult(1001, intent257);
			finish();
			break;
		case R.id.tv_258:
			city_name = "咸阳";
			city_id = "268";
			Intent intent258 = getIntent();
			Bundle bundle258 = intent258.getExtras();
			bundle258.putString("city_name", city_name);
			bundle258.putString("city_id", city_id);
			intent258.putExtras(bundle258);
			setResult(1001, intent258);
			finish();
			break;
		case R.id.tv_259:
			city_name = "渭南";
			city_id = "269";
			Intent intent259 = getIntent();
			Bundle bundle259 = intent259.getExtras();
			bundle259.putString("city_name", city_name);
			bundle259.putString("city_id", city_id);
			intent259.putExtras(bundle259);
			setResult(1001, intent259);
			finish();
			break;
		case R.id.tv_260:
			city_name = "商洛";
			city_id = "270";
			Intent intent260 = getIntent();
			Bundle bundle260 = intent260.getExtras();
			bundle260.putString("city_name", city_name);
			bundle260.putString("city_id", city_id);
			intent260.putExtras(bundle260);
			setResult(1001, intent260);
			finish();
			break;
		case R.id.tv_261:
			city_name = "延安";
			city_id = "271";
			Intent intent261 = getIntent();
			Bundle bundle261 = intent261.getExtras();
			bundle261.putString("city_name", city_name);
			bundle261.putString("city_id", city_id);
			intent261.putExtras(bundle261);
			setResult(1001, intent261);
			finish();
			break;
		case R.id.tv_262:
			city_name = "宝鸡";
			city_id = "272";
			Intent intent262 = getIntent();
			Bundle bundle262 = intent262.getExtras();
			bundle262.putString("city_name", city_name);
			bundle262.putString("city_id", city_id);
			intent262.putExtras(bundle262);
			setResult(1001, intent262);
			finish();
			break;
		case R.id.tv_263:
			city_name = "汉中";
			city_id = "273";
			Intent intent263 = getIntent();
			Bundle bundle263 = intent263.getExtras();
			bundle263.putString("city_name", city_name);
			bundle263.putString("city_id", city_id);
			intent263.putExtras(bundle263);
			setResult(1001, intent263);
			finish();
			break;
		case R.id.tv_264:
			city_name = "铜川";
			city_id = "274";
			Intent intent264 = getIntent();
			Bundle bundle264 = intent264.getExtras();
			bundle264.putString("city_name", city_name);
			bundle264.putString("city_id", city_id);
			intent264.putExtras(bundle264);
			setResult(1001, intent264);
			finish();
			break;
		// The result keys are plain, case-sensitive strings. Renaming city_name or city_id in any
		// branch only works if the caller reads the same new key.
		case R.id.tv_265:
			city_name = "安康";
			city_id = "380";
			Intent intent265 = getIntent();
			Bundle bundle265 = intent265.getExtras();
			bundle265.putString("city_name", city_name);
			bundle265.putString("city_id", city_id);
			intent265.putExtras(bundle265);
			setResult(1001, intent265);
			finish();
			break;
		case R.id.tv_266:
			city_name = "榆林";
			city_id = "381";
			Intent intent266 = getIntent();
			Bundle bundle266 = intent266.getExtras();
			bundle266.putString("city_name", city_name);
			bundle266.putString("city_id", city_id);
			intent266.putExtras(bundle266);
			setResult(1001, intent266);
			finish();
			break;
		// Cases tv_267 to tv_279 return "245" to "257" in order. Worked example: tv_275 is eight
		// cases in and returns "253".
		case R.id.tv_267:
			city_name = "成都";
			city_id = "245";
			Intent intent267 = getIntent();
			Bundle bundle267 = intent267.getExtras();
			bundle267.putString("city_name", city_name);
			bundle267.putString("city_id", city_id);
			intent267.putExtras(bundle267);
			setResult(1001, intent267);
			finish();
			break;
		case R.id.tv_268:
			city_name = "乐山";
			city_id = "246";
			Intent intent268 = getIntent();
			Bundle bundle268 = intent268.getExtras();
			bundle268.putString("city_name", city_name);
			bundle268.putString("city_id", city_id);
			intent268.putExtras(bundle268);
			setResult(1001, intent268);
			finish();
			break;
		case R.id.tv_269:
			city_name = "攀枝花";
			city_id = "247";
			Intent intent269 = getIntent();
			Bundle bundle269 = intent269.getExtras();
			bundle269.putString("city_name", city_name);
			bundle269.putString("city_id", city_id);
			intent269.putExtras(bundle269);
			setResult(1001, intent269);
			finish();
			break;
		case R.id.tv_270:
			city_name = "德阳";
			city_id = "248";
			Intent intent270 = getIntent();
			Bundle bundle270 = intent270.getExtras();
			bundle270.putString("city_name", city_name);
			bundle270.putString("city_id", city_id);
			intent270.putExtras(bundle270);
			setResult(1001, intent270);
			finish();
			break;
		case R.id.tv_271:
			city_name = "绵阳";
			city_id = "249";
			Intent intent271 = getIntent();
			Bundle bundle271 = intent271.getExtras();
			bundle271.putString("city_name", city_name);
			bundle271.putString("city_id", city_id);
			intent271.putExtras(bundle271);
			setResult(1001, intent271);
			finish();
			break;
		case R.id.tv_272:
			city_name = "雅安";
			city_id = "250";
			Intent intent272 = getIntent();
			Bundle bundle272 = intent272.getExtras();
			bundle272.putString("city_name", city_name);
			bundle272.putString("city_id", city_id);
			intent272.putExtras(bundle272);
			setResult(1001, intent272);
			finish();
			break;
		case R.id.tv_273:
			city_name = "广元";
			city_id = "251";
			Intent intent273 = getIntent();
			Bundle bundle273 = intent273.getExtras();
			bundle273.putString("city_name", city_name);
			bundle273.putString("city_id", city_id);
			intent273.putExtras(bundle273);
			setResult(1001, intent273);
			finish();
			break;
		case R.id.tv_274:
			city_name = "遂宁";
			city_id = "252";
			Intent intent274 = getIntent();
			Bundle bundle274 = intent274.getExtras();
			bundle274.putString("city_name", city_name);
			bundle274.putString("city_id", city_id);
			intent274.putExtras(bundle274);
			setResult(1001, intent274);
			finish();
			break;
		case R.id.tv_275:
			city_name = "南充";
			city_id = "253";
			Intent intent275 = getIntent();
			Bundle bundle275 = intent275.getExtras();
			bundle275.putString("city_name", city_name);
			bundle275.putString("city_id", city_id);
			intent275.putExtras(bundle275);
			setResult(1001, intent275);
			finish();
			break;
		case R.id.tv_276:
			city_name = "内江";
			city_id = "254";
			Intent intent276 = getIntent();
			Bundle bundle276 = intent276.getExtras();
			bundle276.putString("city_name", city_name);
			bundle276.putString("city_id", city_id);
			intent276.putExtras(bundle276);
			setResult(1001, intent276);
			finish();
			break;
		case R.id.tv_277:
			city_name = "自贡";
			city_id = "255";
			Intent intent277 = getIntent();
			Bundle bundle277 = intent277.getExtras();
			bundle277.putString("city_name", city_name);
			bundle277.putString("city_id", city_id);
			intent277.putExtras(bundle277);
			setResult(1001, intent277);
			finish();
			break;
		case R.id.tv_278:
			city_name = "宜宾";
			city_id = "256";
			Intent intent278 = getIntent();
			Bundle bundle278 = intent278.getExtras();
			bundle278.putString("city_name", city_name);
			bundle278.putString("city_id", city_id);
			intent278.putExtras(bundle278);
			setResult(1001, intent278);
			finish();
			break;
		case R.id.tv_279:
			city_name = "泸州";
			city_id = "257";
			Intent intent279 = getIntent();
			Bundle bundle279 = intent279.getExtras();
			bundle279.putString("city_name", city_name);
			bundle279.putString("city_id", city_id);
			intent279.putExtras(bundle279);
			setResult(1001, intent279);
			finish();
			break;
		// Cases tv_280 to tv_287 return "382" to "389".
		case R.id.tv_280:
			city_name = "巴中";
			city_id = "382";
			Intent intent280 = getIntent();
			Bundle bundle280 = intent280.getExtras();
			bundle280.putString("city_name", city_name);
			bundle280.putString("city_id", city_id);
			intent280.putExtras(bundle280);
			setResult(1001, intent280);
			finish();
			break;
		case R.id.tv_281:
			city_name = "达州";
			city_id = "383";
			Intent intent281 = getIntent();
			Bundle bundle281 = intent281.getExtras();
			bundle281.putString("city_name", city_name);
			bundle281.putString("city_id", city_id);
			intent281.putExtras(bundle281);
			setResult(1001, intent281);
			finish();
			break;
		case R.id.tv_282:
			city_name = "广安";
			city_id = "384";
			Intent intent282 = getIntent();
			Bundle bundle282 = intent282.getExtras();
			bundle282.putString("city_name", city_name);
			bundle282.putString("city_id", city_id);
			intent282.putExtras(bundle282);
			setResult(1001, intent282);
			finish();
			break;
		case R.id.tv_283:
			city_name = "眉山";
			city_id = "385";
			Intent intent283 = getIntent();
			Bundle bundle283 = intent283.getExtras();
			bundle283.putString("city_name", city_name);
			bundle283.putString("city_id", city_id);
			intent283.putExtras(bundle283);
			setResult(1001, intent283);
			finish();
			break;
		case R.id.tv_284:
			city_name = "资阳";
			city_id = "386";
			Intent intent284 = getIntent();
			Bundle bundle284 = intent284.getExtras();
			bundle284.putString("city_name", city_name);
			bundle284.putString("city_id", city_id);
			intent284.putExtras(bundle284);
			setResult(1001, intent284);
			finish();
			break;
		case R.id.tv_285:
			city_name = "阿坝";
			city_id = "387";
			Intent intent285 = getIntent();
			Bundle bundle285 = intent285.getExtras();
			bundle285.putString("city_name", city_name);
			bundle285.putString("city_id", city_id);
			intent285.putExtras(bundle285);
			setResult(1001, intent285);
			finish();
			break;
		case R.id.tv_286:
			city_name = "甘孜";
			city_id = "388";
			Intent intent286 = getIntent();
			Bundle bundle286 = intent286.getExtras();
			bundle286.putString("city_name", city_name);
			bundle286.putString("city_id", city_id);
			intent286.putExtras(bundle286);
			setResult(1001, intent286);
			finish();
			break;
		case R.id.tv_287:
			city_name = "凉山";
			city_id = "389";
			Intent intent287 = getIntent();
			Bundle bundle287 = intent287.getExtras();
			bundle287.putString("city_name", city_name);
			bundle287.putString("city_id", city_id);
			intent287.putExtras(bundle287);
			setResult(1001, intent287);
			finish();
			break;
		// Cases tv_288 to tv_299 return "309" to "320", one higher per case; tv_294, six cases in,
		// returns "315".
		case R.id.tv_288:
			city_name = "呼和浩特";
			city_id = "309";
			Intent intent288 = getIntent();
			Bundle bundle288 = intent288.getExtras();
			bundle288.putString("city_name", city_name);
			bundle288.putString("city_id", city_id);
			intent288.putExtras(bundle288);
			setResult(1001, intent288);
			finish();
			break;
		case R.id.tv_289:
			city_name = "包头";
			city_id = "310";
			Intent intent289 = getIntent();
			Bundle bundle289 = intent289.getExtras();
			bundle289.putString("city_name", city_name);
			bundle289.putString("city_id", city_id);
			intent289.putExtras(bundle289);
			setResult(1001, intent289);
			finish();
			break;
		case R.id.tv_290:
			city_name = "乌海";
			city_id = "311";
			Intent intent290 = getIntent();
			Bundle bundle290 = intent290.getExtras();
			bundle290.putString("city_name", city_name);
			bundle290.putString("city_id", city_id);
			intent290.putExtras(bundle290);
			setResult(1001, intent290);
			finish();
			break;
		case R.id.tv_291:
			city_name = "呼伦贝尔";
			city_id = "312";
			Intent intent291 = getIntent();
			Bundle bundle291 = intent291.getExtras();
			bundle291.putString("city_name", city_name);
			bundle291.putString("city_id", city_id);
			intent291.putExtras(bundle291);
			setResult(1001, intent291);
			finish();
			break;
		case R.id.tv_292:
			city_name = "通辽";
			city_id = "313";
			Intent intent292 = getIntent();
			Bundle bundle292 = intent292.getExtras();
			bundle292.putString("city_name", city_name);
			bundle292.putString("city_id", city_id);
			intent292.putExtras(bundle292);
			setResult(1001, intent292);
			finish();
			break;
		case R.id.tv_293:
			city_name = "赤峰";
			city_id = "314";
			Intent intent293 = getIntent();
			Bundle bundle293 = intent293.getExtras();
			bundle293.putString("city_name", city_name);
			bundle293.putString("city_id", city_id);
			intent293.putExtras(bundle293);
			setResult(1001, intent293);
			finish();
			break;
		case R.id.tv_294:
			city_name = "鄂尔多斯";
			city_id = "315";
			Intent intent294 = getIntent();
			Bundle bundle294 = intent294.getExtras();
			bundle294.putString("city_name", city_name);
			bundle294.putString("city_id", city_id);
			intent294.putExtras(bundle294);
			setResult(1001, intent294);
			finish();
			break;
		case R.id.tv_295:
			city_name = "乌兰察布";
			city_id = "316";
			Intent intent295 = getIntent();
			Bundle bundle295 = intent295.getExtras();
			bundle295.putString("city_name", city_name);
			bundle295.putString("city_id", city_id);
			intent295.putExtras(bundle295);
			setResult(1001, intent295);
			finish();
			break;
		case R.id.tv_296:
			city_name = "巴彦淖尔";
			city_id = "317";
			Intent intent296 = getIntent();
			Bundle bundle296 = intent296.getExtras();
			bundle296.putString("city_name", city_name);
			bundle296.putString("city_id", city_id);
			intent296.putExtras(bundle296);
			setResult(1001, intent296);
			finish();
			break;
		case R.id.tv_297:
			city_name = "兴安";
			city_id = "318";
			Intent intent297 = getIntent();
			Bundle bundle297 = intent297.getExtras();
			bundle297.putString("city_name", city_name);
			bundle297.putString("city_id", city_id);
			intent297.putExtras(bundle297);
			setResult(1001, intent297);
			finish();
			break;
		case R.id.tv_298:
			city_name = "阿拉善";
			city_id = "319";
			Intent intent298 = getIntent();
			Bundle bundle298 = intent298.getExtras();
			bundle298.putString("city_name", city_name);
			bundle298.putString("city_id", city_id);
			intent298.putExtras(bundle298);
			setResult(1001, intent298);
			finish();
			break;
		case R.id.tv_299:
			city_name = "锡林郭勒";
			city_id = "320";
			Intent intent299 = getIntent();
			Bundle bundle299 = intent299.getExtras();
			bundle299.putString("city_name", city_name);
			bundle299.putString("city_id", city_id);
			intent299.putExtras(bundle299);
			setResult(1001, intent299);
			finish();
			break;
		case R.id.tv_300:
			city_name = "西宁";
			city_id = "141";
			Intent intent300 = getIntent();
			Bundle bundle300 = intent300.getExtras();
			bundle300.putString("city_name", city_name);
			bundle300.putString("city_id", city_id);
			intent300.putExtras(bundle300);
			setResult(1001, intent300);
			finish();
			break;
		case R.id.tv_301:
			city_name = "海东";
			city_id = "143";
			Intent intent301 = getIntent();
			Bundle bundle301 = intent301.getExtras();
			bundle301.putString("city_name", city_name);
			bundle301.putString("city_id", city_id);
			intent301.putExtras(bundle301);
			setResult(1001, intent301);
			finish();
			break;
		// Cases tv_302 to tv_304 return "291" to "293".
		case R.id.tv_302:
			city_name = "果洛";
			city_id = "291";
			Intent intent302 = getIntent();
			Bundle bundle302 = intent302.getExtras();
			bundle302.putString("city_name", city_name);
			bundle302.putString("city_id", city_id);
			intent302.putExtras(bundle302);
			setResult(1001, intent302);
			finish();
			break;
		case R.id.tv_303:
			city_name = "玉树";
			city_id = "292";
			Intent intent303 = getIntent();
			Bundle bundle303 = intent303.getExtras();
			bundle303.putString("city_name", city_name);
			bundle303.putString("city_id", city_id);
			intent303.putExtras(bundle303);
			setResult(1001, intent303);
			finish();
			break;
		case R.id.tv_304:
			city_name = "海北";
			city_id = "293";
			Intent intent304 = getIntent();
			Bundle bundle304 = intent304.getExtras();
			bundle304.putString("city_name", city_name);
			bundle304.putString("city_id", city_id);
			intent304.putExtras(bundle304);
			setResult(1001, intent304);
			finish();
			break;
		// tv_305 returns "334", and tv_306 and tv_307 follow with "377" and "378".
		case R.id.tv_305:
			city_name = "海西";
			city_id = "334";
			Intent intent305 = getIntent();
			Bundle bundle305 = intent305.getExtras();
			bundle305.putString("city_name", city_name);
			bundle305.putString("city_id", city_id);
			intent305.putExtras(bundle305);
			setResult(1001, intent305);
			finish();
			break;
		case R.id.tv_306:
			city_name = "海南";
			city_id = "377";
			Intent intent306 = getIntent();
			Bundle bundle306 = intent306.getExtras();
			bundle306.putString("city_name", city_name);
			bundle306.putString("city_id", city_id);
			intent306.putExtras(bundle306);
			setResult(1001, intent306);
			finish();
			break;
		case R.id.tv_307:
			city_name = "黄南";
			city_id = "378";
			Intent intent307 = getIntent();
			Bundle bundle307 = intent307.getExtras();
			bundle307.putString("city_name", city_name);
			bundle307.putString("city_id", city_id);
			intent307.putExtras(bundle307);
			setResult(1001, intent307);
			finish();
			break;
		case R.id.tv_308:
			city_name = "贵阳";
			city_id = "236";
			Intent intent308 = getIntent();
			Bundle bundle308 = intent308.getExtras();
			bundle308.putString("city_name", city_name);
			bundle308.putString("city_id", city_id);
			intent308.putExtras(bundle308);
			setResult(1001, intent308);
			finish();
			break;
		// Cases tv_309 to tv_312 return "237" to "240".
		case R.id.tv_309:
			city_name = "六盘水";
			city_id = "237";
			Intent intent309 = getIntent();
			Bundle bundle309 = intent309.getExtras();
			bundle309.putString("city_name", city_name);
			bundle309.putString("city_id", city_id);
			intent309.putExtras(bundle309);
			setResult(1001, intent309);
			finish();
			break;
		case R.id.tv_310:
			city_name = "遵义";
			city_id = "238";
			Intent intent310 = getIntent();
			Bundle bundle310 = intent310.getExtras();
			bundle310.putString("city_name", city_name);
			bundle310.putString("city_id", city_id);
			intent310.putExtras(bundle310);
			setResult(1001, intent310);
			finish();
			break;
		case R.id.tv_311:
			city_name = "安顺";
			city_id = "239";
			Intent intent311 = getIntent();
			Bundle bundle311 = intent311.getExtras();
			bundle311.putString("city_name", city_name);
			bundle311.putString("city_id", city_id);
			intent311.putExtras(bundle311);
			setResult(1001, intent311);
			finish();
			break;
		case R.id.tv_312:
			city_name = "铜仁";
			city_id = "240";
			Intent intent312 = getIntent();
			Bundle bundle312 = intent312.getExtras();
			bundle312.putString("city_name", city_name);
			bundle312.putString("city_id", city_id);
			intent312.putExtras(bundle312);
			setResult(1001, intent312);
			finish();
			break;
		case R.id.tv_313:
			city_name = "241";
			city_id = "381";
			Intent intent313 = getIntent();
			Bundle bundle313 = intent313.getExtras();
			bundle313.putString("city_name", city_name);
			bundle313.putString("city_id", city_id);
			intent313.putExtras(bundle313);
			setResult(1001, intent313);
			finish();
			break;
		// Cases tv_314 to tv_316 return "242" to "244".
		case R.id.tv_314:
			city_name = "黔西南";
			city_id = "242";
			Intent intent314 = getIntent();
			Bundle bundle314 = intent314.getExtras();
			bundle314.putString("city_name", city_name);
			bundle314.putString("city_id", city_id);
			intent314.putExtras(bundle314);
			setResult(1001, intent314);
			finish();
			break;
		case R.id.tv_315:
			city_name = "黔南";
			city_id = "243";
			Intent intent315 = getIntent();
			Bundle bundle315 = intent315.getExtras();
			bundle315.putString("city_name", city_name);
			bundle315.putString("city_id", city_id);
			intent315.putExtras(bundle315);
			setResult(1001, intent315);
			finish();
			break;
		case R.id.tv_316:
			city_name = "黔东南";
			city_id = "244";
			Intent intent316 = getIntent();
			Bundle bundle316 = intent316.getExtras();
			bundle316.putString("city_name", city_name);
			bundle316.putString("city_id", city_id);
			intent316.putExtras(bundle316);
			setResult(1001, intent316);
			finish();
			break;
		// Cases tv_317 to tv_320 return "287" to "290"; tv_321 follows with "376".
		case R.id.tv_317:
			city_name = "银川";
			city_id = "287";
			Intent intent317 = getIntent();
			Bundle bundle317 = intent317.getExtras();
			bundle317.putString("city_name", city_name);
			bundle317.putString("city_id", city_id);
			intent317.putExtras(bundle317);
			setResult(1001, intent317);
			finish();
			break;
		case R.id.tv_318:
			city_name = "吴忠";
			city_id = "288";
			Intent intent318 = getIntent();
			Bundle bundle318 = intent318.getExtras();
			bundle318.putString("city_name", city_name);
			bundle318.putString("city_id", city_id);
			intent318.putExtras(bundle318);
			setResult(1001, intent318);
			finish();
			break;
		case R.id.tv_319:
			city_name = "固原";
			city_id = "289";
			Intent intent319 = getIntent();
			Bundle bundle319 = intent319.getExtras();
			bundle319.putString("city_name", city_name);
			bundle319.putString("city_id", city_id);
			intent319.putExtras(bundle319);
			setResult(1001, intent319);
			finish();
			break;
		case R.id.tv_320:
			city_name = "石嘴山";
			city_id = "290";
			Intent intent320 = getIntent();
			Bundle bundle320 = intent320.getExtras();
			bundle320.putString("city_name", city_name);
			bundle320.putString("city_id", city_id);
			intent320.putExtras(bundle320);
			setResult(1001, intent320);
			finish();
			break;
		case R.id.tv_321:
			city_name = "中卫";
			city_id = "376";
			Intent intent321 = getIntent();
			Bundle bundle321 = intent321.getExtras();
			bundle321.putString("city_name", city_name);
			bundle321.putString("city_id", city_id);
			intent321.putExtras(bundle321);
			setResult(1001, intent321);
			finish();
			break;
		// Cases tv_322 to tv_330 return "258" to "266" in order; tv_326, four cases in, returns
		// "262".
		case R.id.tv_322:
			city_name = "昆明";
			city_id = "258";
			Intent intent322 = getIntent();
			Bundle bundle322 = intent322.getExtras();
			bundle322.putString("city_name", city_name);
			bundle322.putString("city_id", city_id);
			intent322.putExtras(bundle322);
			setResult(1001, intent322);
			finish();
			break;
		case R.id.tv_323:
			city_name = "玉溪";
			city_id = "259";
			Intent intent323 = getIntent();
			Bundle bundle323 = intent323.getExtras();
			bundle323.putString("city_name", city_name);
			bundle323.putString("city_id", city_id);
			intent323.putExtras(bundle323);
			setResult(1001, intent323);
			finish();
			break;
		case R.id.tv_324:
			city_name = "曲靖";
			city_id = "260";
			Intent intent324 = getIntent();
			Bundle bundle324 = intent324.getExtras();
			bundle324.putString("city_name", city_name);
			bundle324.putString("city_id", city_id);
			intent324.putExtras(bundle324);
			setResult(1001, intent324);
			finish();
			break;
		case R.id.tv_325:
			city_name = "昭通";
			city_id = "261";
			Intent intent325 = getIntent();
			Bundle bundle325 = intent325.getExtras();
			bundle325.putString("city_name", city_name);
			bundle325.putString("city_id", city_id);
			intent325.putExtras(bundle325);
			setResult(1001, intent325);
			finish();
			break;
		case R.id.tv_326:
			city_name = "丽江";
			city_id = "262";
			Intent intent326 = getIntent();
			Bundle bundle326 = intent326.getExtras();
			bundle326.putString("city_name", city_name);
			bundle326.putString("city_id", city_id);
			intent326.putExtras(bundle326);
			setResult(1001, intent326);
			finish();
			break;
		case R.id.tv_327:
			city_name = "普洱";
			city_id = "263";
			Intent intent327 = getIntent();
			Bundle bundle327 = intent327.getExtras();
			bundle327.putString("city_name", city_name);
			bundle327.putString("city_id", city_id);
			intent327.putExtras(bundle327);
			setResult(1001, intent327);
			finish();
			break;
		case R.id.tv_328:
			city_name = "临沧";
			city_id = "264";
			Intent intent328 = getIntent();
			Bundle bundle328 = intent328.getExtras();
			bundle328.putString("city_name", city_name);
			bundle328.putString("city_id", city_id);
			intent328.putExtras(bundle328);
			setResult(1001, intent328);
			finish();
			break;
		case R.id.tv_329:
			city_name = "保山";
			city_id = "265";
			Intent intent329 = getIntent();
			Bundle bundle329 = intent329.getExtras();
			bundle329.putString("city_name", city_name);
			bundle329.putString("city_id", city_id);
			intent329.putExtras(bundle329);
			setResult(1001, intent329);
			finish();
			break;
		case R.id.tv_330:
			city_name = "怒江";
			city_id = "266";
			Intent intent330 = getIntent();
			Bundle bundle330 = intent330.getExtras();
			bundle330.putString("city_name", city_name);
			bundle330.putString("city_id", city_id);
			intent330.putExtras(bundle330);
			setResult(1001, intent330);
			finish();
			break;
		// Cases tv_331 to tv_337 return "396" to "402".
		case R.id.tv_331:
			city_name = "德宏州";
			city_id = "396";
			Intent intent331 = getIntent();
			Bundle bundle331 = intent331.getExtras();
			bundle331.putString("city_name", city_name);
			bundle331.putString("city_id", city_id);
			intent331.putExtras(bundle331);
			setResult(1001, intent331);
			finish();
			break;
		case R.id.tv_332:
			city_name = "迪庆";
			city_id = "397";
			Intent intent332 = getIntent();
			Bundle bundle332 = intent332.getExtras();
			bundle332.putString("city_name", city_name);
			bundle332.putString("city_id", city_id);
			intent332.putExtras(bundle332);
			setResult(1001, intent332);
			finish();
			break;
		case R.id.tv_333:
			city_name = "大理";
			city_id = "398";
			Intent intent333 = getIntent();
			Bundle bundle333 = intent333.getExtras();
			bundle333.putString("city_name", city_name);
			bundle333.putString("city_id", city_id);
			intent333.putExtras(bundle333);
			setResult(1001, intent333);
			finish();
			break;
		case R.id.tv_334:
			city_name = "楚雄";
			city_id = "399";
			Intent intent334 = getIntent();
			Bundle bundle334 = intent334.getExtras();
			bundle334.putString("city_name", city_name);
			bundle334.putString("city_id", city_id);
			intent334.putExtras(bundle334);
			setResult(1001, intent334);
			finish();
			break;
		case R.id.tv_335:
			city_name = "红河";
			city_id = "400";
			Intent intent335 = getIntent();
			Bundle bundle335 = intent335.getExtras();
			bundle335.putString("city_name", city_name);
			bundle335.putString("city_id", city_id);
			intent335.putExtras(bundle335);
			setResult(1001, intent335);
			finish();
			break;
		case R.id.tv_336:
			city_name = "文山";
			city_id = "401";
			Intent intent336 = getIntent();
			Bundle bundle336 = intent336.getExtras();
			bundle336.putString("city_name", city_name);
			bundle336.putString("city_id", city_id);
			intent336.putExtras(bundle336);
			setResult(1001, intent336);
			finish();
			break;
		case R.id.tv_337:
			city_name = "西双版纳";
			city_id = "402";
			Intent intent337 = getIntent();
			Bundle bundle337 = intent337.getExtras();
			bundle337.putString("city_name", city_name);
			bundle337.putString("city_id", city_id);
			intent337.putExtras(bundle337);
			setResult(1001, intent337);
			finish();
			break;
		// Cases tv_338 to tv_351 return "294" to "307" in order. Worked example: tv_345 is seven
		// cases in and returns "301".
		case R.id.tv_338:
			city_name = "乌鲁木齐";
			city_id = "294";
			Intent intent338 = getIntent();
			Bundle bundle338 = intent338.getExtras();
			bundle338.putString("city_name", city_name);
			bundle338.putString("city_id", city_id);
			intent338.putExtras(bundle338);
			setResult(1001, intent338);
			finish();
			break;
		case R.id.tv_339:
			city_name = "克拉玛依";
			city_id = "295";
			Intent intent339 = getIntent();
			Bundle bundle339 = intent339.getExtras();
			bundle339.putString("city_name", city_name);
			bundle339.putString("city_id", city_id);
			intent339.putExtras(bundle339);
			setResult(1001, intent339);
			finish();
			break;
		case R.id.tv_340:
			city_name = "石河子";
			city_id = "296";
			Intent intent340 = getIntent();
			Bundle bundle340 = intent340.getExtras();
			bundle340.putString("city_name", city_name);
			bundle340.putString("city_id", city_id);
			intent340.putExtras(bundle340);
			setResult(1001, intent340);
			finish();
			break;
		case R.id.tv_341:
			city_name = "阿拉尔";
			city_id = "297";
			Intent intent341 = getIntent();
			Bundle bundle341 = intent341.getExtras();
			bundle341.putString("city_name", city_name);
			bundle341.putString("city_id", city_id);
			intent341.putExtras(bundle341);
			setResult(1001, intent341);
			finish();
			break;
		case R.id.tv_342:
			city_name = "图木舒克";
			city_id = "298";
			Intent intent342 = getIntent();
			Bundle bundle342 = intent342.getExtras();
			bundle342.putString("city_name", city_name);
			bundle342.putString("city_id", city_id);
			intent342.putExtras(bundle342);
			setResult(1001, intent342);
			finish();
			break;
		case R.id.tv_343:
			city_name = "五家渠";
			city_id = "299";
			Intent intent343 = getIntent();
			Bundle bundle343 = intent343.getExtras();
			bundle343.putString("city_name", city_name);
			bundle343.putString("city_id", city_id);
			intent343.putExtras(bundle343);
			setResult(1001, intent343);
			finish();
			break;
		case R.id.tv_344:
			city_name = "塔城";
			city_id = "300";
			Intent intent344 = getIntent();
			Bundle bundle344 = intent344.getExtras();
			bundle344.putString("city_name", city_name);
			bundle344.putString("city_id", city_id);
			intent344.putExtras(bundle344);
			setResult(1001, intent344);
			finish();
			break;
		case R.id.tv_345:
			city_name = "和田";
			city_id = "301";
			Intent intent345 = getIntent();
			Bundle bundle345 = intent345.getExtras();
			bundle345.putString("city_name", city_name);
			bundle345.putString("city_id", city_id);
			intent345.putExtras(bundle345);
			setResult(1001, intent345);
			finish();
			break;
		case R.id.tv_346:
			city_name = "阿勒泰";
			city_id = "302";
			Intent intent346 = getIntent();
			Bundle bundle346 = intent346.getExtras();
			bundle346.putString("city_name", city_name);
			bundle346.putString("city_id", city_id);
			intent346.putExtras(bundle346);
			setResult(1001, intent346);
			finish();
			break;
		case R.id.tv_347:
			city_name = "吐鲁番";
			city_id = "303";
			Intent intent347 = getIntent();
			Bundle bundle347 = intent347.getExtras();
			bundle347.putString("city_name", city_name);
			bundle347.putString("city_id", city_id);
			intent347.putExtras(bundle347);
			setResult(1001, intent347);
			finish();
			break;
		case R.id.tv_348:
			city_name = "哈密";
			city_id = "304";
			Intent intent348 = getIntent();
			Bundle bundle348 = intent348.getExtras();
			bundle348.putString("city_name", city_name);
			bundle348.putString("city_id", city_id);
			intent348.putExtras(bundle348);
			setResult(1001, intent348);
			finish();
			break;
		case R.id.tv_349:
			city_name = "阿克苏";
			city_id = "305";
			Intent intent349 = getIntent();
			Bundle bundle349 = intent349.getExtras();
			bundle349.putString("city_name", city_name);
			bundle349.putString("city_id", city_id);
			intent349.putExtras(bundle349);
			setResult(1001, intent349);
			finish();
			break;
		case R.id.tv_350:
			city_name = "喀什";
			city_id = "306";
			Intent intent350 = getIntent();
			Bundle bundle350 = intent350.getExtras();
			bundle350.putString("city_name", city_name);
			bundle350.putString("city_id", city_id);
			intent350.putExtras(bundle350);
			setResult(1001, intent350);
			finish();
			break;
		case R.id.tv_351:
			city_name = "昌吉";
			city_id = "307";
			Intent intent351 = getIntent();
			Bundle bundle351 = intent351.getExtras();
			bundle351.putString("city_name", city_name);
			bundle351.putString("city_id", city_id);
			intent351.putExtras(bundle351);
			setResult(1001, intent351);
			finish();
			break;
		// Cases tv_352 to tv_355 return "390" to "393".
		case R.id.tv_352:
			city_name = "伊犁";
			city_id = "390";
			Intent intent352 = getIntent();
			Bundle bundle352 = intent352.getExtras();
			bundle352.putString("city_name", city_name);
			bundle352.putString("city_id", city_id);
			intent352.putExtras(bundle352);
			setResult(1001, intent352);
			finish();
			break;
		case R.id.tv_353:
			city_name = "巴州";
			city_id = "391";
			Intent intent353 = getIntent();
			Bundle bundle353 = intent353.getExtras();
			bundle353.putString("city_name", city_name);
			bundle353.putString("city_id", city_id);
			intent353.putExtras(bundle353);
			setResult(1001, intent353);
			finish();
			break;
		case R.id.tv_354:
			city_name = "博州";
			city_id = "392";
			Intent intent354 = getIntent();
			Bundle bundle354 = intent354.getExtras();
			bundle354.putString("city_name", city_name);
			bundle354.putString("city_id", city_id);
			intent354.putExtras(bundle354);
			setResult(1001, intent354);
			finish();
			break;
		case R.id.tv_355:
			city_name = "克州";
			city_id = "393";
			Intent intent355 = getIntent();
			Bundle bundle355 = intent355.getExtras();
			bundle355.putString("city_name", city_name);
			bundle355.putString("city_id", city_id);
			intent355.putExtras(bundle355);
			setResult(1001, intent355);
			finish();
			break;
		// Cases tv_356 to tv_358 return "409" to "411".
		case R.id.tv_356:
			city_name = "北屯";
			city_id = "409";
			Intent intent356 = getIntent();
			Bundle bundle356 = intent356.getExtras();
			bundle356.putString("city_name", city_name);
			bundle356.putString("city_id", city_id);
			intent356.putExtras(bundle356);
			setResult(1001, intent356);
			finish();
			break;
		case R.id.tv_357:
			city_name = "铁门关";
			city_id = "410";
			Intent intent357 = getIntent();
			Bundle bundle357 = intent357.getExtras();
			bundle357.putString("city_name", city_name);
			bundle357.putString("city_id", city_id);
			intent357.putExtras(bundle357);
			setResult(1001, intent357);
			finish();
			break;
		case R.id.tv_358:
			city_name = "双河";
			city_id = "411";
			Intent intent358 = getIntent();
			Bundle bundle358 = intent358.getExtras();
			bundle358.putString("city_name", city_name);
			bundle358.putString("city_id", city_id);
			intent358.putExtras(bundle358);
			setResult(1001, intent358);
			finish();
			break;
		// tv_359 returns "308", and tv_360 and tv_361 follow with "394" and "395".
		case R.id.tv_359:
			city_name = "拉萨";
			city_id = "308";
			Intent intent359 = getIntent();
			Bundle bundle359 = intent359.getExtras();
			bundle359.putString("city_name", city_name);
			bundle359.putString("city_id", city_id);
			intent359.putExtras(bundle359);
			setResult(1001, intent359);
			finish();
			break;
		case R.id.tv_360:
			city_name = "昌都";
			city_id = "394";
			Intent intent360 = getIntent();
			Bundle bundle360 = intent360.getExtras();
			bundle360.putString("city_name", city_name);
			bundle360.putString("city_id", city_id);
			intent360.putExtras(bundle360);
			setResult(1001, intent360);
			finish();
			break;
		case R.id.tv_361:
			city_name = "林芝";
			city_id = "395";
			Intent intent361 = getIntent();
			Bundle bundle361 = intent361.getExtras();
			bundle361.putString("city_name", city_name);
			bundle361.putString("city_id", city_id);
			intent361.putExtras(bundle361);
			setResult(1001, intent361);
			finish();
			break;
		// Cases tv_362 to tv_365 return "404" to "407"; tv_365 is the last id this switch handles.
		case R.id.tv_362:
			city_name = "阿里";
			city_id = "404";
			Intent intent362 = getIntent();
			Bundle bundle362 = intent362.getExtras();
			bundle362.putString("city_name", city_name);
			bundle362.putString("city_id", city_id);
			intent362.putExtras(bundle362);
			setResult(1001, intent362);
			finish();
			break;
		case R.id.tv_363:
			city_name = "那曲";
			city_id = "405";
			Intent intent363 = getIntent();
			Bundle bundle363 = intent363.getExtras();
			bundle363.putString("city_name", city_name);
			bundle363.putString("city_id", city_id);
			intent363.putExtras(bundle363);
			setResult(1001, intent363);
			finish();
			break;
		case R.id.tv_364:
			city_name = "日喀则";
			city_id = "406";
			Intent intent364 = getIntent();
			Bundle bundle364 = intent364.getExtras();
			bundle364.putString("city_name", city_name);
			bundle364.putString("city_id", city_id);
			intent364.putExtras(bundle364);
			setResult(1001, intent364);
			finish();
			break;
		case R.id.tv_365:
			city_name = "山南";
			city_id = "407";
			Intent intent365 = getIntent();
			Bundle bundle365 = intent365.getExtras();
			bundle365.putString("city_name", city_name);
			bundle365.putString("city_id", city_id);
			intent365.putExtras(bundle365);
			setResult(1001, intent365);
			finish();
			break;
		// Any other view id sets no result and does not finish, so the screen stays open and the
		// fields keep their previous values.
		default:
			break;
		}
	}

	/**
	 * Registered only on the back image. It closes the screen without calling setResult, so the
	 * caller gets RESULT_CANCELED with no data, and the argument is not inspected.
	 */
	@Override
	public void onClick(View arg0) {
		// Any click that reaches this listener closes the screen, because no other view is
		// registered with it here.
		finish();
	}

	/**
	 * Volley error callback; it runs on the main thread, which is why it can show a toast
	 * directly.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		// Shows the error's toString text, which for a VolleyError includes its class name, as a
		// long toast and takes no other action.
		Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onDestroy() {
		// Only the base-class teardown runs here; this class holds no resources of its own to
		// release.
		super.onDestroy();
	}



}
