/*
 * Status detail page contract. It adds the wrapped status, the author, favourite and like flags,
 * repost, comment and like counts, and its own loading start and hide calls.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.database.bean.User;

public interface StatusDetailView extends StatusDetailBaseView {

    void showStatusWrap(StatusWrap data);

    void showUser(User user);

    void setFavorite(boolean isFavorite);

    void setLiked(boolean isLiked);

    void setRepostCount(int repostCount);

    void showLoadingStart();

    void setCommentCount(int commentCount);

    void hideLoading2();

    void setLikeCount(int likeCount);

}
