package unnamed;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/** SpinnerDrawable's arc easing. */
public class SpinnerInterpolator extends FastOutSlowInInterpolator {
}
