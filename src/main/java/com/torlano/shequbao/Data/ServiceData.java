/*
 * Each field has a plain getter and setter that store whatever they receive, so passing null
 * replaces the empty-string default that callers compare against. The class is Serializable with a
 * fixed serialVersionUID, so the whole draft can be written out and read back, including the map,
 * since LinkedHashMap is itself serializable.
 */
package com.torlano.shequbao.Data;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * State of one home-service order while it is being put together: the service picked on
 * HomeIndex, the address and amounts from HomeOrderService and the day and slot from
 * HomeSelectTimeNew. HomeOrderConfirm sends it. Kept on the application (getServData).
 * Every text starts as "" so callers can compare with equals("").
 */
public class ServiceData implements Serializable {

	/**
	 * Keeping this number fixed lets drafts serialized earlier still load after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 5190476826371540219L;

	private String serviceId = "";
	private String serviceName = "";
	private String serviceType = "";
	/**
	 * The price is kept as text; nothing here ties it to the per-item amounts.
	 */
	private String servicePrice = "";
	private String serviceAddr = "";
	private String serviceAddrID = "";
	private String userName = "";
	private String userPhone = "";
	private String serviceTime = "";
	private String serviceArea = "";
	/**
	 * Date, weekday and time are three separate strings set independently; nothing keeps them
	 * consistent with one another.
	 */
	private String startDate = "";
	private String startWeek = "";
	private String startTime = "";
	/** 每个计价项目(item_id)对应的数量: 小时数、面积或台数 */
	private Map<Integer, String> priceArray = new LinkedHashMap<Integer, String>();

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(String servicePrice) {
		this.servicePrice = servicePrice;
	}

	public String getServiceAddr() {
		return serviceAddr;
	}

	public void setServiceAddr(String serviceAddr) {
		this.serviceAddr = serviceAddr;
	}

	public String getServiceAddrID() {
		return serviceAddrID;
	}

	public void setServiceAddrID(String serviceAddrID) {
		this.serviceAddrID = serviceAddrID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public String getServiceArea() {
		return serviceArea;
	}

	public void setServiceArea(String serviceArea) {
		this.serviceArea = serviceArea;
	}

	/**
	 * Stores the amount for one priced item; a later amount for the same item replaces it.
	 */
	public void setPriceArray(int itemId, String amount) {
		// The int is boxed to an Integer key. In the LinkedHashMap a repeated item keeps its first
		// position, so items 3, 7, then 3 again iterate as 3, 7.
		priceArray.put(itemId, amount);
	}

	public Map<Integer, String> getPriceArray() {
		// Hands out the live map, not a copy, so changes made through it alter this draft, and
		// nothing here ever clears it.
		return priceArray;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartWeek() {
		return startWeek;
	}

	public void setStartWeek(String startWeek) {
		this.startWeek = startWeek;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
