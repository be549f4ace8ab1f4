/*
 * Status list contract that also shows one hot search word.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.response.HotSearchTagResponse;

public interface HotSearchView extends StatusListView {
    void showHotWord(HotSearchTagResponse.HotWord word);
}
