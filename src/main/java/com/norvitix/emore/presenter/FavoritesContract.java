package com.norvitix.emore.presenter;

/**
 * A presenter of a paged list of statuses, with a hook for when its screen starts.
 */
public interface FavoritesContract extends AddressContract {

    void onStart();
}
