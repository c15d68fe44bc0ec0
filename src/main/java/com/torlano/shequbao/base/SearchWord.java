/*
 * Plain holder for one keyword's search history. Fields start as empty strings and zero, so a new
 * entry returns no null until a setter is given null.
 */
package com.torlano.shequbao.base;

/**
 * One search history entry: the keyword, how often it was searched and when it was last searched.
 * SearchHisWord stores these in the "HIS_WORD" preferences.
 */
public class SearchWord {
	private String keyWord = "";
	/**
	 * Count of searches; addSearchNum raises it by one for each repeat.
	 */
	private int searchNum = 0;
	private String searchDate = "";

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public int getSearchNum() {
		return searchNum;
	}

	public void setSearchNum(int searchNum) {
		this.searchNum = searchNum;
	}

	/** 再搜索一次，次数加一 */
	public void addSearchNum() {
		this.searchNum++;
	}

	public String getSearchDate() {
		return searchDate;
	}

	public void setSearchDate(String searchDate) {
		this.searchDate = searchDate;
	}
}
