/*
 * Publishing screen contract, separate from BaseView, that receives each stage of a post. The
 * stages are draft, captcha challenge, publishing, result, published, retry, delete and error,
 * each carrying the PublishBean involved. It also receives the resulting status and plain text.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.PublishBean;
import com.norvitix.emore.bean.response.Cpt;
import com.norvitix.emore.database.bean.Status;

public interface PublishView {

    void showDraft(PublishBean publishBean);

    void showCaptchaPublish(Cpt cpt, PublishBean publishBean);

    void showStatus(Status status);

    void showText(String text);

    void showPublishError(String message, PublishBean publishBean);

    void showPublishing(PublishBean publishBean);

    void showPublishResult(String result, PublishBean publishBean);

    void showPublished(PublishBean publishBean);

    void showRetry(String error, PublishBean publishBean);

    void showDelete(String error, PublishBean publishBean);
}
