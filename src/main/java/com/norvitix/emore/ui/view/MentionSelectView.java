package com.norvitix.emore.ui.view;

/**
 * The friends to mention, by initial letter.
 */
public interface MentionSelectView extends SimpleUserListView {
}
