package com.valrivel.assemadaction.page.listener;

/**
 * Stand-in for the ad framework's lock page listener (the ad framework can't be had here): the
 * user asked to leave the lock page.
 */
public interface IZxBottomExistListener {
    void exist();
}
