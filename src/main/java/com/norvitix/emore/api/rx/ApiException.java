package com.norvitix.emore.api.rx;

import com.norvitix.emore.bean.response.WeiboResponse;

/**
 * A reply of the server that carries an error code instead of the data asked for.
 */
public class ApiException extends RuntimeException {

    public final WeiboResponse response;
    /**
     * The same reply, read for its error fields (errno, error_code ...).
     */
    public final WeiboResponse error;

    public ApiException(WeiboResponse response) {
        super(response.errmsg != null ? response.errmsg : response.error);
        this.response = response;
        this.error = response;
    }
}
