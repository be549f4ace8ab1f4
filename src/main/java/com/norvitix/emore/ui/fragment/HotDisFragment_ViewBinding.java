/*
 * Binds HotDisFragment's header, topic and hot-word lists and refresh layout from an inflated
 * view, and routes clicks on two more views to the fragment's onViewClicked. The constructor looks
 * up each view by id and casts it to the expected widget type, then attaches a debouncing click
 * listener. unbind reverses every step and may run only once, because it clears the target
 * reference first.
 */
package com.norvitix.emore.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bilibili.magicasakura.widgets.TintRecyclerView;
import com.norvitix.emore.R;
import com.norvitix.emore.widget.ESwipeRefreshLayout;

public class HotDisFragment_ViewBinding implements Unbinder {
  private HotDisFragment target;

  /**
   * Kept only so unbind can detach the listener; the fragment itself holds no field for this view.
   */
  private View viewHi;

  private View viewHs;

  public HotDisFragment_ViewBinding(HotDisFragment target, View source) {
    this.target = target;

    target.hotHead = Utils.findRequiredViewAsType(source, R.id.en, "field 'hotHead'", LinearLayout.class);
    target.llTopicMore = Utils.findRequiredViewAsType(source, R.id.hx, "field 'llTopicMore'", LinearLayout.class);
    target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.mv, "field 'topicRecyclerView'", TintRecyclerView.class);
    target.recyclerViewHotWord = Utils.findRequiredViewAsType(source, R.id.jh, "field 'recyclerViewHotWord'", TintRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.lz, "field 'swipeRefreshLayout'", ESwipeRefreshLayout.class);
    viewHi = Utils.findRequiredView(source, R.id.hi, "method 'onViewClicked'");
    // Both listeners call the same onViewClicked, so the fragment has to tell the views apart by
    // the id of the view it receives.
    viewHi.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewHs = Utils.findRequiredView(source, R.id.hs, "method 'onViewClicked'");
    viewHs.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HotDisFragment target = this.target;
    // A second unbind, or an unbind after a failed construction, finds target already null and
    // throws rather than touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotHead = null;
    target.llTopicMore = null;
    target.topicRecyclerView = null;
    target.recyclerViewHotWord = null;
    target.swipeRefreshLayout = null;

    // Detaching the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    viewHi.setOnClickListener(null);
    viewHi = null;
    viewHs.setOnClickListener(null);
    viewHs = null;
  }
}
