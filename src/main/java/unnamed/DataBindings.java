/*
 * Sets a layout on an activity and builds the hand-written binding for that layout id from the
 * content view's first child. Any layout other than login, register and test gives null, so
 * callers must check the result.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import cn.sh.ideal.unifiedmeeting.R;

/** Sets an activity's layout and returns the layout's binding (null for a layout without one). */
public final class DataBindings {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        // The layout's root is the first child of the android.R.id.content frame that
        // setContentView has just filled.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        switch (layoutId) {
            case R.layout.activity_login:
                return (T) new LoginBinding(root);
            case R.layout.activity_register:
                return (T) new RegisterBinding(root);
            case R.layout.activity_test:
                return (T) new TestBinding(root);
            default:
                return null;
        }
    }
}
