package com.norvitix.emore.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bilibili.magicasakura.widgets.TintImageView;
import com.norvitix.emore.R;
import com.norvitix.emore.widget.StatusDetailTabLayout;

/**
 * Binds the status page's views by id; the quick comment, repost and like buttons go to onClick.
 */
public class StatusDetailActivity_ViewBinding implements Unbinder {
  private StatusDetailActivity target;

  public StatusDetailActivity_ViewBinding(final StatusDetailActivity target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.ns, "field 'appBarLayout'", AppBarLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dz, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llStatusDetail = Utils.findRequiredViewAsType(source, R.id.jp, "field 'llStatusDetail'", ViewGroup.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.h9, "field 'llComment'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.nn, "field 'tabLayout'", StatusDetailTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.nu, "field 'viewPager'", ViewPager.class);
    target.ivRepost = Utils.findRequiredViewAsType(source, R.id.gb, "field 'ivRepost'", TintImageView.class);
    target.ivAttitude = Utils.findRequiredViewAsType(source, R.id.fp, "field 'ivAttitude'", TintImageView.class);
    target.ivOwnAvatar = Utils.findRequiredViewAsType(source, R.id.gg, "field 'ivOwnAvatar'", ImageView.class);
    target.mAttachContainer = Utils.findRequiredView(source, R.id.f8, "field 'mAttachContainer'");
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.llComment.setOnClickListener(onClick);
    target.ivRepost.setOnClickListener(onClick);
    target.ivAttitude.setOnClickListener(onClick);
  }

  @Override
  public void unbind() {
    StatusDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llComment.setOnClickListener(null);
    target.ivRepost.setOnClickListener(null);
    target.ivAttitude.setOnClickListener(null);
    target.appBarLayout = null;
    target.swipeRefreshLayout = null;
    target.llStatusDetail = null;
    target.llComment = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ivRepost = null;
    target.ivAttitude = null;
    target.ivOwnAvatar = null;
    target.mAttachContainer = null;
  }
}
