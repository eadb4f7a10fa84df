package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * At the end of each SpinnerDrawable cycle: completes the cycle, keeps the ring's state as the next cycle's start,
 * moves to the next colour, and ends a restart (back to full cycles) or counts the cycle.
 */
public class RingAnimatorListener extends AnimatorListenerAdapter {
    private final SpinnerDrawable drawable;
    private final SpinnerDrawable.Ring ring;

    public RingAnimatorListener(SpinnerDrawable drawable, SpinnerDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // Forces the end state first, so the saved start values are the cycle's exact ends and not
        // the last frame's.
        drawable.applyAnimationProgress(1f, ring, true);
        ring.startTrimStart = ring.startTrim;
        ring.endTrimStart = ring.endTrim;
        ring.startRotationStart = ring.rotation;
        // Wraps to 0 after the last colour; colors must not be empty.
        ring.setColorIndex((ring.colorIndex + 1) % ring.colors.length);
        if (drawable.restarting) {
            drawable.restarting = false;
            // 1332 ms is the length of one full cycle.
            animator.setDuration(1332L);
        } else {
            // Counts the completed cycles.
            drawable.baseRotation = drawable.baseRotation + 1;
        }
    }
}
