/*
 * Shared contract for status detail pages: show a status, a status with a share source item, its
 * detail, or an error message.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.helper.ShareHelper;

public interface StatusDetailBaseView extends BaseView{

    void showStatus(Status status);

    void showStatusWithSource(Status data, ShareHelper.ShareItem item);

    void showStatusDetail(Status status);

    void showStatusError(String msg);
}
