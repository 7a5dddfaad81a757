/*
 * Builds one AnimatorSet per start() that animates every recorded property on every non-null view
 * at the same time. The setters only record the property list, timing, repeat settings and
 * listeners. start() turns them into fresh animators each time, so settings changed between starts
 * apply to the next run. The field running links start(), cancel() and the end callback. It lets a
 * new start or a cancel drop the old set without firing onStop, and lets onStop start the builder
 * again.
 */
package com.quatatec.commoncore.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Property animations of some views, run together. The builder can be started again (for example
 * from its own onStop); each start plays the whole animation anew.
 */
public class AnimationBuilder {
    private final View[] views;
    private final List<Object[]> properties = new ArrayList<>(); // {property name, float[] values}
    private long duration = 300;
    private long startDelay;
    private int repeatCount;
    private int repeatMode = ValueAnimator.RESTART;
    private Interpolator interpolator;
    private AnimationListener.Start startListener;
    private AnimationListener.Stop stopListener;
    /**
     * The set last started and not yet ended or cancelled, or null; the end callback compares
     * against it to tell its own set from a newer one.
     */
    private AnimatorSet running;

    AnimationBuilder(View... views) {
        // A null array becomes empty, so start() then builds a set with no animators instead of
        // failing in the loop.
        this.views = views == null ? new View[0] : views;
    }

    private AnimationBuilder property(String name, float... values) {
        // Each call adds a separate entry, so naming the same property twice animates it twice,
        // the later animator competing with the earlier.
        properties.add(new Object[]{name, values});
        return this;
    }

    public AnimationBuilder translationX(float... values) {
        return property("translationX", values);
    }

    public AnimationBuilder translationY(float... values) {
        return property("translationY", values);
    }

    public AnimationBuilder alpha(float... values) {
        return property("alpha", values);
    }

    public AnimationBuilder scaleX(float... values) {
        return property("scaleX", values);
    }

    public AnimationBuilder scaleY(float... values) {
        return property("scaleY", values);
    }

    public AnimationBuilder scale(float... values) {
        // Both entries share the same values array, so X and Y always run through identical
        // keyframes.
        return scaleX(values).scaleY(values);
    }

    public AnimationBuilder rotation(float... values) {
        return property("rotation", values);
    }

    public AnimationBuilder duration(long ms) {
        duration = ms;
        return this;
    }

    public AnimationBuilder startDelay(long ms) {
        startDelay = ms;
        return this;
    }

    /** Extra plays after the first; {@link ValueAnimator#INFINITE} repeats for ever. */
    public AnimationBuilder repeatCount(int count) {
        repeatCount = count;
        return this;
    }

    /** {@link ValueAnimator#RESTART} (1) or {@link ValueAnimator#REVERSE} (2). */
    public AnimationBuilder repeatMode(int mode) {
        repeatMode = mode;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator i) {
        interpolator = i;
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start l) {
        startListener = l;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop l) {
        stopListener = l;
        return this;
    }

    public AnimationBuilder start() {
        // Any previous run is dropped first, and because cancel() marks it cancelled, its onStop
        // never fires.
        cancel();
        List<Animator> animators = new ArrayList<>();
        for (View v : views) {
            if (v == null) continue;
            for (Object[] p : properties) {
                // One animator per view per property: two views with translationY and scale
                // recorded give 2 × 3 = 6 animators.
                ObjectAnimator a = ObjectAnimator.ofFloat(v, (String) p[0], (float[]) p[1]);
                // Repeat settings go on each child animator, since AnimatorSet itself has no
                // repeat count.
                a.setRepeatCount(repeatCount);
                a.setRepeatMode(repeatMode);
                animators.add(a);
            }
        }
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        // AnimatorSet.setDuration overrides the duration of every child, so all properties share
        // this one length.
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        if (interpolator != null) set.setInterpolator(interpolator);
        set.addListener(new AnimatorListenerAdapter() {
            // Per set, because the framework calls onAnimationEnd after onAnimationCancel and the
            // flag must keep that end from reporting onStop.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) startListener.onStart();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // running is cleared before onStop runs, so a start() made inside onStop keeps its
                // new set; the comparison leaves a newer set untouched.
                if (running == set) running = null;
                if (!cancelled && stopListener != null) stopListener.onStop();
            }
        });
        running = set;
        set.start();
        return this;
    }

    /** Stops the animation without calling onStop. */
    public void cancel() {
        AnimatorSet s = running;
        // Cleared before cancelling so the end callback of s sees running != s.
        running = null;
        if (s != null) s.cancel();
    }

    public boolean isRunning() {
        return running != null && running.isRunning();
    }
}
