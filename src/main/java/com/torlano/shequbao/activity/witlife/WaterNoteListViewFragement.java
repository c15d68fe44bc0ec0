/*
 * Handles user actions on the rows of a water-note list and keeps the in-memory rows (listArray)
 * in step with server responses. onListViewItemClick routes each click by the clicked view's id.
 * Picture grids open a viewer. The ok and delete buttons send a request whose asynchronous
 * listener later edits listArray. The reply actions open a RespNotePopWindow that is given this
 * fragment as its listener, and the tv_send branch posts the reply. okClickPosition, isRespOthers
 * and answer_position carry state from a click to a later callback or send, and after a change the
 * listeners notify only the adapters of the visible rows.
 */
package com.torlano.shequbao.activity.witlife;

import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.torlano.listener.AsynRespListener;
import com.torlano.listener.ListViewItemClickListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseListViewFragement;
import com.torlano.shequbao.base.ShowBigPictrue;
import com.torlano.webclient.MessageResponseNote;
import com.torlano.webclient.MessageWaterNoteDelete;
import com.torlano.webclient.MessageWaterNoteOk;

import java.util.ArrayList;

import me.Login;

public class WaterNoteListViewFragement extends BaseListViewFragement implements ListViewItemClickListener{
	/**
	 * The fragment's list view, looked up in initView; the listeners below walk its visible
	 * children to refresh nested adapters.
	 */
	private ListView listView_water_note;
	private RespNotePopWindow notePopWindow;
	/**
	 * Set true by the lv_all_note branch and false by the bt_write_note branch; tv_send uses it to
	 * decide whether the reply targets a comment's author or the note's author.
	 */
	private boolean isRespOthers;
	/**
	 * Index into the row's lv_all_note reply list, parsed from strValue; read only when
	 * isRespOthers is true.
	 */
	private int answer_position;
	/**
	 * Row of the most recent ok or delete click; both response listeners read it when the response
	 * arrives, not when the request was sent.
	 */
	private int okClickPosition;
	/**
	 * Runs after a reply is sent; it ignores respMsg and only refreshes each visible row's nested
	 * reply list, because the tv_send branch already inserted the reply into the row data.
	 */
	private AsynRespListener asynCollectionListener = new AsynRespListener() {
		
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			int firstVisible = listView_water_note.getFirstVisiblePosition();
			int lastVisible = listView_water_note.getLastVisiblePosition();
			// ListView children are indexed from the first visible row, so row i is child i -
			// firstVisible; rows whose layout has no nested reply list are skipped.
			for(int i=firstVisible;i<=lastVisible;i++){
				ListView lv = (ListView) listView_water_note.getChildAt(i-firstVisible).findViewById(R.id.lv_all_note);
				if(lv!=null){
					BaseAdapter listOKAdapter = (BaseAdapter) lv.getAdapter();
					listOKAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	private AsynRespListener asynOKClickListener = new AsynRespListener() {
		
		public void onAsynResp(SparseArray<Object> respMsg) {
			// The ok-member list of the row last clicked; the response must carry tv_ok_member_id,
			// which is compared below.
			ArrayList<SparseArray<Object>> arrayOklist = (ArrayList<SparseArray<Object>>) listArray.get(okClickPosition).get(R.id.gv_ok_list);
			String okMemeberID = (String)respMsg.get(R.id.tv_ok_member_id);
			// Toggle the member in the list: remove if present, add otherwise
			if(arrayOklist.size()>0){
				int i = 0;
				// Linear search by member id; with no match the loop ends with i equal to the list
				// size. Example: members [A, B] and response B stop at i = 1, so B is removed;
				// response C runs to i = 2, so C is appended.
				for(i=0;i<arrayOklist.size();i++){
					String exitMemberID = (String) arrayOklist.get(i).get(R.id.tv_ok_member_id);
					if(okMemeberID.equals(exitMemberID))break;
				}
				if(i==arrayOklist.size()){
					// Only the picture and member id are copied, the two fields an ok-grid cell
					// shows.
					SparseArray<Object> rMsg = new SparseArray<Object>();
					rMsg.put(R.id.iv_grid_pic, respMsg.get(R.id.iv_grid_pic));
					rMsg.put(R.id.tv_ok_member_id, respMsg.get(R.id.tv_ok_member_id));
					arrayOklist.add(rMsg);
				}else{
					arrayOklist.remove(i);
				}
				
			}else{
				// An empty list needs no search; the member is simply added.
				SparseArray<Object> rMsg = new SparseArray<Object>();
				rMsg.put(R.id.iv_grid_pic, respMsg.get(R.id.iv_grid_pic));
				rMsg.put(R.id.tv_ok_member_id, respMsg.get(R.id.tv_ok_member_id));
				arrayOklist.add(rMsg);
			}
			int firstVisible = listView_water_note.getFirstVisiblePosition();
			int lastVisible = listView_water_note.getLastVisiblePosition();
			// Every visible row's ok grid is refreshed, not only the clicked row's.
			for(int i=firstVisible;i<=lastVisible;i++){
				GridView gv = (GridView) listView_water_note.getChildAt(i-firstVisible).findViewById(R.id.gv_ok_list);
				if(gv!=null){
					BaseAdapter listOKAdapter = (BaseAdapter) gv.getAdapter();
					listOKAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	private AsynRespListener deleteClickListener = new AsynRespListener() {
		
		public void onAsynResp(SparseArray<Object> respMsg) {
			// Removes the row chosen by the last delete or ok click; rows after it shift down by
			// one position.
			listArray.remove(okClickPosition);
			// The list view's adapter is a HeaderViewListAdapter, so the wrapped adapter is taken
			// out to be notified.
			HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) listView_water_note.getAdapter();
			BaseAdapter adapter = (BaseAdapter) listAdapter.getWrappedAdapter();
			adapter.notifyDataSetChanged();
		}
	};
	
	
	@Override
	public void initView(View view) {
		// Runs first because the base class sets rootView, which the lookup below reads.
		super.initView(view);
		listView_water_note = (ListView) rootView.findViewById(R.id.baselistview);
		
	}

	@Override
	public void onListViewItemClick(int position,int rid,String strValue) {
		// An empty login mark means no signed-in user; every action except viewing pictures sends
		// the user to Login instead.
		if(myApp.userInfo.getLoginMark().equals("")&&rid!=R.id.gv_note_pic){
			Intent intent = new Intent(getActivity(),Login.class);
			startActivity(intent);
		}else{
			switch (rid) {
			case R.id.gv_note_pic:
				// Collects the row's picture URLs in grid order for the viewer.
				ArrayList<SparseArray<Object>> imageUrlArray = (ArrayList<SparseArray<Object>>) listArray.get(position).get(R.id.gv_note_pic);
				ArrayList<String> imageUrls = new ArrayList<String>();
				for(SparseArray<Object> s: imageUrlArray){
					String urls = (String) s.get(R.id.iv_grid_pic);
					imageUrls.add(urls);
				}
				Intent intent = new Intent(getActivity(),ShowBigPictrue.class);
				intent.putExtra("ID", strValue);
				intent.putStringArrayListExtra("imageurl", imageUrls);
				startActivity(intent);
				break;

			case R.id.lv_all_note:
				isRespOthers = true;
				// Here strValue is the index of the clicked reply in the row's reply list; a
				// non-numeric value makes Integer.valueOf throw.
				answer_position = Integer.valueOf(strValue);
				notePopWindow = new RespNotePopWindow(getActivity());
				notePopWindow.setMyItemClickListener(this);
				notePopWindow.setCurrPosition(position);
				notePopWindow.setRespUserName("");
				notePopWindow.showAsDropDown(rootView);
				break;
			case R.id.bt_ok:
				// Stored before sending so asynOKClickListener can find this row's ok list when
				// the response arrives.
				okClickPosition = position;
				MessageWaterNoteOk myOKResponse = new MessageWaterNoteOk(getActivity());
				AidApplication myapp = (AidApplication) getActivity().getApplication();
				myOKResponse.setUserInfo(myapp.userInfo);
				myOKResponse.setAsynRespListener(asynOKClickListener);
				// The whole row is sent as request data.
				myOKResponse.sendData(listArray.get(position));
				
				break;
			case R.id.bt_write_note:
				isRespOthers = false;
				notePopWindow = new RespNotePopWindow(getActivity());
				notePopWindow.setMyItemClickListener(this);
				notePopWindow.setCurrPosition(position);
				notePopWindow.setRespUserName("");
				notePopWindow.showAsDropDown(rootView);
				break;
			case R.id.bt_delete_note:
				// Shares okClickPosition with the ok button; deleteClickListener removes this row
				// when the response arrives.
				okClickPosition = position;
				MessageWaterNoteDelete deleteResponse = new MessageWaterNoteDelete(getActivity());
				myapp = (AidApplication) getActivity().getApplication();
				deleteResponse.setUserInfo(myapp.userInfo);
				deleteResponse.setAsynRespListener(deleteClickListener);
				deleteResponse.sendData(listArray.get(position));
				
				break;
			case R.id.tv_send:
				MessageResponseNote myResponse = new MessageResponseNote(getActivity());
				myResponse.setUserInfo(myApp.userInfo);
				myResponse.setAsynRespListener(asynCollectionListener);
				// The row's reply list; the new reply is inserted at its front after sending.
				ArrayList<SparseArray<Object>> aContentListArray = (ArrayList<SparseArray<Object>>) listArray.get(position).get(R.id.lv_all_note);
				String answer_user_id;
				SparseArray<Object> rMsg = new SparseArray<Object>();
				// The new reply holds the current user's id, head image and name, plus the note
				// id, content and target user id.
				rMsg.put(R.id.tv_user_id, myApp.userInfo.getUserId());
				rMsg.put(R.id.iv_user_headimage, myApp.userInfo.getUserHeadPicUrlNet());
				rMsg.put(R.id.tv_user_name, myApp.userInfo.getUserName());
				rMsg.put(R.id.tv_note_id, listArray.get(position).get(R.id.tv_note_id));
				// Replying to a comment targets that comment's author and prefixes the text: name
				// N and text T give "回复@N T".
				if (isRespOthers){
					answer_user_id = aContentListArray.get(answer_position).get(R.id.tv_user_id).toString();
					String answer_user_name = aContentListArray.get(answer_position).get(R.id.tv_user_name).toString();
					strValue = "回复@"+answer_user_name+" "+strValue;
				}else{
					// Otherwise the reply targets the note's author.
					answer_user_id = listArray.get(position).get(R.id.tv_user_id).toString();
					listArray.get(position).get(R.id.tv_user_name).toString();
				}
				rMsg.put(R.id.tv_note_content, strValue);
				rMsg.put(R.id.tv_answer_user_id, answer_user_id);
				
				myResponse.sendData(rMsg);
				// Inserted at index 0 so the newest reply is listed first.
				aContentListArray.add(0, rMsg);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("waternote:", fragmentName);
		// listView_water_note is only set in initView, so it can still be null here.
		if(listView_water_note!=null){
			int firstVisible = listView_water_note.getFirstVisiblePosition();
			int lastVisible = listView_water_note.getLastVisiblePosition();
			// Clears the callback of each visible picture drawable, so the drawables keep no
			// reference back to the views being destroyed.
			for(int i=firstVisible;i<=lastVisible;i++){
				GridView gv = (GridView) listView_water_note.getChildAt(i-firstVisible).findViewById(R.id.gv_note_pic);
				if(gv!=null){
					for(int j=0;j<gv.getChildCount();j++){
						ImageView imView = (ImageView) gv.getChildAt(j).findViewById(R.id.iv_grid_pic);
						if(imView!=null&&imView.getDrawable()!=null){
							imView.getDrawable().setCallback(null);
						}
					}

				}

			}
			
		}

	}

}
