/*
 * Read-only view of the signed-in account: user ID, login name, account type, tokens, login and
 * authentication flags, and the stored user profile and account entities.
 */
package com.miveren.qixin.service.im.engine.interfaces.account;

import com.miveren.qixin.storage.db.entity.RuixinAccount;
import com.miveren.qixin.storage.db.entity.UserInfo;

public interface IRuixinAccount {
    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    String userId();

    /**
     * 获取登录名
     *
     * @return 登录名
     */
    String loginName();

    /**
     * 获取账号类型
     */
    String accountType();

    /**
     * 获取token
     */
    String token();

    String token(boolean isByNet);

    /**
     * 获取HrToken
     */
    String hrToken();

    boolean isLogined();

    boolean isAuthenticated();

    UserInfo selfUserInfo();

    RuixinAccount selfAccount();
}
