package com.norvitix.emore.presenter;

import java.util.List;

/**
 * A presenter of a writing screen: sends what was written, with the id its draft keeps, and saves
 * it as a draft.
 */
public interface PublishContract {

    void send(long draftId, String content, List<String> images);

    void saveDraft(long id, String content, List<String> images);
}
