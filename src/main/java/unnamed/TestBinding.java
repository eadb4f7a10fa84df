/*
 * Binding for the tabs screen layout: it finds the tab layout and view pager in the given root
 * once, at construction, and keeps the view model handed to setViewModel.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cn.sh.ideal.unifiedmeeting.R;

/** Binding of layout activity_test, written as the binding compiler would. */
public class TestBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private TestViewModel viewModel;

    /**
     * Each view is looked up once in the inflated root; a root without that id leaves the field
     * null.
     */
    public TestBinding(View root) {
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }

    public void setViewModel(TestViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Every variable id is refused, so generic setVariable calls bind nothing; the view model
        // goes in through setViewModel instead.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
