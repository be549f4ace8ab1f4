/*
 * Mention span that opens the user info screen for the span's URL with every @ removed, so "@name"
 * becomes "name".
 */
package com.norvitix.emore.widget.span;

import android.content.Context;
import android.view.View;

import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.lib.widget.span.ColoredUrlSpan;

public class UserSpan extends ColoredUrlSpan {

    public UserSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        context.startActivity(UserInfoActivity.newIntent(context, getURL().replace("@", "")));
    }
}
