/*
 * Lists statuses for the id passed to newInstance, with a footer button that opens a single-choice
 * type filter. It also extends the option menu of statuses written by the current account. For
 * those statuses, addOptions adds the presenter's getTopText entry and, when the visibility type
 * is "0", the gp and gq entries. onOptionSelected matches the chosen text back to toggleTop or,
 * after a confirm dialog, setVisible. Picking a filter passes its index to presenter.setType, and
 * a failed request retries presenter.onStart straight away.
 */
package com.norvitix.emore.ui.fragment.visibility;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.norvitix.emore.R;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.HomeFragmentComponentImpl;
import com.norvitix.emore.di.provider.SettingsPresenterModule;
import com.norvitix.emore.presenter.UserStatusPresenter2;
import com.norvitix.emore.util.DialogUtils;
import com.norvitix.emore.widget.recyclerview.FooterRecyclerAdapter;
import com.norvitix.emore.widget.recyclerview.XRecyclerView;

import java.util.List;

public class StatusVisibilityFragment extends StatusBaseFragment<UserStatusPresenter2>
        implements DialogInterface.OnClickListener, View.OnClickListener{

    public static StatusVisibilityFragment newInstance(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        StatusVisibilityFragment statusFragment = new StatusVisibilityFragment();
        statusFragment.setArguments(bundle);
        return statusFragment;
    }

    private FooterRecyclerAdapter adapter;
    private Dialog optionDialog;

    @Override
    protected List<String> addOptions(Status status, List<String> items) {
        // Entries are added only when the author's id equals the current account's uid, and they
        // go into the list before super.addOptions sees it.
        if (status.getUser() != null && status.getUser().getId() == AccountManager.getInstance().getCurrentUid()) {
            items.add(presenter.getTopText(status));
            // The two visibility entries appear only while the visible type is exactly "0"; a null
            // visible hides them.
            if (status.getVisible() != null && "0".equals(status.getVisible().type)){
                items.add(getString(R.string.gp));
                items.add(getString(R.string.gq));
            }
        }
        return super.addOptions(status, items);
    }

    @Override
    public void setupView(View v, Bundle savedInstanceState) {
        super.setupView(v, savedInstanceState);
        // Pull-to-refresh is turned off for this list.
        swipeRefreshLayout.setEnabled(false);
        adapter = recyclerView.getAdapter();
        // getActivity() must be non-null here; the footer's R.id.pl child opens the type dialog
        // through onClick(View).
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.by, recyclerView, false);
        adapter.addFooterView(footerView);
        footerView.findViewById(R.id.pl).setOnClickListener(this);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        long id = getArguments().getLong("id");
        HomeFragmentComponentImpl.newBuilder()
                .module(new SettingsPresenterModule(id, this))
                .appComponent(appComponent).build()
                .inject(this);
    }

    @Override
    protected void onOptionSelected(final Status status, int position, List<String> data) {
        super.onOptionSelected(status, position, data);
        if (status.getUser() != null && status.getUser().getId() == AccountManager.getInstance().getCurrentUid()) {
            // Matching uses the displayed text and is checked in the order top, gp, gq.
            if (presenter.getTopText(status).equals(data.get(position))) {
                presenter.toggleTop(status);
            } else if (getString(R.string.gp).equals(data.get(position))) {
                // The change goes through a two-button dialog, and only its confirm button calls
                // setVisible: 2 for gp and 1 for gq.
                DialogUtils.showTwoButtonDialog(getActivity(), getString(R.string.ct), "设置后不可再次更改",
                        getString(R.string.fo), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.setVisible(status, 2);
                            }
                        }, getString(R.string.ak),  null);
            } else if (getString(R.string.gq).equals(data.get(position))) {
                DialogUtils.showTwoButtonDialog(getActivity(), getString(R.string.ct), "设置后不可再次更改",
                        getString(R.string.fo), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.setVisible(status, 1);
                            }
                        }, getString(R.string.ak),  null);
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The base loading runs first, and then the presenter starts its own request.
        presenter.onStart();
    }

    @Override
    protected void onRequestStart() {
        super.onRequestStart();
        recyclerView.setFooterState(XRecyclerView.FOOTER_LOADING);
    }

    @Override
    protected void onRequestFailed() {
        // A failed request is retried at once with the loading footer kept; this method sets no
        // retry limit.
        recyclerView.setFooterState(XRecyclerView.FOOTER_LOADING);
        presenter.onStart();
    }

    @Override
    public void onEmptyData() {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Single-choice callback: which is the chosen index in array o and is passed straight to
        // setType after the dialog closes.
        optionDialog.dismiss();
        presenter.setType(which);
        recyclerView.setFooterState(XRecyclerView.FOOTER_LOADING);
    }

    @Override
    public void onClick(View v) {
        // The dialog is built once with item 0 preselected, and later taps show the same dialog
        // again.
        if (optionDialog == null) {
            optionDialog = DialogUtils.showSingleChoiceDialog(getActivity(), "微博类型", getResources()
                    .getStringArray(R.array.o), getString(R.string.ak), null,
                    null, null, 0, this);
        } else {
            optionDialog.show();
        }
    }
}
