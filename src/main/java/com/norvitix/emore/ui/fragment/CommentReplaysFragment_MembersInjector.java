/*
 * Fills a CommentReplaysFragment's presenter with a FloorCommentContract from the provider given
 * to create or the constructor. injectMembers checks the fragment for null first, then hands both
 * to FragmentInjector.injectPresenter, which does the assignment.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.FloorCommentContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter of a CommentReplaysFragment from its provider.
 */
public final class CommentReplaysFragment_MembersInjector implements MembersInjector<CommentReplaysFragment> {
    private final Provider<FloorCommentContract> presenterProvider;

    public CommentReplaysFragment_MembersInjector(Provider<FloorCommentContract> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CommentReplaysFragment> create(Provider<FloorCommentContract> presenterProvider) {
        return new CommentReplaysFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CommentReplaysFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider once, so what the fragment receives depends on how that
        // provider is scoped.
        FragmentInjector.injectPresenter(instance, presenterProvider);
    }
}
