package com.norvitix.emore.presenter;

/**
 * The presenter of a list of people cards (follows, fans, the blacklist): it pages the cards of
 * one container and follows or unfollows the user of a card.
 */
public interface ActivityCallback extends AddressContract {

    /**
     * Follows uid, the user of the card whose link is scheme.
     */
    void follow(String scheme, String uid);

    void unfollow(String scheme, String uid);

    /**
     * Lifts every block this account has set, then reloads the list.
     */
    void unblockAll();
}
