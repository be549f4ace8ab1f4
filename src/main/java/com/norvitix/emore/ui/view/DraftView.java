package com.norvitix.emore.ui.view;

import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.database.bean.Status;

import java.util.List;

/**
 * The drafts page: the drafts held, the ones added or removed at a position, whether more remain,
 * and the status a draft answers.
 */
public interface DraftView extends BaseView {

    void showDrafts(List<Draft> drafts);

    void setHasMore(boolean hasMore);

    void notifyRemoved(List<Draft> drafts, int position);

    void notifyInserted(List<Draft> drafts, int position, int count);

    void showLoadError();

    void showStatus(Status status, Draft draft);
}
