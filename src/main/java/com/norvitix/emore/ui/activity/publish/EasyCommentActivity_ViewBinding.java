/*
 * Binds EasyCommentActivity's views to its fields and routes clicks from the text field, the
 * camera, emotion, mention and send buttons, and the root container into onViewClicked. The
 * constructor looks up each view in source by id and fails on a missing id or wrong type. It keeps
 * the six clickable views so unbind can detach their listeners. unbind clears the target's ten
 * view fields and those listeners, and works only once.
 */
package com.norvitix.emore.ui.activity.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bilibili.magicasakura.widgets.TintCheckBox;
import com.bilibili.magicasakura.widgets.TintLinearLayout;
import com.norvitix.emore.R;
import com.norvitix.emore.widget.emotion.EmotionEditText;

public class EasyCommentActivity_ViewBinding implements Unbinder {
    private EasyCommentActivity target;

    /**
     * These references exist only so unbind can remove the click listeners; the root container has
     * no field in the activity.
     */
    private View viewEtContent;
    private View viewBtnCamera;
    private View viewBtnEmotion;
    private View viewBtnMention;
    private View viewBtnSend;
    private View viewContainer;

    public EasyCommentActivity_ViewBinding(final EasyCommentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is absent, and castView
        // checks that the view matches the expected class.
        view = Utils.findRequiredView(source, R.id.cz, "field 'etContent' and method 'onViewClicked'");
        target.etContent = Utils.castView(view, R.id.cz, "field 'etContent'", EmotionEditText.class);
        viewEtContent = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks on any debounced view until
        // a posted reset runs, so a double tap on send publishes once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.jf, "field 'recyclerView'", RecyclerView.class);
        target.cbCommentAndRepost = Utils.findRequiredViewAsType(source, R.id.bf, "field 'cbCommentAndRepost'", TintCheckBox.class);
        target.tvContentLength = Utils.findRequiredViewAsType(source, R.id.nu, "field 'tvContentLength'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ap, "field 'btnCamera' and method 'onViewClicked'");
        target.btnCamera = Utils.castView(view, R.id.ap, "field 'btnCamera'", LinearLayout.class);
        viewBtnCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.at, "field 'btnEmotion' and method 'onViewClicked'");
        target.btnEmotion = Utils.castView(view, R.id.at, "field 'btnEmotion'", LinearLayout.class);
        viewBtnEmotion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aw, "field 'btnMention' and method 'onViewClicked'");
        target.btnMention = Utils.castView(view, R.id.aw, "field 'btnMention'", LinearLayout.class);
        viewBtnMention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.b5, "field 'btnSend' and method 'onViewClicked'");
        target.btnSend = Utils.castView(view, R.id.b5, "field 'btnSend'", LinearLayout.class);
        viewBtnSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layBtns = Utils.findRequiredViewAsType(source, R.id.gm, "field 'layBtns'", TintLinearLayout.class);
        target.flEmotion = Utils.findRequiredViewAsType(source, R.id.e7, "field 'flEmotion'", FrameLayout.class);
        // The root container is bound for its click only, so tapping outside the panel reaches the
        // close branch of onViewClicked.
        view = Utils.findRequiredView(source, R.id.jz, "method 'onViewClicked'");
        viewContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * target is nulled first, so a second unbind throws IllegalStateException. Removing listeners
     * stops the views from keeping the activity reachable.
     */
    @Override
    public void unbind() {
        EasyCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.recyclerView = null;
        target.cbCommentAndRepost = null;
        target.tvContentLength = null;
        target.btnCamera = null;
        target.btnEmotion = null;
        target.btnMention = null;
        target.btnSend = null;
        target.layBtns = null;
        target.flEmotion = null;

        viewEtContent.setOnClickListener(null);
        viewEtContent = null;
        viewBtnCamera.setOnClickListener(null);
        viewBtnCamera = null;
        viewBtnEmotion.setOnClickListener(null);
        viewBtnEmotion = null;
        viewBtnMention.setOnClickListener(null);
        viewBtnMention = null;
        viewBtnSend.setOnClickListener(null);
        viewBtnSend = null;
        viewContainer.setOnClickListener(null);
        viewContainer = null;
    }
}
