package com.norvitix.emore.presenter;

/**
 * The presenter of a conversation, which follows its screen: resume loads what came in while the
 * screen was away, pause and stop end its work.
 */
public interface ChatPresenter {

    void resume();

    void pause();

    void stop();
}
