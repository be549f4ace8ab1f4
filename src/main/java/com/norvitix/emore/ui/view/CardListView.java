/*
 * Refreshable list view contract specialised to Card items, adding no methods.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.Card;

public interface CardListView extends RefreshableView<Card>{
}
