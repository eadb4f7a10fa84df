/*
 * Shows four titled pages in a ViewPager with a TabLayout above it, using the view model and
 * binding types given to the base activity.
 */
package cn.sh.ideal.unifiedmeeting;

import cn.sh.ideal.lib.ydl.base.BaseActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import unnamed.PageAdapter;
import unnamed.PageFragment;
import unnamed.PageItem;
import unnamed.TestBinding;
import unnamed.TestViewModel;

public class TestActivity extends BaseActivity<TestViewModel, TestBinding> {

    @Override
    public Class<TestViewModel> getViewModelClass() {
        return TestViewModel.class;
    }

    @Override
    public void initBinding(TestBinding binding) {
        // Gives the layout access to the view model that the base class created from
        // getViewModelClass.
        binding.setViewModel(viewModel);
    }

    @Override
    public void initView(TestBinding binding) {
        // Each PageItem pairs a tab title with a fragment created from that same text.
        ArrayList<PageItem> fragmentList = new ArrayList<>();
        fragmentList.add(new PageItem("第一页面", PageFragment.newInstance("第一页面")));
        fragmentList.add(new PageItem("第二页面", PageFragment.newInstance("第二页面")));
        fragmentList.add(new PageItem("第三页面", PageFragment.newInstance("第三页面")));
        fragmentList.add(new PageItem("第四页面", PageFragment.newInstance("第四页面")));

        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragmentList);

        TabLayout tabLayout = binding.tabLayout;
        for (PageItem pager : fragmentList) {
            tabLayout.addTab(tabLayout.newTab());
        }
        binding.viewPager.setAdapter(adapter);
        // This runs after the adapter is set, so the tabs can read the pages from the pager and
        // selecting a tab and swiping stay in step.
        tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_test;
    }
}
