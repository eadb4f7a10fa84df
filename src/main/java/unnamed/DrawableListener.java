/*
 * Callback for a Drawable's animation start and end.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * 支持获取动画开始和结束事件
 */
public interface DrawableListener {
    void onAnimationStart(Drawable drawable);

    void onAnimationEnd(Drawable drawable);
}
