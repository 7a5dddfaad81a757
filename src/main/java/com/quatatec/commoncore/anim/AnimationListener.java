package com.quatatec.commoncore.anim;

/** Callbacks of an {@link AnimationBuilder}. */
public interface AnimationListener {
    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
