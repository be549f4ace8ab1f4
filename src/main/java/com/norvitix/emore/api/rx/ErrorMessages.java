package com.norvitix.emore.api.rx;

import android.text.TextUtils;

import com.norvitix.emore.api.ApiErrorCodes;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.ui.view.BaseView;
import com.norvitix.emore.util.GsonUtils;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * An observer that shows a failed request on its view: the error message for the server's
 * reply, or the view's finishLoading (which signs out) when the session has expired. Subclasses
 * take the data in onNext and add their own handling of a failure in onFailure.
 */
public abstract class ErrorMessages<T> extends DisposableObserver<T> {

    protected final BaseView view;

    public ErrorMessages(BaseView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        if (!isErrorHandled(e)) {
            WeiboResponse response = errorResponse(e);
            if (response != null) {
                onResponseError(response, getMessage(response));
            } else {
                view.showError("请求出错");
            }
        }
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }

    /**
     * True when the subclass has dealt with the error itself, so the view shows nothing.
     */
    protected boolean isErrorHandled(Throwable e) {
        return false;
    }

    /**
     * Shows the server's error reply; returns true as the reply has been dealt with.
     */
    protected boolean onResponseError(WeiboResponse response, String message) {
        if (isSessionExpired(response)) {
            view.finishLoading();
        } else {
            view.showError(message);
        }
        return true;
    }

    /**
     * Runs after every error, shown or not.
     */
    protected void onFailure(Throwable e) {
    }

    /**
     * The text for an error reply: the app's own message for a known code, else the server's.
     */
    public static String getMessage(WeiboResponse response) {
        long code = response.errno != 0 ? response.errno : response.error_code;
        String message = ApiErrorCodes.ERROR_MESSAGES.get(code);
        if (message == null) {
            message = !TextUtils.isEmpty(response.errmsg) ? response.errmsg : response.error;
        }
        return message;
    }

    private static boolean isSessionExpired(WeiboResponse response) {
        long code = response.error_code;
        // api.weibo.cn says so with errno -100, as NetworkModule.RetryWithDelay reads it.
        return code == ApiErrorCodes.ERROR_CODE_401 || code == ApiErrorCodes.ERROR_CODE_21327
                || code == ApiErrorCodes.ERROR_CODE_21315 || code == ApiErrorCodes.ERROR_CODE_21301
                || response.errno == -100L;
    }

    /**
     * The server's reply for an error: the one carried by an ApiException, or the body of an HTTP
     * error (its status code when the body says nothing). Null for any other failure.
     */
    private static WeiboResponse errorResponse(Throwable e) {
        if (e instanceof ApiException) {
            return ((ApiException) e).response;
        }
        if (e instanceof HttpException) {
            WeiboResponse response = null;
            try {
                response = GsonUtils.fromJson(((HttpException) e).response().errorBody().string(), WeiboResponse.class);
            } catch (Exception ignored) {
            }
            if (response == null || response.isSuccessful()) {
                response = new WeiboResponse();
                response.error_code = ((HttpException) e).code();
                response.error = e.getMessage();
            }
            return response;
        }
        return null;
    }
}
