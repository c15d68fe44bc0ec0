/*
 * Lets the user pick a service day from the next seven days and a half-hour slot from 08:00 to
 * 19:30, then moves on to order confirmation. onCreate runs initView, initListener and initData in
 * that order. StringData fills two parallel lists, listDate and listWeek, where index 0 is today,
 * and writes the labels. Day taps in onClick and slot taps in setViewListener write the choice
 * into the shared ServiceData. The confirm tap checks that both are set and that a slot chosen for
 * today is not earlier than the time captured when the page opened.
 */
package com.torlano.shequbao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.MyView.MultiSelectView;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.ServiceData;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.controller.UIViewController;
import com.torlano.shequbao.controller.UIViewGroupController;

import custom.auto_layout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

//选择服务时间页面
public class HomeSelectTime extends AutoLayoutActivity implements InterfaceAppActivity {

	/**
	 * Content for the controller: lv_time_pic maps to the list of slot groups built in initData.
	 * clearMemory sets it to null.
	 */
	private SparseArray<Object> mDataArray;
	private SparseArray<String> layoutArray;
	private UIViewGroupController mController;
	private AidApplication myapp;
	private List<String> reviewMsg = null;
	
	private View rootView;
	/**
	 * The RadioGroup and child index of the highlighted slot. They can point into a different
	 * group from the one tapped next, so the old highlight can be reset.
	 */
	private RadioGroup lastRadioGroup;
	private int lastPosition;
	
	int[] dateArray = {
		R.id.tv_first_day,
		R.id.tv_second_day,
		R.id.tv_third_day,
		R.id.tv_four_day,
		R.id.tv_five_day,
		R.id.tv_six_day,
		R.id.tv_seven_day
	};
	
	int[] weekArray = {
			R.id.tv_first,
			R.id.tv_second,
			R.id.tv_third,
			R.id.tv_four,
			R.id.tv_five,
			R.id.tv_six,
			R.id.tv_seven
		};
	
	/**
	 * Stays true until the first slot tap, so the confirm button's background is changed only
	 * once.
	 */
	private boolean isOk = true;
	private ServiceData servData;
	private List<String> listDate = new ArrayList<String>();
	private List<String> listWeek = new ArrayList<String>();
	private MultiSelectView dateSelectView;
	private MultiSelectView weekSelectView;
	private TextView tv_selecttime_ok;
	/**
	 * True only while the first day (today) is selected. It turns on the "not earlier than now"
	 * checks.
	 */
	private boolean isSelectToday = false;
	/**
	 * Hour and minute of the moment StringData ran. They are not refreshed later, so all "too
	 * early" checks compare against when the page opened.
	 */
	private int currHour;
	private int currMinu;
	/**
	 * Hour and minute parsed from the last checked slot label. selHour stays 0 until a slot is
	 * tapped, because all slots start at 08 or later.
	 */
	private int selHour;
	private int selMinu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once and kept, because StringData, initData and initListener all look views up
		// through rootView instead of through their view argument.
		rootView = LayoutInflater.from(this).inflate(R.layout.home_order_time, null);
		setContentView(rootView);
	    // The order matters: initListener needs the select views made in initView, and initData
	    // needs servData and registers a listener that uses tv_selecttime_ok.
	    initView(rootView);
		initListener(rootView);
		initData(rootView);
	}
	
	@Override
	public void initView(View view) {
		myapp = (AidApplication) getApplication();
		servData = myapp.getServData();
		mDataArray = new SparseArray<Object>();
		layoutArray = new SparseArray<String>() {
			{
				put(R.id.lv_time_pic, "2130903213");
			}
		};
		
		// weekSelectView wraps the tv_*_day ids and dateSelectView wraps the tv_first…tv_seven
		// ids. In onClick both get the same index, so their highlights stay together.
		weekSelectView = new MultiSelectView(this);
		weekSelectView.addArrayView(view, dateArray);
		
		dateSelectView = new MultiSelectView(this);
		dateSelectView.addArrayView(view, weekArray);
	}
	
	
	// Time.weekDay: 0 = Sunday ... 6 = Saturday
	public String getWeek(int week) {
		String strWeek;
		if(week == 0) {
			strWeek = "周日";
		} else if(week == 1) {
			strWeek = "周一";
		} else if(week == 2) {
			strWeek = "周二";
		} else if(week == 3) {
			strWeek = "周三";
		} else if(week == 4) {
			strWeek = "周四";
		} else if(week == 5) {
			strWeek = "周五";
		} else if(week == 6) {
			strWeek = "周六";
		} else {
			strWeek = "周一";
		}
		
		listWeek.add(strWeek);
		
		return strWeek;
	}
	
	
	/**
	 * Expects a 1-based month; callers add 1 to Time.month. Appends "year-MM-DD" to listDate and
	 * returns "MM/DD" for display. For example (Y, 3, 7) appends "Y-03-07" and returns "03/07".
	 */
	public String getDate(int year, int month, int day) {
		String strmonth, strday;
		
		if(month >= 10) {
			strmonth = month + "";
		} else {
			strmonth = "0" + month;
		}
		
		if(day >= 10) {
			strday = day + "";
		} else {
			strday = "0" + day;
		}
		
		listDate.add(year + "-" + strmonth + "-" + strday);
		
		return strmonth + "/" + strday;
	}
	
	
	/**
	 * Must run exactly once per page. Each run appends seven more entries to listDate and
	 * listWeek, and the click handlers index them as 0..6.
	 */
	public void StringData() {
		
		long start = System.currentTimeMillis();
		// Each following day comes from adding this fixed 86,400,000 ms to the previous instant
		// and converting it back with Time.set.
		long daymillis = 24 * 60 * 60 * 1000;
        String strDate, strWeek;
		
        Time currTime = new Time();
        currTime.set(start);//今天
		currHour = currTime.hour;
		currMinu = currTime.minute;

        strDate = getDate(currTime.year, currTime.month + 1, currTime.monthDay);
        strWeek = getWeek(currTime.weekDay);
      
        // Only the date text is written for today and tomorrow. Week labels are written for days
        // three to seven, so the first two week labels keep their layout text.
        TextView tv_first_day = (TextView) rootView.findViewById(R.id.tv_first_day);
        tv_first_day.setText(strDate);
        
        start += daymillis;
        currTime.set(start);//明天

        strDate = getDate(currTime.year, currTime.month + 1, currTime.monthDay);
        strWeek = getWeek(currTime.weekDay);
        
        TextView tv_second_day = (TextView) rootView.findViewById(R.id.tv_second_day);
        tv_second_day.setText(strDate);
        
        start += daymillis;
        currTime.set(start);//后天

        strDate = getDate(currTime.year, currTime.month + 1, currTime.monthDay);
        strWeek = getWeek(currTime.weekDay);
        
        TextView tv_third = (TextView) rootView.findViewById(R.id.tv_third);
        tv_third.setText(strWeek);
        
        TextView tv_third_day = (TextView) rootView.findViewById(R.id.tv_third_day);
        tv_third_day.setText(strDate);
        
        start += daymillis;
        currTime.set(start);

        strDate = getDate(currTime.year, currTime.month + 1, currTime.monthDay);
        strWeek = getWeek(currTime.weekDay);
        
        TextView tv_four = (TextView) rootView.findViewById(R.id.tv_four);
        tv_four.setText(strWeek);
        
        TextView tv_four_day = (TextView) rootView.findViewById(R.id.tv_four_day);
        tv_four_day.setText(strDate);
        
        start += daymillis;
        currTime.set(start);

        strDate = getDate(currTime.year, currTime.month + 1, currTime.monthDay);
        strWeek = getWeek(currTime.weekDay);
      
        TextView tv_five = (TextView) rootView.findViewById(R.id.tv_five);
        tv_five.setText(strWeek);
        
        TextView tv_five_day = (TextView) rootView.findViewById(R.id.tv_five_day);
        tv_five_day.setText(strDate);
        
        start += daymillis;
        currTime.set(start);

        strDate = getDate(currTime.year, currTime.month + 1, currTime.monthDay);
        strWeek = getWeek(currTime.weekDay);
      
        TextView tv_six = (TextView) rootView.findViewById(R.id.tv_six);
        tv_six.setText(strWeek);
        
        TextView tv_six_day = (TextView) rootView.findViewById(R.id.tv_six_day);
        tv_six_day.setText(strDate);
        
        start += daymillis;
        currTime.set(start);

        strDate = getDate(currTime.year, currTime.month + 1, currTime.monthDay);
        strWeek = getWeek(currTime.weekDay);
      
        TextView tv_seven = (TextView) rootView.findViewById(R.id.tv_seven);
        tv_seven.setText(strWeek);
        
        TextView tv_seven_day = (TextView) rootView.findViewById(R.id.tv_seven_day);
        tv_seven_day.setText(strDate);
	}
	
	
	@Override
	public void initData(View view) {
		// Tomorrow (index 1) is the default day, which matches isSelectToday starting false. This
		// needs StringData to have filled the lists first.
		StringData();
		servData.setStartWeek(listWeek.get(1));
		servData.setStartDate(listDate.get(1));
		
		TextView mTextView = (TextView) rootView.findViewById(R.id.tv_top_title);
		mTextView.setText(servData.getServiceName());
	
		ArrayList<SparseArray<Object>> viewpagerMsg = new ArrayList<SparseArray<Object>>();

		// The ++i inside the body makes each pass cover two hours, so i takes 8, 10, … 18. That
		// gives six groups of four labels; the last pass adds 18:00, 18:30, 19:00 and 19:30.
		for(int i = 8; i <= 18; i++) {
			reviewMsg = new ArrayList<String>();
			SparseArray<Object> rGroupMsg = new SparseArray<Object>();
			// The zero-padding keeps every label five characters, "HH:mm", which the slot parser
			// relies on.
			if(i < 10) {
				reviewMsg.add("0" + i + ":00");
				reviewMsg.add("0" + i + ":30");
			} else {
				reviewMsg.add(i + ":00");
				reviewMsg.add(i + ":30");
			}
			
			if(++i < 10) {
				reviewMsg.add("0" + i + ":00");
				reviewMsg.add("0" + i + ":30");
			} else {
				reviewMsg.add(i + ":00");
				reviewMsg.add(i + ":30");
			}
			
			rGroupMsg.put(R.id.rg_select_time, reviewMsg);
			
			viewpagerMsg.add(rGroupMsg);
		}
		 
		mDataArray.put(R.id.lv_time_pic, viewpagerMsg);
	
		// layoutArray ties lv_time_pic to the layout value stored in initView. The controller then
		// renders mDataArray under that view and reports clicks to setViewListener.
		mController = new UIViewGroupController(this, layoutArray);
		mController.setViewClickListener(setViewListener);
		mController.showRootView(rootView, mDataArray);
	}

	@Override
	public void initListener(View view) {
		tv_selecttime_ok = (TextView) rootView.findViewById(R.id.tv_select_time);
		rootView.findViewById(R.id.iv_back).setOnClickListener(this);
		rootView.findViewById(R.id.tv_publish).setOnClickListener(this);
		tv_selecttime_ok.setOnClickListener(this);
		
		// Only dateSelectView gets this activity as its click target. Its ids, tv_first to
		// tv_seven, are the day cases handled in onClick.
		dateSelectView.setClickEvent(this);
	}

	@Override
	public void initAdapter() {
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			clearMemory();
			finish();
			break;
	
		case R.id.tv_select_time: //选择时间
			// Both values live in the shared ServiceData. The date is already set from initData,
			// so the time check is the one that usually stops an early tap.
			if(servData.getStartDate().equals("")) {
				Toast.makeText(HomeSelectTime.this, "请选择服务日期", Toast.LENGTH_SHORT).show();
				break;
			} else if(servData.getStartTime().equals("")) {
				Toast.makeText(HomeSelectTime.this, "请选择服务时间", Toast.LENGTH_SHORT).show();
				break;
			} else if(isSelectToday) {
				if(currHour > selHour) {
					Toast.makeText(HomeSelectTime.this, "请选择"+currHour+":"+currMinu+"以后的时间", Toast.LENGTH_SHORT).show();
					break;
				} else if(currHour == selHour) {
					if(currMinu > selMinu) {
						Toast.makeText(HomeSelectTime.this, "请选择"+currHour+":"+currMinu+"以后的时间", Toast.LENGTH_SHORT).show();
						break;
					}
				}
			}
			
			Intent intent = new Intent(HomeSelectTime.this, HomeOrderConfirm.class);
			startActivity(intent);
			// Shared state is released before finish on both exits, back and confirm.
			clearMemory();
			finish();
			break;

		case R.id.tv_first:
			dateSelectView.setSelectedTextColor(0, getResources().getColor(R.color.bg_Green), getResources().getColor(R.color.tv_Black));
			weekSelectView.setSelectedTextColor(0, getResources().getColor(R.color.bg_Green), getResources().getColor(R.color.tv_Black));
			
			servData.setStartWeek(listWeek.get(0));
			servData.setStartDate(listDate.get(0));
			
			isSelectToday = true;
			
			// Warns only when a slot was already picked, since selHour is 0 before any slot tap.
			// The warning keeps the choice and leaves the final check to the confirm tap.
			if(selHour > 0 ) {
				if(currHour > selHour) {
					Toast.makeText(HomeSelectTime.this, "请选择"+currHour+":"+currMinu+"以后的时间", Toast.LENGTH_SHORT).show();
					break;
				} else if(currHour == selHour) {
					if(currMinu > selMinu) {
						Toast.makeText(HomeSelectTime.this, "请选择"+currHour+":"+currMinu+"以后的时间", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;

		case R.id.tv_second:
			dateSelectView.setSelectedTextColor(1, getResources().getColor(R.color.bg_Green), getResources().getColor(R.color.tv_Black));
			weekSelectView.setSelectedTextColor(1, getResources().getColor(R.color.bg_Green), getResources().getColor(R.color.tv_Black));
			
			servData.setStartWeek(listWeek.get(1));
			servData.setStartDate(listDate.get(1));

			// Any later day turns off the "not earlier than now" checks.
			isSelectToday = false;
			break;

		case R.id.tv_third:
			dateSelectView.setSelectedTextColor(2, getResources().getColor(R.color.bg_Green), getResources().getColor(R.color.tv_Black));
			weekSelectView.setSelectedTextColor(2, getResources().getColor(R.color.bg_Green), getResources().getColor(R.color.tv_Black));
			
			servData.setStartWeek(listWeek.get(2));
			servData.setStartDate(listDate.get(2));

			isSelectToday = false;
			break;
		case R.id.tv_four:
			dateSelectView.setSelectedTextColor(3, getResources().getColor(R.color.bg_Green), getResources().getColor(R.color.tv_Black));
			weekSelectView.setSelectedTextColor(3, getResources().getColor(R.color.bg_Green), getResources().getColor(R.color.tv_Black));
			
			servData.setStartWeek(listWeek.get(3));
			servData.setStartDate(listDate.get(3));

			isSelectToday = false;
			break;
		case R.id.tv_five:
			dateSelectView.setSelectedTextColor(4, getResources().getColor(R.color.bg_Green), getResources().getColor(R.color.tv_Black));
			weekSelectView.setSelectedTextColor(4, getResources().getColor(R.color.bg_Green), getResources().getColor(R.color.tv_Black));
			
			servData.setStartWeek(listWeek.get(4));
			servData.setStartDate(listDate.get(4));

			isSelectToday = false;
			break;
		case R.id.tv_six:
			dateSelectView.setSelectedTextColor(5, getResources().getColor(R.color.bg_Green), getResources().getColor(R.color.tv_Black));
			weekSelectView.setSelectedTextColor(5, getResources().getColor(R.color.bg_Green), getResources().getColor(R.color.tv_Black));
			
			servData.setStartWeek(listWeek.get(5));
			servData.setStartDate(listDate.get(5));
	
			isSelectToday = false;
			break;
		case R.id.tv_seven:
			dateSelectView.setSelectedTextColor(6, getResources().getColor(R.color.bg_Green), getResources().getColor(R.color.tv_Black));
			weekSelectView.setSelectedTextColor(6, getResources().getColor(R.color.bg_Green), getResources().getColor(R.color.tv_Black));
			
			servData.setStartWeek(listWeek.get(6));
			servData.setStartDate(listDate.get(6));
		
			isSelectToday = false;
			break;
		default:
			break;
		}
	}
	
	
	UIViewController.ISetVievListener setViewListener = new UIViewController.ISetVievListener() {
		
		@Override
		public void OnMyLongClickListener(UIViewController parentControl,
				UIViewController sonControl) {
		}
		
		@Override
		public void OnMyItemClickListener(UIViewController parentControl,
				UIViewController sonControl) {
			View currView = sonControl.getView();
			currView.getId();
		}
		
		@Override
		public void OnMyClickListener(UIViewController viewControl) {
			View currView = viewControl.getView();
			
			switch (currView.getId()) {
			case R.id.rg_select_time:
				RadioGroup rpView = (RadioGroup) viewControl.getView();
				
				// Clears the earlier highlight first, which may sit in another group. lastPosition
				// is read only when lastRadioGroup is non-null.
				if(lastRadioGroup != null) {
					RadioButton lastCheckRadioButton = (RadioButton) lastRadioGroup.getChildAt(lastPosition);
					lastCheckRadioButton.setBackgroundResource(R.drawable.select_time_pre);
				}
				
				for(int i = 0; i < rpView.getChildCount(); i++) {
					RadioButton r = (RadioButton) rpView.getChildAt(i);
					
					if(r.isChecked()) {
						String str = r.getText().toString();
						// Parses "HH:mm" by position: characters 0–1 give the hour, and everything
						// after the colon gives the minutes.
						selHour =  Integer.valueOf(str.substring(0, 2));
						selMinu =  Integer.valueOf(str.substring(3));
						
						if(isSelectToday) {
							if(currHour > selHour) {
								Toast.makeText(HomeSelectTime.this, "请选择"+currHour+":"+currMinu+"以后的时间", Toast.LENGTH_SHORT).show();
								// A rejected slot keeps its background and is not saved to
								// ServiceData. Setting lastRadioGroup to null stops the next tap
								// from resetting it. The break leaves the loop.
								lastRadioGroup = null;
								break;
							} else if(currHour == selHour) {
								if(currMinu > selMinu) {
									Toast.makeText(HomeSelectTime.this, "请选择"+currHour+":"+currMinu+"以后的时间", Toast.LENGTH_SHORT).show();
									lastRadioGroup = null;
									break;
								}
							}
						}
						
						lastRadioGroup = rpView;
						lastPosition = i;
					    r.setBackgroundResource(R.drawable.selector_time);
					  
					    // Only an accepted slot reaches this point. Its label becomes the start
					    // time that the confirm tap checks.
					    servData.setStartTime(r.getText().toString());

						break;
					}
				}
				
				if(isOk) {
					isOk = false;
					tv_selecttime_ok.setBackgroundResource(R.drawable.publish_long);
				}
				break;
			}
		}
	};
	

	/**
	 * Can be called more than once; the null checks make a second call do nothing.
	 */
	public void clearMemory() {
		if (mController != null) {
			mController.freeMemory();
			mController = null;
		}

		if (mDataArray != null) {
			mDataArray.clear();
			mDataArray = null;
		}
	}
	
}
