/*
 * Shows a user's profile details and edits their remark. newInstance stores the User in the
 * arguments, and user() reads it back wherever it is needed: for the presenter's module in
 * setupComponent and for filling the fields in setupView. A tap on the remark row opens a dialog
 * filled with the current remark; on confirm the presenter is asked to update it, and showTip
 * writes the result into the row. releaseResources unbinds the views and stops the presenter.
 */
package com.norvitix.emore.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.UserInfoFragmentComponentImpl;
import com.norvitix.emore.di.provider.SearchPresenterModule;
import com.norvitix.emore.presenter.UserRemarkPresenter;
import com.norvitix.emore.ui.view.TipView;
import com.norvitix.emore.util.DialogUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The details page of a profile: name, remark, gender, description and whether the user is
 * verified. A tap on the remark gives the user a new one.
 */
public class UserInfoFragment extends BaseFragment<UserRemarkPresenter> implements TipView, View.OnClickListener {

    public static UserInfoFragment newInstance(User user) {
        Bundle args = new Bundle();
        // The key "user" must match the one user() reads.
        args.putSerializable("user", user);
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * itemName, itemRename, itemSex, itemDesc and itemVerify are cast to TextView where they are
     * used, so they must hold TextViews.
     */
    View itemName;
    View itemRename;
    View itemSex;
    View itemAddress;
    View itemDesc;
    View itemJoinTime;
    View itemVerify;

    private Unbinder unbinder;

    /**
     * If the fragment was made without arguments, getArguments() is null and this call throws.
     */
    private User user() {
        return (User) getArguments().getSerializable("user");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_info, container, false);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        UserInfoFragmentComponentImpl.newBuilder()
                .setModule(new SearchPresenterModule(user().getId(), this))
                .setAppComponent(appComponent)
                .build().inject(this);
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        User user = user();
        ((TextView) itemName).setText(user.getScreen_name());
        ((TextView) itemRename).setText(user.getRemark());
        ((TextView) itemSex).setText("m".equals(user.getGender()) ? "男" : "f".equals(user.getGender()) ? "女" : "");
        ((TextView) itemDesc).setText(user.getDescription());
        ((TextView) itemVerify).setText(Boolean.TRUE.equals(user.getVerified()) ? "已认证" : "未认证");
        // Address and join time are hidden and never filled.
        itemAddress.setVisibility(View.GONE);
        itemJoinTime.setVisibility(View.GONE);
        // Only the remark row gets this listener, so onClick does not check which view was tapped.
        itemRename.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final EditText input = new EditText(getActivity());
        // The dialog starts from the remark shown on screen, which after an update is the one
        // showTip set.
        input.setText(((TextView) itemRename).getText());
        DialogUtils.showCustomDialog(getActivity(), input, "备注", getString(R.string.fo),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed before it is sent, so input of only spaces sends an
                        // empty remark.
                        presenter.updateRemark(input.getText().toString().trim());
                    }
                }, getString(R.string.ak), null).show();
    }

    /**
     * The remark has been set on the server.
     */
    @Override
    public void showTip(String remark) {
        ((TextView) itemRename).setText(remark);
    }

    @Override
    protected void releaseResources() {
        // Both null checks let release run even when setupView or injection never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.stop();
        }
    }
}
