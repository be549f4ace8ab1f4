/*
 * Status list contract that also shows a tag key string.
 */
package com.norvitix.emore.ui.view;

public interface SearchTagView extends StatusListView{

    void showTag(String key);
}
