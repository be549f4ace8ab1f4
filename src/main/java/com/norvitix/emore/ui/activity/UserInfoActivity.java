package com.norvitix.emore.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.image.ImageLoader;
import com.norvitix.emore.util.CountFormatUtils;

import io.reactivex.Observable;

/**
 * A user's page, found by id ("id") or by screen name ("name"): avatar, name, description and the
 * counts of follows and fans.
 */
public class UserInfoActivity extends ToolbarActivity {

    public static Intent newIntent(Context context, long uid) {
        return new Intent(context, UserInfoActivity.class).putExtra("id", uid);
    }

    public static Intent newIntent(Context context, String screenName) {
        return new Intent(context, UserInfoActivity.class).putExtra("name", screenName);
    }

    private Observable<User> user;

    @Override
    protected void setupComponent(AppComponent appComponent) {
        String name = getIntent().getStringExtra("name");
        user = name != null ? appComponent.contactRepository().getUserByScreenName(name)
                : appComponent.contactRepository().getUserById(getIntent().getLongExtra("id", 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        user.compose(IoScheduler.<User>get()).compose(MainScheduler.<User>get())
                .subscribe(new ErrorMessages<User>(this) {
                    @Override
                    public void onNext(User user) {
                        showUser(user);
                    }
                });
    }

    private void showUser(User user) {
        setTitle(user.getScreen_name());
        ((TextView) findViewById(R.id.pl)).setText(user.getScreen_name());
        AppUtils.setVerifiedIcon((ImageView) findViewById(R.id.f4), user);
        ((TextView) findViewById(R.id.pi)).setText(user.getDescription());
        ((TextView) findViewById(R.id.pk)).setText(CountFormatUtils.formatCountPlain(this, user.getFriends_count()));
        ((TextView) findViewById(R.id.pj)).setText(CountFormatUtils.formatCountPlain(this, user.getFollowers_count()));
        ImageLoader.with(this).load(user.getAvatar_large()).circleCrop().placeholder(R.drawable.fq)
                .into((ImageView) findViewById(R.id.fq));
    }
}
