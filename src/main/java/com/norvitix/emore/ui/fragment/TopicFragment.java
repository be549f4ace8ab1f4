/*
 * Shows a topic's statuses through the shared status list. Callers build the argument bundle with
 * newArguments(topic).build(), and setupComponent reads the topic back from it to build the
 * presenter's module. loadData runs the base loading first, then turns on the spinner and asks the
 * presenter to refresh.
 */
package com.norvitix.emore.ui.fragment;

import android.os.Bundle;

import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.TopicFragmentComponent;
import com.norvitix.emore.di.feature.module.TopicFragmentModule;
import com.norvitix.emore.presenter.UserStatusPresenter;
import com.norvitix.emore.ui.fragment.visibility.StatusBaseFragment;

/**
 * The statuses of a topic, such as "#name#", newest first.
 */
public class TopicFragment extends StatusBaseFragment<UserStatusPresenter> {

    /**
     * The arguments of the page of topic; build() gives them.
     */
    public static Arguments newArguments(String topic) {
        return new Arguments(topic);
    }

    public static class Arguments {
        private final Bundle bundle = new Bundle();

        Arguments(String topic) {
            bundle.putString("topic", topic);
        }

        /**
         * Returns the same bundle on every call, not a copy, so a change made to it shows in every
         * later build().
         */
        public Bundle build() {
            return bundle;
        }
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        TopicFragmentComponent.builder()
                .module(new TopicFragmentModule(getArguments().getString("topic"), this))
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        swipeRefreshLayout.setRefreshing(true);
        presenter.refresh();
    }
}
