/*
 * Binds MeFragment's profile, count, badge, refresh and switch views from its layout and sends
 * clicks on 11 views to the fragment's onClick. Two views, the avatar and the name, are both field
 * targets and click sources, so they are looked up once, cast and given a listener. The other
 * bound fields are only looked up, and the remaining click views are only given listeners. unbind
 * nulls every field and detaches every listener, and it can be called only once.
 */
package com.norvitix.emore.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitix.badge.BadgeTextView;
import com.norvitix.emore.R;
import com.norvitix.emore.widget.theme.Switch;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Each view field here exists so unbind can remove the listener it was given; the fragment has
   * its own fields for the avatar and name only.
   */
  private View viewFq;

  private View viewOh;

  private View viewHa;

  private View viewH8;

  private View viewHc;

  private View viewE;

  private View viewHp;

  private View viewH6;

  private View viewHe;

  private View viewHt;

  private View viewHw;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View so the same object can be cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.fq, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.fq, "field 'ivAvatar'", ImageView.class);
    viewFq = view;
    // Every listener forwards to the single onClick, which chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oh, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.oh, "field 'tvName'", TextView.class);
    viewOh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views take no clicks, so a typed lookup is enough and nothing is kept for unbind.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.nw, "field 'tvDesc'", TextView.class);
    target.tvStatusCount = Utils.findRequiredViewAsType(source, R.id.p0, "field 'tvStatusCount'", TextView.class);
    target.tvFollowingCount = Utils.findRequiredViewAsType(source, R.id.o8, "field 'tvFollowingCount'", TextView.class);
    target.tvFollowerCount = Utils.findRequiredViewAsType(source, R.id.o6, "field 'tvFollowerCount'", TextView.class);
    target.tvDraftCount = Utils.findRequiredViewAsType(source, R.id.nz, "field 'tvDraftCount'", BadgeTextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.hm, "field 'llRoot'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.lz, "field 'swipeRefreshLayout'", android.support.v4.widget.SwipeRefreshLayout.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.m0, "field 'switchCompat'", Switch.class);
    target.tvFollowUnreadCount = Utils.findRequiredViewAsType(source, R.id.o5, "field 'tvFollowUnreadCount'", TextView.class);
    // This and the following views are click sources only; the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.ha, "method 'onClick'");
    viewHa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.h8, "method 'onClick'");
    viewH8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hc, "method 'onClick'");
    viewHc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.e_, "method 'onClick'");
    viewE = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hp, "method 'onClick'");
    viewHp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.h6, "method 'onClick'");
    viewH6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.he, "method 'onClick'");
    viewHe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ht, "method 'onClick'");
    viewHt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hw, "method 'onClick'");
    viewHw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // Clearing target before anything else makes any later unbind call throw instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvStatusCount = null;
    target.tvFollowingCount = null;
    target.tvFollowerCount = null;
    target.tvDraftCount = null;
    target.llRoot = null;
    target.swipeRefreshLayout = null;
    target.switchCompat = null;
    target.tvFollowUnreadCount = null;

    // Detaching the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    viewFq.setOnClickListener(null);
    viewFq = null;
    viewOh.setOnClickListener(null);
    viewOh = null;
    viewHa.setOnClickListener(null);
    viewHa = null;
    viewH8.setOnClickListener(null);
    viewH8 = null;
    viewHc.setOnClickListener(null);
    viewHc = null;
    viewE.setOnClickListener(null);
    viewE = null;
    viewHp.setOnClickListener(null);
    viewHp = null;
    viewH6.setOnClickListener(null);
    viewH6 = null;
    viewHe.setOnClickListener(null);
    viewHe = null;
    viewHt.setOnClickListener(null);
    viewHt = null;
    viewHw.setOnClickListener(null);
    viewHw = null;
  }
}
