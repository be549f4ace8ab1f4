/*
 * Keeps an activity, two strings and an image chooser view, and builds a MediaPresenter from them,
 * handed out as an ImageSharePresenter. providePresenter takes no injected arguments, so its
 * output depends only on the constructor values.
 */
package com.norvitix.emore.di.provider;

import android.support.v4.app.FragmentActivity;

import com.norvitix.emore.ui.view.ImageChooserView;
import com.norvitix.emore.presenter.ImageSharePresenter;
import com.norvitix.emore.presenter.MediaPresenter;

public class DraftPresenterModule {

    private FragmentActivity fragment;
    private ImageChooserView view;
    private String text;
    private String title;

    public DraftPresenterModule(FragmentActivity fragment, String text, String title, ImageChooserView view) {
        this.fragment = fragment;
        this.view = view;
        this.text = text;
        this.title = title;
    }

    ImageSharePresenter providePresenter() {
        return new MediaPresenter(fragment, text, title, view);
    }

}
