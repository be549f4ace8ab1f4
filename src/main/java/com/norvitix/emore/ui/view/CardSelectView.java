/*
 * Refreshable Card list contract with no extra methods of its own.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.Card;

public interface CardSelectView extends RefreshableView<Card>{

}
