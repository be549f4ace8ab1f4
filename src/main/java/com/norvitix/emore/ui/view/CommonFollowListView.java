package com.norvitix.emore.ui.view;

/**
 * The followers of a user with the common follows above them.
 */
public interface CommonFollowListView extends CardView2 {
}
