package com.norvitix.emore.presenter;

/**
 * A presenter of the statuses of a card list: refresh loads the first page, loadMore the next.
 */
public interface MapCallback extends AddressContract {
}
