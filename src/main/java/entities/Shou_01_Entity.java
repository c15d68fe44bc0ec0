/*
 * Bundles three lists, of Shou_02_Entity, Shou_03_Entity and Shou_04_Entity, with a qiandao String
 * flag. Each list is kept by reference and starts null, so callers must null-check it before
 * iterating.
 */
package entities;

import java.util.List;

public class Shou_01_Entity {

	// shou_02 List<Shou_02_Entity>
	// shou_03 List<Shou_03_Entity>
	// shou_04 List<Shou_04_Entity>
	// qiandao string 是否签到（0没有，1签到）。

	private List<Shou_02_Entity> shou_02_Entities;
	private List<Shou_03_Entity> shou_03_Entities;
	private List<Shou_04_Entity> shou_04_Entities;
	/**
	 * qiandao is text, so its 0 and 1 states are compared as strings, for example
	 * "1".equals(getQiandao()).
	 */
	private String qiandao;

	public List<Shou_02_Entity> getShou_02_Entities() {
		return shou_02_Entities;
	}

	public void setShou_02_Entities(List<Shou_02_Entity> shou_02_Entities) {
		this.shou_02_Entities = shou_02_Entities;
	}

	public List<Shou_03_Entity> getShou_03_Entities() {
		return shou_03_Entities;
	}

	public void setShou_03_Entities(List<Shou_03_Entity> shou_03_Entities) {
		this.shou_03_Entities = shou_03_Entities;
	}

	public List<Shou_04_Entity> getShou_04_Entities() {
		return shou_04_Entities;
	}

	public void setShou_04_Entities(List<Shou_04_Entity> shou_04_Entities) {
		this.shou_04_Entities = shou_04_Entities;
	}

	public String getQiandao() {
		return qiandao;
	}

	public void setQiandao(String qiandao) {
		this.qiandao = qiandao;
	}

}
