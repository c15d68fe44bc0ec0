/*
 * Keeps a list of search keywords, each with a count and a date, stored in the HIS_WORD
 * preferences as KeyWord_i, SearchNum_i and SearchDate_i plus a WordSize count. The list stays
 * null until getSearchHis or setSearchHis runs, so one of them must come before the add, lookup,
 * save or clear methods. Callers change the list in memory and then call saveSearchHis to write
 * all of it back.
 */
package com.torlano.shequbao.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchHisWord {
	private List<SearchWord> searchHis;
	private Context context;
	private String searchDate;
	
	public SearchHisWord(Context context){
		this.context=context;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间    
		// The timestamp is taken once here, so every word added or matched through this instance
		// gets the same date.
		this.searchDate = formatter.format(curDate);
	}
	public void setSearchHis(List<SearchWord> searchHis) {
		this.searchHis = searchHis;
	}
	
	public List<SearchWord> getSearchHis() {
		searchHis = new ArrayList<SearchWord>();
		SharedPreferences sp =context.getSharedPreferences("HIS_WORD", Context.MODE_PRIVATE);
		searchHis = new ArrayList<SearchWord>();
		int size = sp.getInt("WordSize", 0);
		for(int i = 0; i < size; i++){
			SearchWord searchWord = new SearchWord();
			searchWord.setKeyWord(sp.getString("KeyWord_" + i, ""));
			searchWord.setSearchNum(sp.getInt("SearchNum_" + i, 0));
			searchWord.setSearchDate(sp.getString("SearchDate_" + i, ""));
			searchHis.add(searchWord);
		}		
		return searchHis;
	}
	public boolean saveSearchHis(){
		SharedPreferences sp = context.getSharedPreferences("HIS_WORD", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.putInt("WordSize", searchHis.size());
        for (int i=0;i<searchHis.size();i++){
        	SearchWord searchWord = searchHis.get(i);
        	editor.putString("KeyWord_"+i, searchWord.getKeyWord());
        	editor.putInt("SearchNum_"+i, searchWord.getSearchNum());
        	editor.putString("SearchDate_"+i, searchWord.getSearchDate());
        }
        editor.commit();           //提交操作
        return true;
	}
	public void sordHisWord(){}
	public void clearHisWord(){
		searchHis.clear();
		SharedPreferences sp = context.getSharedPreferences("HIS_WORD", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.putInt("WordSize", 0);
        editor.commit();           //提交操作
	}
	
	public void addNewHisWord(String keyWord){
		SearchWord searchWord = new SearchWord();
		searchWord.setKeyWord(keyWord);
		searchWord.setSearchNum(1);
		searchWord.setSearchDate(searchDate);
		// Inserting at index 0 keeps the newest word first, and saving writes that order as
		// indices 0 upward.
		searchHis.add(0, searchWord);
	}
	/** 是否是已查找过的，如果是则返回索引，否则返回-1 */
	public int isHaveWord(String keyWord){
		keyWord.trim();
		for(int i = 0; i< searchHis.size(); i++){
			SearchWord searchWord = searchHis.get(i);
			String key = searchWord.getKeyWord();
			key.trim();
			if(keyWord.equals(key)){
				// A match is also updated in place: its count rises and its date is reset, but
				// nothing is stored until saveSearchHis runs.
				searchWord.addSearchNum();
				searchWord.setSearchDate(searchDate);
				return i;
			}
		}
		return -1;
	}
}
