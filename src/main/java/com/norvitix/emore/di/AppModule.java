package com.norvitix.emore.di;

import android.content.Context;

/**
 * Used to provide an implementation of {@link Context}.
 */
public final class AppModule {

    private final Context context;

    /**
     * Stored as given, with no null check here; a null context only fails later, in
     * ContextFactory.get().
     */
    public AppModule(Context context) {
        this.context = context;
    }

    /**
     * Package-private, so only code in this package reads it.
     */
    Context getContext() {
        return context;
    }
}
