/*
 * Keeps app-wide values shared between screens. It holds fixed request codes for activity results,
 * static flags that one screen sets and another reads to decide whether to refresh, and static
 * slots for an intent, bitmap bytes and strings handed between screens. The non-final fields are
 * process-wide mutable state, and nothing here resets a flag after it is read.
 */
package com.raltator.mobile.data;

import android.content.Intent;

/**
 * The request codes 9000 to 9003 are distinct, so a result handler can tell the flows apart. The
 * boolean flags all start false, activate_intent and BITMAP_DATAS start null, and EDIT_CARD_RES
 * starts as a fresh CardList rather than null.
 */
public class StaticVariable {
    /**
     * 点击系统 马上充值 跳转请求码
     */
    public static final int MY_ACCOUNT_REQUEST_CODE = 9000;

    /**
     * 填写身份证用到的请求码
     */
    public static final int IDENTIFY_NAME_REQUEST_CODE = 9001;

    /**
     * 身份认证成功 请求码 用来刷新身份信息的
     */
    public static final int IDENTIFY_NAME_SUCC_REQUEST_CODE = 9002;

    /**
     * 添加银行卡，返回的 resultCode 如果是 这个的话，就去绑定提现卡啊
     */
    public static final int DEPOSIT_REFUND_SUCC_REQUEST_CODE = 9003;

    /**
     * 用于首页传递数据到菜单页面 判断是否需要刷新
     */
    public static boolean INDEX_REFRESH = false;

    /**
     * 首页 “去提现” 菜单项，判断是哪一个跳转出来的，
     */
    public static boolean INDEX_TO_DRAW_CASH = false;

    /**
     * 首页“去绑卡” 菜单项，判断是哪一个跳转出来的，
     */
    public static boolean INDEX_TO_BANGDING_CARD = false;

    /**
     * 用于判断 首页的 编辑卡是否需要刷新
     */
    public static boolean INDEX_REFRESH_EDIT_CARD = false;

    /**
     * 用于判断 首页的 编辑卡是否需要刷新
     */
    public static boolean BANK_REFRESH_EDIT_CARD = false;

    /**
     * 实际绑定银行卡传递到编辑界面
     */
    public static LoginRes.CardList EDIT_CARD_RES = new LoginRes.CardList();

    /**
     * 用于判断 首页的 其他类型 银行卡是否需要刷新
     */
    public static boolean INDEX_REFRESH_OTHER_CARDS = false;

    /**
     * 用于判断 首页的 “提现监控” 菜单
     */
    public static boolean INDEX_REFRESH_DRAW_MONITOR = false;

    /**
     * 登录信息的标记
     */
    public static final String LOGIN_INFO = "login_info";

    /**
     * 判断帐号管理页面的绑定手机号是否需要刷新
     */
    public static boolean MY_ACCOUNT_BANGDING_PHONE = false;
    /**
     * 判断紧急解锁回来以后所要做的事情
     */
    public static boolean MY_ACCOUNT_DEBLOCK_PHONE = false;
    /**
     * “解绑手机号已完成”按钮点击以后要做的事情
     */
    public static boolean MY_ACCOUT_DEBLOCK_PHONE = false;
    /**
     * 判断帐号管理实名认证回来以后所要做的事情
     */
    public static boolean MY_ACCOUNT_REAL_NAME = false;


    /**
     * 如果是从绑定提现卡界面偿试添加银行卡，然后再返回出来
     */
    public static boolean BINDING_CARD_TO_DRAWCASH = false;
    /**
     * 从银行卡列表添加银行卡，返回以后，判断是否添加成功，如果是添加成功，以后需要刷新数据
     */
    public static boolean BINDING_CARD_SUCCESS = false;
    /**
     * 添加提现卡成功
     */
    public static boolean ADD_DRAWCASH = false;
    //半透明图片
    public static byte[] BITMAP_DATAS;
    //遮罩页 width
    public static final float INDEX_WIDTH_PAGE = .95f;
    //判断遮罩層从哪个地方跳轉過去的
    public static Intent activate_intent;
    /**
     * Starts empty rather than null, as do safetyPhoneCheckTitle and safetyPhoneNum, so readers
     * can compare or concatenate it without a null check.
     */
    public static String activate_come_activity = "";
    //发送安全手机号验证码的公共参数页面title
    public static String safetyPhoneCheckTitle = "";
    /**
     * Holds the phone number shared with the safety-phone code screen; it stays empty until a
     * screen assigns it.
     */
    public static String safetyPhoneNum = "";
    //传递当前界面被点击的卡的颜色。
    public static String EDIT_CARD_COLOR = "edit_card_colore";
    //downfile 传递跳转到指定页面的跳转地址
    public static String UPGRADE_ACTIVITY_URL = "upgrade_activity_url";
}
