/*
 * Shows a page of eight category icons and turns each tap into a launch of Business_ShiLiu_ComeIn,
 * carrying that category's numeric id and display label. onCreateView inflates the layout and
 * caches the eight ImageViews, and onViewCreated then calls Dianji to attach a listener to each
 * one. That order matters because the listeners are set on the cached fields. Every listener
 * builds a fresh Bundle with an int under "class_id" and a String under "yule", which are the two
 * keys the receiving activity is handed.
 */
package business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlano.shequbao.R;

public class Fragment_ViewPager_01 extends Fragment
{
	private ImageView ba_01_meishi,ba_01_gouwu,ba_01_life,ba_01_liren,ba_01_jianshen,ba_01_qinzi,ba_01_jiudian,ba_01_ktv;
	/**
	 * Every click handler overwrites this before using it, so it only ever holds the id of the
	 * most recent tap and carries nothing else between taps.
	 */
	private int class_id;
		@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment adds the returned view to the container
		// itself; attaching it here as well would give the view a parent twice.
		View view = inflater.inflate(R.layout.fragment_viewpager_01, container, false);

		ba_01_meishi = (ImageView)view. findViewById(R.id.ba_01_meishi);
		ba_01_gouwu = (ImageView)view. findViewById(R.id.ba_01_gouwu);
		ba_01_life = (ImageView)view. findViewById(R.id.ba_01_life);
		ba_01_liren = (ImageView)view. findViewById(R.id.ba_01_liren);
		ba_01_jianshen = (ImageView)view. findViewById(R.id.ba_01_jianshen);
		ba_01_qinzi = (ImageView)view. findViewById(R.id.ba_01_qinzi);
		ba_01_jiudian = (ImageView)view. findViewById(R.id.ba_01_jiudian);
		ba_01_ktv = (ImageView)view. findViewById(R.id.ba_01_ktv);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView has filled the fields, so Dianji sees the cached icons rather
		// than nulls, provided every id exists in the layout.
		Dianji();
	}

	/**
	 * Registers one listener per icon; the listeners differ only in the id and label they send.
	 * Example: tapping ba_01_jianshen sets class_id to 4 and starts the activity with class_id=4
	 * and that icon's label. Calling this again replaces the earlier listeners instead of adding
	 * more.
	 */
	public void Dianji() 
	{
		ba_01_meishi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
				Bundle bundle = new Bundle();
				
				// The shared field is written first and then copied into the bundle, so the bundle
				// always gets the value just assigned, here 1.
				class_id = 1;
				bundle.putInt("class_id", class_id);
				bundle.putString("yule", "美食");
				// putExtras copies the bundle's entries into the intent under the same keys, so
				// the started activity receives "class_id" and "yule" as intent extras.
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		ba_01_gouwu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
Intent intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
				
				Bundle bundle = new Bundle();
				
				class_id = 2;
				bundle.putInt("class_id", class_id);
                bundle.putString("yule", "购物");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		ba_01_ktv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
Intent intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
				
				Bundle bundle = new Bundle();
				
				class_id = 11;
				bundle.putInt("class_id", class_id);
                bundle.putString("yule", "家装");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		ba_01_life.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
Intent intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
				
				Bundle bundle = new Bundle();
				
				class_id = 10;
				bundle.putInt("class_id", class_id);
                bundle.putString("yule", "生活服务");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		ba_01_jianshen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
Intent intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
				
				Bundle bundle = new Bundle();
				
				class_id = 4;
				bundle.putInt("class_id", class_id);
                bundle.putString("yule", "运动健身");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		ba_01_liren.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
Intent intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
				
				Bundle bundle = new Bundle();
				
				class_id = 5;
				bundle.putInt("class_id", class_id);
                bundle.putString("yule", "丽人");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		ba_01_qinzi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
Intent intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
				
				Bundle bundle = new Bundle();
				
				class_id = 9;
				bundle.putInt("class_id", class_id);
                bundle.putString("yule", "亲子");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		ba_01_jiudian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
Intent intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
				
				Bundle bundle = new Bundle();
				
				class_id = 7;
				bundle.putInt("class_id", class_id);
                bundle.putString("yule", "酒店");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
	}

}
