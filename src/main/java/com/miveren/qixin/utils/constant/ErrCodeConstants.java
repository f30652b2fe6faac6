/*
 * Defines the numeric result codes a server response can carry, plus string keys for
 * authentication-strategy messages. Success is 0, and the named errors sit in the 1030xx block,
 * with 103100 as the catch-all unknown error.
 */
package com.miveren.qixin.utils.constant;

/**
 * Codes 103001 through 103021 are consecutive; after them come only 103038 and 103100, and the
 * values in between have no name here.
 */
public class ErrCodeConstants {
    //请求成功
    public static final int REQUEST_SUCCESS = 0;
    //参数错误
    public static final int REQUEST_PARAM_ERROR = 103001;
    //两次密码不符
    public static final int PASSCODE_ERROR = 103002;
    //错误的token
    public static final int ILLEGAL_TOKEN = 103003;
    //通讯录未安全设置
    public static final int ABSENT_CONTACTS = 103004;
    //通讯录异常
    public static final int CONTACT_ERROR = 103005;
    //Redis连接失败
    public static final int REDIS_ERROR = 103006;
    // 用户通讯录没有安全设置（验证手机及通讯录密码）
    public static final int MOBILE_ABSENT_CONTACTS = 103007;
    //账号已经注册
    public static final int ALREADY_REGISTER = 103008;
    //账号未注册
    public static final int NO_REGISTER = 103009;
    //验证手机短信错误
    public static final int MOBILE_VERFY_ERROR = 103010;
    //未初始化手机
    public static final int MOBILE_INIT = 103011;
    //用户已经加锁
    public static final int USER_LOCK = 103012;
    //用户已经解锁
    public static final int USER_UNLOCK = 103013;
    //登录票据错误(包括未登录)
    public static final int ILLEGAL_TICKET = 103014;
    //错误的通讯录账号
    public static final int ILLEGAL_ID = 103015;
    //非法的应用账号
    public static final int ILLEGAL_APP = 103016;
    //用户未初始化（未同步到通讯录）
    public static final int ILLEGAL_USER = 103017;
    //错误的通讯录密码
    public static final int ILLEGAL_PASSWORD = 103018;
    //修改密码的时候需要验证原密码
    public static final int MODIFY_PASSWORD = 103019;
    //非法的密码规则
    public static final int ILLEGAL_PASSWORD_STRATEGY = 103020;
    //修改密码的时候新密码必须和旧密码不同
    public static final int ILLEGAL_SAME_PASSWORD = 103021;

    public static final int PRIVATE_PARTY_ILLEGAL_PASSWORD = 103038;

    //未知错误
    public static final int UNKNOWN_ERROR = 103100;

    //验证策略提示key
    public static final String AUTHENTICATE_EXCEPTION = "AUTHENTICATE_EXCEPTION";
    //验证策略错误码
    public static final String AUTHENTICATE_EXCEPTION_CODE = "AUTHENTICATE_EXCEPTION_CODE";
    //验证策略
    public static final String AUTHENTICATE_STRATEGY = "AUTHENTICATE_EXCEPTION_CODE";
}
