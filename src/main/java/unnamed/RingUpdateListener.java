/*
 * Draws one frame of SpinnerDrawable's ring: the animator's current value sets the ring's colour
 * first, then its trim and rotation, and invalidateSelf asks for a redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

/** Moves SpinnerDrawable's ring on each animation frame. */
public class RingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SpinnerDrawable drawable;
    private final SpinnerDrawable.Ring ring;

    public RingUpdateListener(SpinnerDrawable drawable, SpinnerDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        float time = (float) animation.getAnimatedValue();
        drawable.applyColor(time, ring);
        drawable.applyAnimationProgress(time, ring, false);
        drawable.invalidateSelf();
    }
}
