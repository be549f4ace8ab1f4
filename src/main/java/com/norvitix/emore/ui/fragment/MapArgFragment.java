/*
 * Creates a fragment that carries an id and a string-to-string map. In setupComponent it passes
 * both, with the fragment itself, to ChatPresenterModule so MapArgFragmentComponent can inject it.
 * onViewCreated adds nothing beyond the base class.
 */
package com.norvitix.emore.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.MapArgFragmentComponent;
import com.norvitix.emore.di.provider.ChatPresenterModule;
import com.norvitix.emore.ui.fragment.visibility.BaseMapArgFragment;

import java.util.HashMap;

public class MapArgFragment extends BaseMapArgFragment {

    /**
     * The id goes under "id" and the map under "obj" as a Serializable. setupComponent reads
     * both back, casting the map unchecked to HashMap<String, String>.
     */
    public static BaseMapArgFragment newInstance(String id, HashMap<String, String> params) {
        Bundle args = new Bundle();
        MapArgFragment fragment = new MapArgFragment();
        args.putString("id", id);
        // The map is stored as a Serializable, so it must be a HashMap for the cast in
        // setupComponent.
        args.putSerializable("obj", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        String id = getArguments().getString("id");
        // A null map is stored and read back as null, and the cast lets it through. Any other
        // Serializable under "obj" would throw ClassCastException here.
        HashMap<String, String> params = (HashMap<String, String>) getArguments().getSerializable("obj");
        MapArgFragmentComponent.builder()
                .setModule(new ChatPresenterModule(id, params, this))
                .setComponent(appComponent).build().inject(this);
    }
}
