/*
 * A comment list tied to one numeric id. newInstance stores the id in the arguments,
 * setupComponent reads it back and passes it with this fragment to the presenter module before
 * injection, and onViewCreated then shows the spinner and refreshes. All other behaviour comes
 * from CommentListFragment.
 */
package com.norvitix.emore.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.CommentAttitudeFragmentComponent;
import com.norvitix.emore.di.screen.provider.CommentAttitudePresenterModule;
import com.norvitix.emore.presenter.CommentAttitudeContract;

public class LongIdFragment extends CommentListFragment<CommentAttitudeContract> {

    public static LongIdFragment newInstance(long id) {
        Bundle bundle = new Bundle();
        // The long is boxed to a Long by putSerializable, and getLong in setupComponent still
        // reads it because the stored value is a Long.
        bundle.putSerializable("id", id);
        LongIdFragment f = new LongIdFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setRefreshing(true);
        presenter.refresh();
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // The fragment must be created through newInstance. Without arguments the bundle is null
        // and getLong throws.
        Bundle bundle = getArguments();
        long id = bundle.getLong("id");
        CommentAttitudeFragmentComponent.builder()
                .setComponent(appComponent)
                .setModule(new CommentAttitudePresenterModule(id, this))
                .build()
                .inject(this);
    }
}
