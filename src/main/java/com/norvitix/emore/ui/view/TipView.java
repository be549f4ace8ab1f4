/*
 * Base view contract that can also show a text tip.
 */
package com.norvitix.emore.ui.view;

public interface TipView extends BaseView{

    void showTip(String s);

}
