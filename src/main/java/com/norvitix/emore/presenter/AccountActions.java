package com.norvitix.emore.presenter;

/**
 * The presenters of the list screens: accounts, drafts, reposts and devices.
 */
public interface AccountActions {
}
