/*
 * A fragment keyed by a string id. newInstance stores the id under "id" in its arguments, and
 * setupComponent reads it back and passes it with this fragment to the module before injection.
 */
package com.norvitix.emore.ui.fragment;

import android.os.Bundle;

import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.fragment.component.StringIdComponent;
import com.norvitix.emore.di.fragment.provider.StringIdModule;
import com.norvitix.emore.ui.contract.Injectable;

public class StringIdFragment extends BaseFragment implements Injectable {

    public static StringIdFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        StringIdFragment f = new StringIdFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // The fragment must be made through newInstance, because a null bundle throws. If the "id"
        // key is missing, getString returns null and that null reaches the module.
        Bundle bundle = getArguments();
        String id = bundle.getString("id");
        StringIdComponent idComponent = StringIdComponent.builder()
                .module(new StringIdModule(id, this))
                .appComponent(appComponent)
                .build();
        idComponent.inject(this);
    }
}
