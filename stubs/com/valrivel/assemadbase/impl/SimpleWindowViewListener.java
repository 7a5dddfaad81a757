package com.valrivel.assemadbase.impl;

/**
 * Stand-in for the ad framework's window listener of a wrapped ad view (the ad framework can't be
 * had here): onDestroy runs when the view leaves its window.
 */
public class SimpleWindowViewListener {
    public void onDestroy() {
    }
}
