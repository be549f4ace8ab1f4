/*
 * Serializable account record that AccountDao persists one row per uid.
 */
package com.norvitix.emore.account;

import com.norvitix.emore.bean.account.Token;

import java.io.Serializable;

public class Account implements Serializable {

    public String username;

    public String password;

    /**
     * These codes are stored in the STATUS column: 1 marks the current account, 2 an inactive one.
     */
    public static int STATUS_INACTIVE = 2;
    public static int STATUS_CURRENT = 1;

    public Token token;

    public Token sinaToken;

    public int status;

    public long uid;

    /**
     * Set by AccountDao, and the order of getAllAccounts is based on it.
     */
    long updateTime;

    public long getUid() {
        return uid;
    }

    // 只要任一token，过期，就判断账号过期
    public boolean isTokenExpired() {
        return sinaToken == null || token == null ||
                token.isExpired() || sinaToken.isExpired();
    }
}
