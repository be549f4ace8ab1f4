package com.norvitix.emore.presenter;

import com.norvitix.emore.database.bean.Status;

/**
 * A presenter of a timeline: refresh(true) is a pull by the user, which reports how many statuses
 * are new; saveLocation keeps the status at the top of the list and its offset for the next start.
 */
public interface StatusListContract extends AddressContract {

    void refresh(boolean isRefresh);

    void pause();

    void saveLocation(long statusId, int offset);

    void onStatusClick(Status status);
}
