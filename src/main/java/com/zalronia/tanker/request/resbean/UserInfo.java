/*
 * Holds the signed-in user's profile and the feature flags that come with it, as a plain
 * Serializable bean with a getter and a setter for each field. All flags are strings except
 * commonlyUsedAddFla, which is an int. No serialVersionUID is declared, so Java derives one from
 * the class's shape, and adding or removing a field makes instances serialized before the change
 * unreadable.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String nickName;                // 用户名
    private String portraitPath;            // 头像path
    private String mobile;                  // 用户电话
    /**
     * Flags are held as strings, so callers compare them by value with equals rather than by
     * identity with ==.
     */
    private String transFlag;
    private String walletFlag;              // 钱包标识
    private String invitatFlag;             // 邀请好友标识
    private String messageFlag;             // 消息标识
    private String rentFlag;
    private String actMsg;
    /**
     * This is the only int field; it reads as 0 until it is set.
     */
    private int commonlyUsedAddFla;
    /**
     * Stored and returned exactly as given, with no formatting or checks applied.
     */
    private String callCenterMobile;
    private String memNo;                   // 会员编号
    private String memTotalFlag;


    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTransFlag() {
        return transFlag;
    }

    public String getWalletFlag() {
        return walletFlag;
    }

    public void setWalletFlag(String walletFlag) {
        this.walletFlag = walletFlag;
    }

    public String getInvitatFlag() {
        return invitatFlag;
    }

    public void setInvitatFlag(String invitatFlag) {
        this.invitatFlag = invitatFlag;
    }

    /**
     * This setter sits apart from getTransFlag, but it writes the same field.
     */
    public void setTransFlag(String transFlag) {
        this.transFlag = transFlag;
    }

    public String getMessageFlag() {
        return messageFlag;
    }

    public void setMessageFlag(String messageFlag) {
        this.messageFlag = messageFlag;
    }

    public String getRentFlag() {
        return rentFlag;
    }

    public void setRentFlag(String rentFlag) {
        this.rentFlag = rentFlag;
    }

    public String getActMsg() {
        return actMsg;
    }

    public void setActMsg(String actMsg) {
        this.actMsg = actMsg;
    }

    public int getCommonlyUsedAddFla() {
        return commonlyUsedAddFla;
    }

    public void setCommonlyUsedAddFla(int commonlyUsedAddFla) {
        this.commonlyUsedAddFla = commonlyUsedAddFla;
    }

    public String getCallCenterMobile() {
        return callCenterMobile;
    }

    public void setCallCenterMobile(String callCenterMobile) {
        this.callCenterMobile = callCenterMobile;
    }

    public String getMemNo() {
        return memNo;
    }

    public void setMemNo(String memNo) {
        this.memNo = memNo;
    }

    public String getMemTotalFlag() {
        return memTotalFlag;
    }

    public void setMemTotalFlag(String memTotalFlag) {
        this.memTotalFlag = memTotalFlag;
    }
}
