/*
 * Static entry point that wraps the given views in a new, independent AnimationBuilder on each
 * call.
 */
package com.quatatec.commoncore.anim;

import android.view.View;

/** Entry point: {@code ViewAnimator.animate(views).translationY(0, -20, 0).duration(2000).start()}. */
public final class ViewAnimator {
    private ViewAnimator() {
    }

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }
}
