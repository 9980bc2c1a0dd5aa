/*
 * Loads an animation resource through AnimationUtils and attaches a listener before returning it;
 * the two-argument overload passes null, so the animation has no listener.
 */
package com.velvara.velvara.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public abstract class Animations {

    public static Animation buildAnimation(Context context, int id, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(context, id);
        animation.setAnimationListener(listener);
        return animation;
    }

    public static Animation buildAnimation(Context context, int id) {
        return buildAnimation(context, id, null);
    }

}
