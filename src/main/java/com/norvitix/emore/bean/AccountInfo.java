package com.norvitix.emore.bean;

import com.norvitix.emore.account.Account;
import com.norvitix.emore.database.bean.User;

/**
 * A stored account with the user kept in that account's own database, null when none is kept.
 */
public class AccountInfo {
    public Account account;
    public User user;
}
