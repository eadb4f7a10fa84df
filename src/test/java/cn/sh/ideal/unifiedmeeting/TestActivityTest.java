/*
 * Checks that TestActivity shows four tabs with fixed titles in order. It also checks that
 * selecting a tab moves the ViewPager to the same index, and that the page fragment there shows
 * the tab's title in a TextView.
 */
package cn.sh.ideal.unifiedmeeting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.PageAdapter;

public class TestActivityTest extends MeetingTestBase {

    @Test
    public void fourTabsWithTheirPages() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        String[] titles = {"第一页面", "第二页面", "第三页面", "第四页面"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // Selecting the third tab, index 2, must move the pager to item 2, so the tab layout
        // drives the pager.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        PageAdapter adapter = (PageAdapter) pager.getAdapter();
        assertEquals("第三页面", ((TextView) adapter.getItem(2).getView()).getText().toString());
    }
}
