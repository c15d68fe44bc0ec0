/*
 * Shows a vertical progress timeline in which each row has a title, content text, date, status
 * icon and two connector lines above and below the icon. Row styling depends only on position. The
 * first row gets the in-progress icon and the highlight title color. Later rows get the finished
 * icon and the layout's original title color. Every text field is written on each bind, so
 * recycled rows never keep stale text.
 */
package adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbao.R;

import entities.Home_Detail_Entity_04;

import java.util.List;

public class Detail_Info_Adapter extends BaseAdapter{

	private List<Home_Detail_Entity_04> list;
	private Context context;
	
	public Detail_Info_Adapter(List<Home_Detail_Entity_04> list,Context context){
		this.list=list;
		this.context=context;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	};

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, android.view.ViewGroup parent) {
		if(view==null){
			view=LayoutInflater.from(context).inflate(R.layout.home_detail_listview_item, null);
			view.setTag(new ViewHolder(view));
		}
		ViewHolder viewHolder=(ViewHolder) view.getTag();
		
		Home_Detail_Entity_04 entity_04=list.get(position);
		
		// The list length decides which row is the last, whose lower connector is hidden.
		int length=list.size();
		
		// With three items, row 0 has a white top line and a colored bottom line, row 1 has both
		// lines colored, and row 2 has a colored top line and a white bottom line. The track then
		// appears to run only between the first and last dots.
		if(position==0){
			viewHolder.detail_line_01.setBackgroundColor(context.getResources().getColor(R.color.bg_White));
			viewHolder.detail_imageView.setBackgroundResource(R.drawable.homedetail_jindu_ing);
			viewHolder.detail_title.setTextColor(context.getResources().getColor(R.color.ding_info));
			//如果只有一条数据
			if(length==1){
				viewHolder.detail_line_02.setBackgroundColor(context.getResources().getColor(R.color.bg_White));
			}else{
				viewHolder.detail_line_02.setBackgroundColor(context.getResources().getColor(R.color.detail_line));
			}
			
		}else if(position==length-1){
			viewHolder.detail_imageView.setBackgroundResource(R.drawable.homedtail_jindu_ed);
			// Restores the color saved when the holder was built, undoing the highlight this view
			// received if it was earlier bound as position 0.
			viewHolder.detail_title.setTextColor(viewHolder.detail_title_color);
			viewHolder.detail_line_01.setBackgroundColor(context.getResources().getColor(R.color.detail_line));
			viewHolder.detail_line_02.setBackgroundColor(context.getResources().getColor(R.color.bg_White));
		}else{
			viewHolder.detail_imageView.setBackgroundResource(R.drawable.homedtail_jindu_ed);
			viewHolder.detail_title.setTextColor(viewHolder.detail_title_color);
			viewHolder.detail_line_01.setBackgroundColor(context.getResources().getColor(R.color.detail_line));
			viewHolder.detail_line_02.setBackgroundColor(context.getResources().getColor(R.color.detail_line));
		}
		
		// Null or empty values set an empty string rather than being skipped, which clears text a
		// recycled view may still show.
		if(!TextUtils.isEmpty(entity_04.getContent())){
			viewHolder.detail_content.setText(entity_04.getContent());
		}else{
			viewHolder.detail_content.setText("");
		}
		
		if(!TextUtils.isEmpty(entity_04.getDate_time())){
			viewHolder.detail_date_time.setText(entity_04.getDate_time());
		}else{
			viewHolder.detail_date_time.setText("");
		}
		
		if(!TextUtils.isEmpty(entity_04.getTitle())){
			viewHolder.detail_title.setText(entity_04.getTitle());
		}else{
			viewHolder.detail_title.setText("");
		}
		
		

		return view;
	}

	class ViewHolder {

		private TextView detail_date_time;
        private TextView detail_title;
		private TextView detail_content;
		private ImageView detail_imageView;
		private View detail_line_01;
		private View detail_line_02;
		private ColorStateList detail_title_color;
		
		public ViewHolder(View view) {
			detail_date_time  = (TextView) view.findViewById(R.id.detail_date_time);
			detail_title = (TextView) view.findViewById(R.id.detail_title);
			// Read immediately after lookup, before this adapter ever changes the title color, so
			// it holds the layout's default colors for non-first rows.
			detail_title_color = detail_title.getTextColors();
			detail_content= (TextView) view.findViewById(R.id.detail_content);
			detail_imageView= (ImageView) view.findViewById(R.id.detail_imageView);
			detail_line_01= view.findViewById(R.id.detail_line_01);
			detail_line_02= view.findViewById(R.id.detail_line_02);
		}
	}
}
