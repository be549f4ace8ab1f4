/*
 * Shows a fixed list of third-party libraries, each with its author, license text and project
 * address. The list is built in onViewCreated and put straight into the base class's dataHolder,
 * so no presenter call is made. Row taps do nothing.
 */
package com.norvitix.emore.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.bean.License;
import com.norvitix.emore.presenter.AccountActions;
import com.norvitix.emore.ui.adapter.LicenseAdapter;
import com.norvitix.emore.ui.fragment.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

public class LicenseListActivity extends BaseListFragment<License, AccountActions> {

    @Override
    protected BaseRecyclerAdapter<License, ? extends BaseViewHolder> createAdapter() {
        // No reference to the adapter is kept here; rows are filled through dataHolder instead.
        return new LicenseAdapter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows appear in the order the entries are added.
        List<License> licenses = new ArrayList<>();
        licenses.add(new License("android support libs", "AOSP", "Apache Software License 2.0", "https://source.android.com/"));
        licenses.add(new License("RxJava", "RxJava Contributors", "Apache Software License 2.0", githubUrl("ReactiveX/RxJava")));
        licenses.add(new License("retrofit", "Square Inc", "Apache Software License 2.0", githubUrl("square/retrofit")));
        licenses.add(new License("okhttp", "Square Inc", "Apache Software License 2.0", githubUrl("square/okhttp")));
        licenses.add(new License("gson", "Google Inc", "Apache Software License 2.0", githubUrl("google/gson")));
        licenses.add(new License("butterknife", "Jake Wharton", "Apache Software License 2.0", githubUrl("JakeWharton/butterknife")));
        licenses.add(new License("glide", "Sam Judd", "BSD, part MIT and Apache 2.0", githubUrl("bumptech/glide")));
        licenses.add(new License("RxAndroid", "RxAndroid authors", "Apache Software License 2.0", githubUrl("ReactiveX/RxAndroid")));
        licenses.add(new License("ijkplayer", "Bilibili Inc", "Licensed under LGPLv2.1 or later", githubUrl("Bilibili/ijkplayer")));
        licenses.add(new License("greendao", "greenrobot Inc", "Apache Software License 2.0", githubUrl("greenrobot/greenDAO")));
        licenses.add(new License("PhotoView", "chrisbanes", "Apache Software License 2.0", githubUrl("chrisbanes/PhotoView")));
        licenses.add(new License("jsoup", "jsoup org", "MIT License", githubUrl("jhy/jsoup")));
        licenses.add(new License("ProgressView", "Demo Author", "Apache Software License 2.0", githubUrl("demo-author/ProgressView")));
        licenses.add(new License("BottomNavigationLayout", "Demo Author", "Apache Software License 2.0", githubUrl("demo-author/BottomNavigationLayout")));
        licenses.add(new License("rvadapter", "Demo Author", "Apache Software License 2.0", githubUrl("demo-author/rvadapter")));
        licenses.add(new License("subsampling-scale-image-view", "davemorrissey", "Apache Software License 2.0", githubUrl("davemorrissey/subsampling-scale-image-view")));
        licenses.add(new License("Dagger 2", "Dagger Authors", "Apache Software License 2.0", githubUrl("google/dagger")));
        licenses.add(new License("stetho", "Facebook Inc", "Apache Software License 2.0", githubUrl("facebook/stetho")));
        licenses.add(new License("leakcanary", "Square, Inc", "Apache Software License 2.0", githubUrl("square/leakcanary")));

        // Replaces whatever the holder held and redraws. This runs on each view creation, so a
        // recreated view gets a fresh list.
        dataHolder.setData(licenses);
        dataHolder.notifyDataSetChanged();
    }

    /**
     * Rows are informational only, so a tap has no effect.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
    }

    /**
     * Prefixes an owner/repository path with the GitHub base address; for example "google/gson"
     * becomes the address of that project's page.
     */
    private static String githubUrl(String path) {
        return "https://github.com/" + path;
    }

}
