/*
 * Access token response whose isExpired check compares the token lifetime in seconds with the time
 * elapsed since this object was built.
 */
package com.norvitix.emore.bean.account;

import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.lib.util.Logger;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class Token extends WeiboResponse implements Serializable {

    public String access_token;
    public Long expires_in;

    public long uid;

    /**
     * Set in the constructor. Java serialization restores the written value, so expiry keeps
     * counting from the first creation. Fields inherited from WeiboResponse, which is not
     * Serializable, are not written.
     */
    private Long create_at;

    public Token() {
        this.create_at = System.currentTimeMillis();
    }

    /**
     * Remaining ms is expires_in*1000 minus the elapsed ms. For example, expires_in 86400 with 2 h
     * elapsed gives 86,400,000 - 7,200,000 = 79,200,000, which logs as 0 days because toDays
     * truncates, and the method returns false. The token counts as expired once the remainder
     * reaches zero or below.
     */
    public boolean isExpired() {
        long time = expires_in * 1000 - (System.currentTimeMillis() - create_at);
        String day = String.valueOf(TimeUnit.MILLISECONDS.toDays(time));
        Logger.log(this, "expires_in : %s", expires_in);
        Logger.log(this, "%s 还有 %s天失效", uid, day);
        return time <= 0;
    }
}
