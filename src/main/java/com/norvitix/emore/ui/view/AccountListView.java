/*
 * Paged list view contract whose items are account info entries.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.AccountInfo;

public interface AccountListView extends PagedListView<AccountInfo>{
}
