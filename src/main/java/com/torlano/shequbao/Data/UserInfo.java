/*
 * Mutable holder for one user's values: identity, current city and currXiao selection,
 * coordinates, paging, delivery address and a head image. Each property is a plain getter and
 * setter with no checks or side effects, so any value, including null, is stored as given.
 * AidApplication.LoadDataFromShare creates a fresh instance and sets only the id, name, head
 * picture URL, login mark and version date; every other field keeps its initializer until some
 * caller sets it.
 */
package com.torlano.shequbao.Data;

import android.graphics.Bitmap;

public class UserInfo {
    /**
     * Most strings start empty rather than null, so a read before any set returns an empty string;
     * userHeadPicUrlNet and totalPage are the exceptions and start null.
     */
    private String userId = "";
    private String userName = "";
    private String userTel = "";
    private String userHeadPicUrlNet;
    private String currCityID = "";
    private String currCityName = "";
    private String currXiaoID = "";
    private String currXiaoName = "";
    /**
     * Coordinates are stored as strings, so callers must parse them before any numeric use.
     */
    private String xLongTude = "";
    private String yLatTude = "";
    private String currClass = "";
    private String currProduct = "";
    /**
     * The page index is text starting at "1"; callers parse it before arithmetic, and a
     * non-numeric value set here is not rejected.
     */
    private String pageIndex = "1";
    private String loginMark = "";
    private String defaultAddr = "";
    private String totalPage;

    /**
     * Starts at 0 and is the only int field.
     */
    private int defaultAddrIndex = 0;

    private String receiveAddr = "";
    private String receiveAddrId ="";
    private String receiveName ="";
    private String reveiveTelephone="";
    /**
     * Held only in memory; LoadDataFromShare does not restore it, so it is null after each reload
     * until it is set.
     */
    private Bitmap userHeadImage;

    /**
     * Starts at "0" as text, while pageIndex starts at "1".
     */
    private String pagerItem="0";

    public String getVersionDate() {
        return versionDate;
    }

    public void setVersionDate(String versionDate) {
        this.versionDate = versionDate;
    }

    /**
     * Declared after its accessors; LoadDataFromShare fills it from the version_date preference.
     */
    private String versionDate="";

    public String getPagerItem() {
        return pagerItem;
    }

    public void setPagerItem(String pagerItem) {
        this.pagerItem = pagerItem;
    }

    public String getReceiveAddr() {
        return receiveAddr;
    }

    public void setReceiveAddr(String receiveAddr) {
        this.receiveAddr = receiveAddr;
    }

    public String getReceiveAddrId() {
        return receiveAddrId;
    }

    public void setReceiveAddrId(String receiveAddrId) {
        this.receiveAddrId = receiveAddrId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReveiveTelephone() {
        return reveiveTelephone;
    }

    public void setReveiveTelephone(String reveiveTelephone) {
        this.reveiveTelephone = reveiveTelephone;
    }

    public String getDefaultAddr() {
        return defaultAddr;
    }

    public void setDefaultAddr(String defaultAddr) {
        this.defaultAddr = defaultAddr;
    }

    public int getDefaultAddrIndex() {
        return defaultAddrIndex;
    }

    public void setDefaultAddrIndex(int defaultAddrIndex) {
        this.defaultAddrIndex = defaultAddrIndex;
    }

    public Bitmap getUserHeadImage() {
        return userHeadImage;
    }

    public void setUserHeadImage(Bitmap userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public String getCurrCityName() {
        return currCityName;
    }

    public void setCurrCityName(String currCityName) {
        this.currCityName = currCityName;
    }

    public String getCurrXiaoName() {
        return currXiaoName;
    }

    public void setCurrXiaoName(String currXiaoName) {
        this.currXiaoName = currXiaoName;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getCurrClass() {
        return currClass;
    }

    public void setCurrClass(String currClass) {
        this.currClass = currClass;
    }

    public String getCurrProduct() {
        return currProduct;
    }

    public void setCurrProduct(String currProduct) {
        this.currProduct = currProduct;
    }

    public String getLoginMark() {
        return loginMark;
    }

    public void setLoginMark(String loginMark) {
        this.loginMark = loginMark;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getCurrCityID() {
        return currCityID;
    }

    public void setCurrCityID(String currCityID) {
        this.currCityID = currCityID;
    }

    public String getCurrXiaoID() {
        return currXiaoID;
    }

    public void setCurrXiaoID(String currXiaoID) {
        this.currXiaoID = currXiaoID;
    }

    public String getxLongTude() {
        return xLongTude;
    }

    public void setxLongTude(String xLongTude) {
        this.xLongTude = xLongTude;
    }

    public String getyLatTude() {
        return yLatTude;
    }

    public void setyLatTude(String yLatTude) {
        this.yLatTude = yLatTude;
    }

    /**
     * LoadDataFromShare logs this without setting it first, so the logged value is always the
     * initial one.
     */
    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * LoadDataFromShare fills this from member_id and uses a fallback when that key is absent.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadPicUrlNet() {
        return userHeadPicUrlNet;
    }

    public void setUserHeadPicUrlNet(String userHeadPicUrlNet) {
        this.userHeadPicUrlNet = userHeadPicUrlNet;
    }


}
