/*
 * Base of the response classes, carrying two error schemes: error_code with error, and errno with
 * errmsg. isSuccessful requires both schemes to be clear.
 */
package com.norvitix.emore.bean.response;

import android.text.TextUtils;

public class WeiboResponse {

    public long error_code;
    public String error;
    public String request;
    public Cpt annotations;
    public long errno;
    public String errmsg;

    /**
     * False if either code is nonzero or either message is non-empty. TextUtils.isEmpty treats
     * null and "" alike, so error_code 0, error null, errno 0 and errmsg "" count as success.
     */
    public boolean isSuccessful() {
        return error_code == 0 && TextUtils.isEmpty(error)
                && errno == 0 && TextUtils.isEmpty(errmsg);
    }
}
