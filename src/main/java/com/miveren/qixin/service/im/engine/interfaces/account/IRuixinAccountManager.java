/*
 * Adds setters for the authentication result, user ID, login name and account type to the
 * read-only account view.
 */
package com.miveren.qixin.service.im.engine.interfaces.account;

public interface IRuixinAccountManager extends IRuixinAccount {

    /**
     * 保存认证结果
     */
    void setAuthenticateResult(boolean authenticated);

    void setUserId(String userId);

    void setLoginName(String loginName);

    void setAccountType(String accountType);


}
