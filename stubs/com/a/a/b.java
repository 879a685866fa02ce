package com.a.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Stand-in for an obfuscated outside reveal-animation library that can't be had: only what the
 * app calls. unreveal(panel).to(anchor) shrinks the panel into the anchor's centre (along a curve
 * with withCurvedTranslation), then hides the panel, restores its scale and position, and runs the
 * end action.
 */
public class b {
    private final View panel;
    private View anchor;
    private boolean curved;
    private Runnable endAction;

    private b(View panel) {
        this.panel = panel;
    }

    public static b unreveal(View panel) {
        return new b(panel);
    }

    public b to(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public b withCurvedTranslation() {
        this.curved = true;
        return this;
    }

    public b withEndAction(Runnable endAction) {
        this.endAction = endAction;
        return this;
    }

    public void start() {
        int[] from = new int[2];
        int[] to = new int[2];
        this.panel.getLocationInWindow(from);
        this.anchor.getLocationInWindow(to);
        final float dx = to[0] + this.anchor.getWidth() / 2f - from[0] - this.panel.getWidth() / 2f;
        final float dy = to[1] + this.anchor.getHeight() / 2f - from[1] - this.panel.getHeight() / 2f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = animation.getAnimatedFraction();
                b.this.panel.setTranslationX(dx * t);
                b.this.panel.setTranslationY(dy * (b.this.curved ? t * t : t));
                b.this.panel.setScaleX(1f - t);
                b.this.panel.setScaleY(1f - t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                b.this.panel.setVisibility(View.GONE);
                b.this.panel.setTranslationX(0f);
                b.this.panel.setTranslationY(0f);
                b.this.panel.setScaleX(1f);
                b.this.panel.setScaleY(1f);
                if (b.this.endAction != null) {
                    b.this.endAction.run();
                }
            }
        });
        animator.start();
    }
}
