package com.valrivel.assemadbase.impl;

/**
 * Stand-in for the ad framework's exit-ad listener (the ad framework can't be had here).
 */
public interface IUnitaryListener {
    void onConfirmExit();

    void onContinueBrowsing();
}
