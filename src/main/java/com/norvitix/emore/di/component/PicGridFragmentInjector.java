/*
 * Contract for filling the dependencies of a PicGridFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.PicGridFragment;

public interface PicGridFragmentInjector {

    public void inject(PicGridFragment f);
}
