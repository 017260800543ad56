/*
 * Holds one weibo friend: nickname, uid, weibo name, avatar url and verified type, plus an avatar
 * Bitmap kept only in memory. String getters return "" for null. The verified type is stored as an
 * int but read and written as text through its getter and setter. The Bitmap accessors carry
 * JsonIgnore and the field is transient, so neither Jackson nor Java serialization carries the
 * image.
 */
package com.raltator.mobile.data;

import android.graphics.Bitmap;

import org.codehaus.jackson.annotate.JsonIgnore;

import java.io.Serializable;

/**
 * 微博好友，
 */
public class WeiboMember implements Serializable {

    private static final long serialVersionUID = -8809532728967244204L;
    /**
     * 用户昵称
     */
    private String wbNickName;

    /**
     * 微博id
     */
    private String uid;
    /**
     * 微博名称
     */
    private String wb;
    /**
     * 微博头像
     */
    private String wbImg;
    /**
     * 未加v动作无返回，若值为 1 表示 黄v 2 表示 红v
     */
    public int wbVerifiedType;
    /**
     * 微博头像图片，只在本地转账历史中保存
     */
    private transient Bitmap bitmap;

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public String getWb() {
        return wb == null ? "" : wb;
    }

    public String getWbImg() {
        return wbImg == null ? "" : wbImg;
    }

    public String getWbNickName() {
        return wbNickName == null ? "" : wbNickName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWb(String wb) {
        this.wb = wb;
    }

    public void setWbImg(String wbImg) {
        this.wbImg = wbImg;
    }

    public void setWbNickName(String wbNickName) {
        this.wbNickName = wbNickName;
    }

    /**
     * The type as text, as the transfer history table stores it.
     */
    public String getWbVerifiedType() {
        // An unset type gives "0".
        return String.valueOf(wbVerifiedType);
    }

    /**
     * A null or empty value reads as 0, the unverified type.
     */
    public void setWbVerifiedType(String wbVerifiedType) {
        // Integer.parseInt throws NumberFormatException on text that is not a plain integer, such
        // as " 1" with a space. For example, "2" stores 2 and "" stores 0.
        this.wbVerifiedType = wbVerifiedType == null || "".equals(wbVerifiedType) ? 0 : Integer.parseInt(wbVerifiedType);
    }

    @JsonIgnore
    public Bitmap getBitmap() {
        return bitmap;
    }

    @JsonIgnore
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
