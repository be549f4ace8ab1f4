/*
 * Paged list contract specialised to card pictures, with no extra methods.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.Card;

public interface PicPagedView extends PagedListView<Card.Pic>{

}
