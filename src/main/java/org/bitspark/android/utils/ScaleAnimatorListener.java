/*
 * Links the end of an animation to its view. On end, the view's R.id.scale_animator_id tag is set
 * back to null, so code that reads the tag can tell no scale animation is running.
 */
package org.bitspark.android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.grupopanda.newp2p.R;

/** Clears the view's running-scale-animation tag when the animation ends. */
public class ScaleAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public ScaleAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cancelling an Animator also calls onAnimationEnd, so a cancelled animation clears the
        // tag too.
        view.setTag(R.id.scale_animator_id, null);
    }
}
