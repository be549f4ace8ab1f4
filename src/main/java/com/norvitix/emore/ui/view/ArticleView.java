/*
 * Status detail contract for an article page: shows the article with extra objects, its author,
 * follow state or an empty state.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.Article;
import com.norvitix.emore.database.bean.User;

import java.util.List;

public interface ArticleView extends StatusDetailBaseView {

    void showArticle(Article article, List<Object> extras);

    void showAuthor(User user);

    void setFollowed(boolean isFollowed);

    void showArticleEmpty();
}
