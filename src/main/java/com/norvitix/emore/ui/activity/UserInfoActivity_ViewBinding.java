/*
 * Connects a UserInfoActivity's view fields to views in its layout. The constructor finds each
 * view by resource id under the given root and stores it in the matching field, and unbind() later
 * nulls those fields. The binding keeps the target between these two calls, so unbind() must
 * follow construction and can succeed only once.
 */
package com.norvitix.emore.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitix.emore.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the bindings as cleared.
   */
  private UserInfoActivity target;

  /**
   * Each required lookup throws if no view with that id exists under source, or if the view is not
   * of the requested class; the quoted field name appears in that error.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mr, "field 'toolbar'", Toolbar.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.pl, "field 'txtName'", TextView.class);
    target.imgVerified = Utils.findRequiredViewAsType(source, R.id.f4, "field 'imgVerified'", ImageView.class);
    target.imgGender = Utils.findRequiredViewAsType(source, R.id.f2, "field 'imgGender'", ImageView.class);
    target.txtFriendsCounter = Utils.findRequiredViewAsType(source, R.id.pk, "field 'txtFriendsCounter'", TextView.class);
    target.txtFollowersCounter = Utils.findRequiredViewAsType(source, R.id.pj, "field 'txtFollowersCounter'", TextView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.pi, "field 'txtDesc'", TextView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.c1, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.m2, "field 'tabLayout'", TabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.a_, "field 'appbar'", AppBarLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.fq, "field 'ivAvatar'", ImageView.class);
    // layDetail and viewRoot are bound as plain View, so no cast is checked for them.
    target.layDetail = Utils.findRequiredView(source, R.id.gn, "field 'layDetail'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.q4, "field 'viewPager'", ViewPager.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.bw, "field 'viewRoot'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.lz, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvTitleUserName = Utils.findRequiredViewAsType(source, R.id.ne, "field 'tvTitleUserName'", TextView.class);
    target.ivCovers = Utils.findRequiredViewAsType(source, R.id.fw, "field 'ivCovers'", ImageView.class);
    target.tvFollowStatus = Utils.findRequiredViewAsType(source, R.id.o4, "field 'tvFollowStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so a second call throws instead
    // of silently doing nothing.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the layout, and the fields must
    // not be used after this.
    target.toolbar = null;
    target.txtName = null;
    target.imgVerified = null;
    target.imgGender = null;
    target.txtFriendsCounter = null;
    target.txtFollowersCounter = null;
    target.txtDesc = null;
    target.collapsingToolbar = null;
    target.tabLayout = null;
    target.appbar = null;
    target.ivAvatar = null;
    target.layDetail = null;
    target.viewPager = null;
    target.viewRoot = null;
    target.swipeRefreshLayout = null;
    target.tvTitleUserName = null;
    target.ivCovers = null;
    target.tvFollowStatus = null;
  }
}
