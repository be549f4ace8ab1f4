/*
 * Lists the saved accounts and lets the user switch to one or remove one. setupComponent injects
 * the presenter, loadData asks it for the accounts, and onDestroyView stops it before the view
 * goes. Taps pass through accountAt, which turns an adapter position into a data index. Removing
 * the current account restarts at SplashActivity in a fresh task; removing any other account only
 * reloads the list.
 */
package com.norvitix.emore.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.EMApplication;
import com.norvitix.emore.R;
import com.norvitix.emore.account.Account;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.AccountInfo;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.DaggerFragmentInjectorComponent;
import com.norvitix.emore.di.provider.ShareModule;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.presenter.AccountPresenter;
import com.norvitix.emore.ui.activity.SplashActivity;
import com.norvitix.emore.ui.activity.login.EMoreLoginActivity;
import com.norvitix.emore.ui.adapter.AccountAdapter;
import com.norvitix.emore.ui.view.AccountListView;

/**
 * The accounts signed in on this device. A tap on one makes it the current account and opens
 * the main screen for it, or, when its session has expired, opens the login with its name and
 * password; its remove button (fy) forgets it.
 */
public class ThemeFragment extends BaseListFragment<AccountInfo, AccountPresenter> implements AccountListView {

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerFragmentInjectorComponent.builder().shareModule(new ShareModule(this))
                .appComponent(appComponent).build().inject(this);
    }

    @Override
    protected BaseRecyclerAdapter<AccountInfo, ? extends BaseViewHolder> createAdapter() {
        return new AccountAdapter(this);
    }

    @Override
    protected void loadData() {
        presenter.loadAccounts();
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before super.onDestroyView, while the view still exists.
        presenter.stop();
        super.onDestroyView();
    }

    private Account accountAt(int position) {
        // Adapter positions count the header rows first; with one header, a tap at position 3
        // reads data item 2.
        return dataHolder.getItem(position - recyclerView.getAdapter().getHeaderCount()).account;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        Account account = accountAt(position);
        // An expired token skips the switch: the login screen opens with the saved name and
        // password, and the current account stays unchanged.
        if (account.isTokenExpired()) {
            startActivity(EMoreLoginActivity.createIntent(getActivity(), account.username, account.password));
            return;
        }
        ((EMApplication) getActivity().getApplication()).switchAccount(account);
        Intent intent = new Intent(getActivity(), AppUtils.getHomeActivityClass(getActivity()));
        // NEW_TASK together with CLEAR_TASK discards every activity in the task, so no screen of
        // the previous account remains under the new home screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(View view, int position) {
        if (view.getId() == R.id.fy) {
            Account account = accountAt(position);
            // This is read before removeAccount runs, so it reflects the state from before the
            // account is gone.
            boolean current = account.getUid() == AccountManager.getInstance().getCurrentUid();
            AccountManager.getInstance().removeAccount(account);
            if (current) {
                // Without a current account the launcher opens the login.
                Intent intent = new Intent(getActivity(), SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                // The list is reloaded so the removed row disappears.
                presenter.loadAccounts();
            }
        }
    }
}
