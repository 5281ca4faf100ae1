/*
 * Gives the start and repeat callbacks of an animation listener empty defaults, so that only
 * onAnimationEnd is left abstract and a lambda can supply it.
 */
package io.github.welvotec.animation;

import android.view.animation.Animation;

/**
 * An {@link Animation.AnimationListener} for the end of an animation only, usable as a lambda.
 */
public interface AnimationEndListener extends Animation.AnimationListener {

    @Override
    default void onAnimationStart(Animation animation) {
    }

    @Override
    default void onAnimationRepeat(Animation animation) {
    }
}
