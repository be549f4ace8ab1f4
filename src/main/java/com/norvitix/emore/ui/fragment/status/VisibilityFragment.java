package com.norvitix.emore.ui.fragment.status;

import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.HomeFragmentComponentImpl;
import com.norvitix.emore.di.provider.SettingsPresenterModule;
import com.norvitix.emore.ui.fragment.visibility.StatusVisibilityFragment;

/**
 * One's own statuses, with pinning and who may see each, as the Me page opens them.
 */
public class VisibilityFragment extends StatusVisibilityFragment {

    @Override
    protected void setupComponent(AppComponent appComponent) {
        HomeFragmentComponentImpl.newBuilder()
                .module(new SettingsPresenterModule(AccountManager.getInstance().getCurrentUid(), this))
                .appComponent(appComponent).build()
                .inject(this);
    }
}
