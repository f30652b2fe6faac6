package com.ellatro.in.interf;

/** Gets the account a QQ or Weibo sign-in gives. */
public interface QQ_SinaWeiboToEhuiDAO {
    void qq_ReqEhuiAccount(String qqAccount);

    void sina_ReqEhuiAccount(String sinaAccount);
}
