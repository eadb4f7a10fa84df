package unnamed;

import androidx.fragment.app.Fragment;

/** A tab: its title and page. */
public class PageItem {
    /**
     * The tab's text, shown through PageAdapter.getPageTitle.
     */
    public final String title;
    public final Fragment fragment;

    public PageItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
