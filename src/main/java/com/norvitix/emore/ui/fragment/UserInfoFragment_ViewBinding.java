/*
 * Binds seven profile item views of a UserInfoFragment by id from a source view, and clears them
 * again. The constructor looks each one up with findRequiredView, which fails with the quoted
 * field name when the id is missing from the source. unbind nulls every field and may run only
 * once.
 */
package com.norvitix.emore.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitix.emore.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
    this.target = target;

    target.itemName = Utils.findRequiredView(source, R.id.ff, "field 'itemName'");
    target.itemRename = Utils.findRequiredView(source, R.id.fg, "field 'itemRename'");
    target.itemSex = Utils.findRequiredView(source, R.id.fh, "field 'itemSex'");
    target.itemAddress = Utils.findRequiredView(source, R.id.fa, "field 'itemAddress'");
    target.itemDesc = Utils.findRequiredView(source, R.id.fc, "field 'itemDesc'");
    target.itemJoinTime = Utils.findRequiredView(source, R.id.fe, "field 'itemJoinTime'");
    target.itemVerify = Utils.findRequiredView(source, R.id.fj, "field 'itemVerify'");
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // Because target is nulled right after this check, a second unbind call throws
    // IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemRename = null;
    target.itemSex = null;
    target.itemAddress = null;
    target.itemDesc = null;
    target.itemJoinTime = null;
    target.itemVerify = null;
  }
}
