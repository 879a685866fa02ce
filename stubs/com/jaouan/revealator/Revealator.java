package com.jaouan.revealator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Stand-in for the Revealator reveal-animation library, which Maven Central doesn't serve: only
 * what the app calls. unreveal(panel).to(anchor) shrinks the panel into the anchor's centre (along
 * a curve with withCurvedTranslation), then hides the panel, restores its scale and position, and
 * runs the end action.
 */
public class Revealator {
    public static UnrevealBuilder unreveal(View panel) {
        return new UnrevealBuilder(panel);
    }

    public static class UnrevealBuilder {
        private final View panel;
        private View anchor;
        private boolean curved;
        private Runnable endAction;

        private UnrevealBuilder(View panel) {
            this.panel = panel;
        }

        public UnrevealBuilder to(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public UnrevealBuilder withCurvedTranslation() {
            this.curved = true;
            return this;
        }

        public UnrevealBuilder withEndAction(Runnable endAction) {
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
                    panel.setTranslationX(dx * t);
                    panel.setTranslationY(dy * (curved ? t * t : t));
                    panel.setScaleX(1f - t);
                    panel.setScaleY(1f - t);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    panel.setVisibility(View.GONE);
                    panel.setTranslationX(0f);
                    panel.setTranslationY(0f);
                    panel.setScaleX(1f);
                    panel.setScaleY(1f);
                    if (endAction != null) {
                        endAction.run();
                    }
                }
            });
            animator.start();
        }
    }
}
