/*
 * Second page of category icons. Seven of its eight icons start Business_ShiLiu_ComeIn with a
 * category id under "class_id" and a label under "yule"; the eighth, ba_02_quanbu, opens All_Sale
 * with no extras. onCreateView inflates fragment_viewpager_02 and caches the views, and
 * onViewCreated then calls initt to wire the listeners, so the fields are set before any listener
 * is attached. The ids sent here (3, 6, 8, 12, 13, 15, 17) do not overlap those on the first page.
 * Together the two pages cover ids 1 through 13 plus 15 and 17.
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

public class Fragment_ViewPager_02 extends Fragment
{
	private ImageView ba_02_yiyuan,ba_02_dyyuan,ba_02_jiudian,ba_02_quanbu,ba_02_jiayouzhan,ba_02_peixun,ba_02_yihang,ba_02_tingche;
	/**
	 * Overwritten by each handler just before it is put into the bundle, so it holds only the last
	 * id sent.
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
		// Not attached here, since the fragment places the returned view into the container
		// itself.
		View view = inflater.inflate(R.layout.fragment_viewpager_02, container, false);
		ba_02_yiyuan = (ImageView) view. findViewById(R.id.ba_02_yiyuan);
		ba_02_dyyuan = (ImageView) view. findViewById(R.id.ba_02_dyyuan);
		ba_02_jiudian = (ImageView) view. findViewById(R.id.ba_02_jiudian);
		ba_02_yihang = (ImageView) view. findViewById(R.id.ba_02_yihang);
		ba_02_peixun = (ImageView) view. findViewById(R.id.ba_02_peixun);
		ba_02_jiayouzhan = (ImageView) view. findViewById(R.id.ba_02_jiayouzhan);
		ba_02_tingche = (ImageView) view. findViewById(R.id.ba_02_tingche);
		ba_02_quanbu = (ImageView) view. findViewById(R.id.ba_02_quanbu);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Must follow onCreateView; initt dereferences the cached fields, which are null until the
		// layout has been inflated.
		initt();
	}

	/**
	 * Attaches a listener to each of the eight cached icons. If it ran before onCreateView, the
	 * first setOnClickListener call would throw a NullPointerException on a null field.
	 */
	public void initt() 
	{
		ba_02_yiyuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
Intent intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
				
				Bundle bundle = new Bundle();
				
				// Example: tapping ba_02_yiyuan stores 6 in the shared field and the bundle then
				// receives class_id=6 together with this icon's label.
				class_id = 6;
				bundle.putInt("class_id", class_id);
                bundle.putString("yule", "结婚");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		ba_02_dyyuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
Intent intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
				
				Bundle bundle = new Bundle();
				
				class_id = 3;
				bundle.putInt("class_id", class_id);
                bundle.putString("yule", "休闲娱乐");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		ba_02_jiudian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
Intent intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
				
				Bundle bundle = new Bundle();
				
				// Each remaining handler follows the same pattern with its own id, so changing one
				// category means editing only its literal id and label.
				class_id = 15;
				bundle.putInt("class_id", class_id);
                bundle.putString("yule", "医疗健康");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		ba_02_yihang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
Intent intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
				
				Bundle bundle = new Bundle();
				
				class_id = 8;
				bundle.putInt("class_id", class_id);
                bundle.putString("yule", "爱车");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		ba_02_peixun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
Intent intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
				
				Bundle bundle = new Bundle();
				
				class_id = 17;
				bundle.putInt("class_id", class_id);
                bundle.putString("yule", "学校");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		ba_02_jiayouzhan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
Intent intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
				
				Bundle bundle = new Bundle();
				
				class_id = 12;
				bundle.putInt("class_id", class_id);
                bundle.putString("yule", "景点");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		ba_02_tingche.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
Intent intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
				
				Bundle bundle = new Bundle();
				
				class_id = 13;
				bundle.putInt("class_id", class_id);
                bundle.putString("yule", "教育培训");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		ba_02_quanbu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
// Unlike the other handlers, this one attaches no Bundle, so All_Sale receives neither a class_id
// nor a label.
Intent intent = new Intent(getActivity(),All_Sale.class);
				startActivity(intent);
				
			}
		});
	}

}
