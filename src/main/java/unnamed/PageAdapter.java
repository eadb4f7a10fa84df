/*
 * Gives a view pager one fragment and one title per PageItem, in list order. The list is kept by
 * reference, not copied.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** The pages of the tabs screen, titled. */
public class PageAdapter extends FragmentPagerAdapter {
    private final ArrayList<PageItem> items;

    public PageAdapter(FragmentManager fm, ArrayList<PageItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same fragment instance each time. Positions index straight into the list, so
        // a position out of range throws.
        return items.get(position).fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }
}
