/*
 * Turns taps on a grid of category views into launches of Business_ShiLiu_ComeIn, and gives the
 * screen a back button that closes it. onCreate inflates the business_category layout, binds the
 * back ImageView through ininit, and attaches a listener to it that calls finish. onClick switches
 * on the tapped view's id. Each matched case writes a fixed number into the class_id field, packs
 * that number under "class_id" and a fixed label under "yule" into a Bundle, and starts the target
 * activity with it. Views whose id has no case fall to default and nothing happens.
 */
package business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

public class Business_Category extends AutoLayoutActivity {
	/**
	 * Back button of this screen, looked up in ininit; it stays null until ininit runs after
	 * setContentView, so any use before that point throws a NullPointerException.
	 */
	private ImageView nusiness_category_back;
	/**
	 * Shared by every case of onClick: each matched case overwrites it just before copying it into
	 * the outgoing Bundle, so after a tap it holds the number last sent, and before the first
	 * matched tap it is 0, the int default.
	 */
	private int class_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass onCreate has to run before the content view is set or the activity's
		// lifecycle setup is skipped.
		super.onCreate(savedInstanceState);
		// Must come before ininit, since findViewById searches only the inflated hierarchy; called
		// earlier, the lookup returns null.
		setContentView(R.layout.business_category);
		// ininit has to run before the listener is attached on the next line, which dereferences
		// the field it fills.
		ininit();
		nusiness_category_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes this screen with no result set, so the user goes back to whatever
				// activity is below it in the back stack.
				finish();
			}
		});
	}

	/**
	 * Binds the back button from the inflated layout; callers must invoke it only after
	 * setContentView, as onCreate does.
	 */
	public void ininit() {
		// The cast assumes the layout's view with this id is an ImageView; any other widget type
		// would throw ClassCastException here.
		nusiness_category_back = (ImageView) this
				.findViewById(R.id.nusiness_category_back);
		
	}

	/**
	 * Dispatches a tap by view id to one category launch; its public void (View) signature is the
	 * form Android expects for a handler named in a layout's onClick attribute.
	 */
	public void onClick(View v) {
		// R.id constants are compile-time ints in an app module, which lets them serve as case
		// labels; two views sharing an id would be a duplicate-label compile error.
		switch (v.getId()) {
		// Worked trace for a tap on this view: class_id becomes 137, the Bundle gets class_id=137
		// and yule="鲜花订购", and Business_ShiLiu_ComeIn is started with those extras.
		case R.id.category_xianhua:
			// Explicit intent naming its target class, so no intent resolution is involved; every
			// case in this switch targets this same activity.
			Intent i4 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b4 = new Bundle();
			// Assigned to the field instead of a local, so the value outlives this call; the
			// number is the only thing besides the label that differs from case to case.
			class_id = 137;
			// Key names must match exactly what the receiving activity reads; the same two keys,
			// "class_id" and "yule", are used in every case.
			b4.putInt("class_id", class_id);
			b4.putString("yule", "鲜花订购");
			// putExtras copies the Bundle's entries into the intent's own extras, so changes to b4
			// after this line would not reach the started activity.
			i4.putExtras(b4);
			startActivity(i4);
			// Each break stops execution from falling into the next case, which would overwrite
			// class_id and start a second activity for one tap.
			break;
		case R.id.category_dangao:
			Intent i13 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b13 = new Bundle();
			// Trace: a tap here sends class_id=77 with yule="订蛋糕"; only these two values separate
			// this block from the one above.
			class_id = 77;
			b13.putInt("class_id", class_id);
			b13.putString("yule", "订蛋糕");
			i13.putExtras(b13);
			startActivity(i13);
			break;
		case R.id.category_jiadianweixiu:
			Intent i15 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b15 = new Bundle();
			class_id = 285;
			b15.putInt("class_id", class_id);
			b15.putString("yule", "家电维修");
			i15.putExtras(b15);
			startActivity(i15);
			break;
		case R.id.category_jiazheng:
			Intent i37 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b37 = new Bundle();
			class_id = 289;
			b37.putInt("class_id", class_id);
			b37.putString("yule", "家政");
			i37.putExtras(b37);
			startActivity(i37);
			break;
		case R.id.category_lvxingshe:
			Intent i23 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b23 = new Bundle();
			class_id = 22;
			b23.putInt("class_id", class_id);
			b23.putString("yule", "旅行社");
			i23.putExtras(b23);
			startActivity(i23);
			break;
		case R.id.category_chongwu:
			Intent i24 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b24 = new Bundle();
			class_id = 301;
			b24.putInt("class_id", class_id);
			b24.putString("yule", "宠物");
			i24.putExtras(b24);
			startActivity(i24);
			break;
		case R.id.category_fangwuzulin:
			Intent i25 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b25 = new Bundle();
			class_id = 318;
			b25.putInt("class_id", class_id);
			b25.putString("yule", "房屋租赁");
			i25.putExtras(b25);
			startActivity(i25);
			break;
		case R.id.category_peijing:
			Intent i38 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b38 = new Bundle();
			class_id = 148;
			b38.putInt("class_id", class_id);
			b38.putString("yule", "配镜");
			i38.putExtras(b38);
			startActivity(i38);
			break;
		case R.id.category_zhaoxiangkuaiyin:
			Intent i42 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b42 = new Bundle();
			class_id = 284;
			b42.putInt("class_id", class_id);
			b42.putString("yule", "照相快印");
			i42.putExtras(b42);
			startActivity(i42);
			break;
		// The label here mixes a digit and Latin letters with Chinese; it is passed through as is,
		// and its number is 267.
		case R.id.category_4sdian:
			Intent i5 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b5 = new Bundle();
			class_id = 267;
			b5.putInt("class_id", class_id);
			b5.putString("yule", "4s店");
			i5.putExtras(b5);
			startActivity(i5);
			break;
		case R.id.category_weixiubaoyang:
			Intent i6 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b6 = new Bundle();
			class_id = 264;
			b6.putInt("class_id", class_id);
			b6.putString("yule", "维修保养");
			i6.putExtras(b6);
			startActivity(i6);
			break;
		case R.id.category_qichebaoxian:
			Intent i7 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b7 = new Bundle();
			class_id = 265;
			b7.putInt("class_id", class_id);
			b7.putString("yule", "汽车保险");
			i7.putExtras(b7);
			startActivity(i7);
			break;
		case R.id.category_qichezulin:
			Intent i8 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b8 = new Bundle();
			class_id = 268;
			b8.putInt("class_id", class_id);
			b8.putString("yule", "汽车租赁");
			i8.putExtras(b8);
			startActivity(i8);
			break;
		case R.id.category_qichemeirong:
			Intent i9 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b9 = new Bundle();
			class_id = 269;
			b9.putInt("class_id", class_id);
			b9.putString("yule", "汽车美容");
			i9.putExtras(b9);
			startActivity(i9);
			break;
		case R.id.category_peijiancheshi:
			Intent i10 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b10 = new Bundle();
			class_id = 270;
			b10.putInt("class_id", class_id);
			b10.putString("yule", "配件车饰");
			i10.putExtras(b10);
			startActivity(i10);
			break;
		// Numbers do not follow the order of the cases: 379 here sits between 270 and 271, so an
		// edit has to be checked against its own label, not inferred from its neighbours.
		case R.id.category_jiaxiao:
			Intent i11 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b11 = new Bundle();
			class_id = 379;
			b11.putInt("class_id", class_id);
			b11.putString("yule", "驾校");
			i11.putExtras(b11);
			startActivity(i11);
			break;
		case R.id.category_peilian:
			Intent i12 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b12 = new Bundle();
			class_id = 271;
			b12.putInt("class_id", class_id);
			b12.putString("yule", "陪练");
			i12.putExtras(b12);
			startActivity(i12);
			break;
		case R.id.category_dujiacun:
			Intent i14 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b14 = new Bundle();
			class_id = 255;
			b14.putInt("class_id", class_id);
			b14.putString("yule", "度假村");
			i14.putExtras(b14);
			startActivity(i14);
			break;
		case R.id.category_wuxingjijiudian:
			Intent i16 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b16 = new Bundle();
			class_id = 257;
			b16.putInt("class_id", class_id);
			b16.putString("yule", "五星级酒店");
			i16.putExtras(b16);
			startActivity(i16);
			break;
		// The hotel entries send 257, 259, 258 and 252 in case order; the values are not sorted,
		// so the mapping between view and number is fixed only by each case body.
		case R.id.category_sixingjijiudian:
			Intent i17 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b17 = new Bundle();
			class_id = 259;
			b17.putInt("class_id", class_id);
			b17.putString("yule", "四星级酒店");
			i17.putExtras(b17);
			startActivity(i17);
			break;
		case R.id.category_sanxingjijiudian:
			Intent i18 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b18 = new Bundle();
			class_id = 258;
			b18.putInt("class_id", class_id);
			b18.putString("yule", "三星级酒店");
			i18.putExtras(b18);
			startActivity(i18);
			break;
		case R.id.category_jingjixingjiudian:
			Intent i19 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b19 = new Bundle();
			class_id = 252;
			b19.putInt("class_id", class_id);
			b19.putString("yule", "经济型酒店");
			i19.putExtras(b19);
			startActivity(i19);
			break;
		// Same pattern with 263; local names such as i20 and b20 are scoped to this switch and
		// carry no meaning beyond being unique within it.
		case R.id.category_nongjiayuan:
			Intent i20 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b20 = new Bundle();
			class_id = 263;
			b20.putInt("class_id", class_id);
			b20.putString("yule", "农家院");
			i20.putExtras(b20);
			startActivity(i20);
			break;
		case R.id.category_jiatinglvguan:
			Intent i21 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b21 = new Bundle();
			class_id = 262;
			b21.putInt("class_id", class_id);
			b21.putString("yule", "家庭旅馆");
			i21.putExtras(b21);
			startActivity(i21);
			break;
		case R.id.category_gongyushijiudian:
			Intent i22 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b22 = new Bundle();
			class_id = 261;
			b22.putInt("class_id", class_id);
			b22.putString("yule", "公寓式酒店");
			i22.putExtras(b22);
			startActivity(i22);
			break;
		case R.id.category_gongyuan:
			Intent i26 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b26 = new Bundle();
			class_id = 333;
			b26.putInt("class_id", class_id);
			b26.putString("yule", "公园");
			i26.putExtras(b26);
			startActivity(i26);
			break;
		case R.id.category_gujizongjiao:
			Intent i27 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b27 = new Bundle();
			class_id = 344;
			b27.putInt("class_id", class_id);
			b27.putString("yule", "古迹宗教");
			i27.putExtras(b27);
			startActivity(i27);
			break;
		case R.id.category_ziranfengguan:
			Intent i28 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b28 = new Bundle();
			class_id = 343;
			b28.putInt("class_id", class_id);
			b28.putString("yule", "自然风光");
			i28.putExtras(b28);
			startActivity(i28);
			break;
		case R.id.category_zhanguan:
			Intent i29 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b29 = new Bundle();
			class_id = 347;
			b29.putInt("class_id", class_id);
			b29.putString("yule", "展馆");
			i29.putExtras(b29);
			startActivity(i29);
			break;
		case R.id.category_dongzhiwuyuan:
			Intent i30 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b30 = new Bundle();
			class_id = 334;
			b30.putInt("class_id", class_id);
			b30.putString("yule", "动植物园");
			i30.putExtras(b30);
			startActivity(i30);
			break;
		case R.id.category_youlechang:
			Intent i31 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b31 = new Bundle();
			class_id = 339;
			b31.putInt("class_id", class_id);
			b31.putString("yule", "游乐场");
			i31.putExtras(b31);
			startActivity(i31);
			break;
		// Trace: a tap here sends class_id=275 with yule="儿童培训"; the surrounding entries use 277,
		// 273 and 276, again out of numeric order.
		case R.id.category_ertongpeixun:
			Intent i32 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b32 = new Bundle();
			class_id = 275;
			b32.putInt("class_id", class_id);
			b32.putString("yule", "儿童培训");
			i32.putExtras(b32);
			startActivity(i32);
			break;
		case R.id.category_youxileyuan:
			Intent i33 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b33 = new Bundle();
			class_id = 277;
			b33.putInt("class_id", class_id);
			b33.putString("yule", "游戏乐园");
			i33.putExtras(b33);
			startActivity(i33);
			break;
		case R.id.category_muyinghuli:
			Intent i34 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b34 = new Bundle();
			class_id = 273;
			b34.putInt("class_id", class_id);
			b34.putString("yule", "母婴护理");
			i34.putExtras(b34);
			startActivity(i34);
			break;
		case R.id.category_qinzixiezhen:
			Intent i35 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b35 = new Bundle();
			class_id = 276;
			b35.putInt("class_id", class_id);
			b35.putString("yule", "亲子写真");
			i35.putExtras(b35);
			startActivity(i35);
			break;
		case R.id.category_shougongdiy:
			Intent i36 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b36 = new Bundle();
			class_id = 176;
			b36.putInt("class_id", class_id);
			b36.putString("yule", "手工DIY");
			i36.putExtras(b36);
			startActivity(i36);
			break;
		case R.id.category_caizhainongjiale:
			Intent i40 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b40 = new Bundle();
			class_id = 342;
			b40.putInt("class_id", class_id);
			b40.putString("yule", "采摘农家乐");
			i40.putExtras(b40);
			startActivity(i40);
			break;
		// The next six cases send the consecutive numbers 396 through 401, in the order the cases
		// appear.
		case R.id.category_youeryuan:
			Intent i41 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b41 = new Bundle();
			class_id = 396;
			b41.putInt("class_id", class_id);
			b41.putString("yule", "幼儿园");
			i41.putExtras(b41);
			startActivity(i41);
			break;
		case R.id.category_xiaoxue:
			Intent i51 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b51 = new Bundle();
			class_id = 397;
			b51.putInt("class_id", class_id);
			b51.putString("yule", "小学");
			i51.putExtras(b51);
			startActivity(i51);
			break;
		case R.id.category_chuzhong:
			Intent i50 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b50 = new Bundle();
			class_id = 398;
			b50.putInt("class_id", class_id);
			b50.putString("yule", "初中");
			i50.putExtras(b50);
			startActivity(i50);
			break;
		case R.id.category_gaozhong:
			Intent i49 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b49 = new Bundle();
			class_id = 399;
			b49.putInt("class_id", class_id);
			b49.putString("yule", "高中");
			i49.putExtras(b49);
			startActivity(i49);
			break;
		case R.id.category_zhongzhuanjixiao:
			Intent i48 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b48 = new Bundle();
			class_id = 400;
			b48.putInt("class_id", class_id);
			b48.putString("yule", "中专技校");
			i48.putExtras(b48);
			startActivity(i48);
			break;
		case R.id.category_daxue:
			Intent i47 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b47 = new Bundle();
			class_id = 401;
			b47.putInt("class_id", class_id);
			b47.putString("yule", "大学");
			i47.putExtras(b47);
			startActivity(i47);
			break;
		// Cases from here to category_hunligenpai send 235, 236, 237, 246, 239, 240, 241 and 242;
		// 246 breaks the run, so a missing or repeated number in this group must be checked by
		// hand.
		case R.id.category_hunyanjiudian:
			Intent i46 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b46 = new Bundle();
			class_id = 235;
			b46.putInt("class_id", class_id);
			b46.putString("yule", "婚宴酒店");
			i46.putExtras(b46);
			startActivity(i46);
			break;
		case R.id.category_hunqinggongsi:
			Intent i45 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b45 = new Bundle();
			class_id = 236;
			b45.putInt("class_id", class_id);
			b45.putString("yule", "婚庆公司");
			i45.putExtras(b45);
			startActivity(i45);
			break;
		case R.id.category_hunshasheying:
			Intent i44 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b44 = new Bundle();
			class_id = 237;
			b44.putInt("class_id", class_id);
			b44.putString("yule", "婚纱摄影");
			i44.putExtras(b44);
			startActivity(i44);
			break;
		case R.id.category_hunchezulin:
			Intent i43 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b43 = new Bundle();
			class_id = 246;
			b43.putInt("class_id", class_id);
			b43.putString("yule", "婚车租赁");
			i43.putExtras(b43);
			startActivity(i43);
			break;
		case R.id.category_siyizhuchi:
			Intent i52 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b52 = new Bundle();
			class_id = 239;
			b52.putInt("class_id", class_id);
			b52.putString("yule", "司仪主持");
			i52.putExtras(b52);
			startActivity(i52);
			break;
		case R.id.category_caizhuangzaoxing:
			Intent i53 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b53 = new Bundle();
			class_id = 240;
			b53.putInt("class_id", class_id);
			b53.putString("yule", "彩妆造型");
			i53.putExtras(b53);
			startActivity(i53);
			break;
		case R.id.category_hunshalifu:
			Intent i54 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b54 = new Bundle();
			class_id = 241;
			b54.putInt("class_id", class_id);
			b54.putString("yule", "婚纱礼服");
			i54.putExtras(b54);
			startActivity(i54);
			break;
		case R.id.category_hunligenpai:
			Intent i55 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b55 = new Bundle();
			class_id = 242;
			b55.putInt("class_id", class_id);
			b55.putString("yule", "婚礼跟拍");
			i55.putExtras(b55);
			startActivity(i55);
			break;
		// Case order here does not match the numbering of the local names either: i39, i3, i2, i1
		// and then a bare i follow one another.
		case R.id.category_zhuangxiusheji:
			Intent i39 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b39 = new Bundle();
			class_id = 329;
			b39.putInt("class_id", class_id);
			b39.putString("yule", "装修设计");
			i39.putExtras(b39);
			startActivity(i39);
			break;
		// Sends 286; the view id name is used as written and decides only which case runs, not
		// what is sent.
		case R.id.category_shineizhuanghuang:
			Intent i3 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b3 = new Bundle();
			class_id = 286;
			b3.putInt("class_id", class_id);
			b3.putString("yule", "室内装潢");
			i3.putExtras(b3);
			startActivity(i3);
			break;
		case R.id.category_jiancai:
			Intent i2 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b2 = new Bundle();
			class_id = 328;
			b2.putInt("class_id", class_id);
			b2.putString("yule", "建材");
			i2.putExtras(b2);
			startActivity(i2);
			break;
		case R.id.category_jiajujiaju:
			Intent i1 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b1 = new Bundle();
			class_id = 327;
			b1.putInt("class_id", class_id);
			b1.putString("yule", "家具家居");
			i1.putExtras(b1);
			startActivity(i1);
			break;
		// Uses the plain names i and b; they do not clash with the numbered locals because each
		// name appears only once in the switch's single shared scope.
		case R.id.category_kuaidi:
			Intent i = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b = new Bundle();
			// Trace: a tap here sends class_id=306 with yule="快递".
			class_id = 306;
			b.putInt("class_id", class_id);
			b.putString("yule", "快递");
			i.putExtras(b);
			startActivity(i);
			break;

		// The blank line before this case has no effect; this and the two following cases follow
		// the same build, put and start steps as every other case.
		case R.id.category_jiazhuangmaichang:
			Intent i56 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b56 = new Bundle();
			class_id = 331;
			b56.putInt("class_id", class_id);
			b56.putString("yule", "家装卖场");
			i56.putExtras(b56);
			startActivity(i56);
			break;
		case R.id.category_chufangweiyu:
			Intent i57 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b57 = new Bundle();
			// Sends 382, which lies outside the 327 to 331 range used by the neighbouring
			// home-furnishing entries.
			class_id = 382;
			b57.putInt("class_id", class_id);
			b57.putString("yule", "厨房卫浴");
			i57.putExtras(b57);
			startActivity(i57);
			break;
		case R.id.category_jiayongdianqi:
			Intent i58 = new Intent(Business_Category.this,
					Business_ShiLiu_ComeIn.class);
			Bundle b58 = new Bundle();
			// Sends 330 with yule="家用电器"; after this, class_id keeps 330 until another matched
			// tap.
			class_id = 330;
			b58.putInt("class_id", class_id);
			b58.putString("yule", "家用电器");
			i58.putExtras(b58);
			startActivity(i58);
			break;

		// Taps on views with no matching id, including the back button if it is routed here, do
		// nothing: no intent is built and class_id keeps its previous value.
		default:
			break;
		}
	}
}
