/*
 * Builds a fragment whose whole view is one centred text that shows the title passed to
 * newInstance.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** A page that shows its title. */
public class PageFragment extends Fragment {

    public static PageFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        PageFragment fragment = new PageFragment();
        // The title travels in the arguments so it survives the system recreating the fragment,
        // which it does through the empty constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        // Assumes the fragment was created by newInstance; without arguments getArguments returns
        // null and this line throws.
        text.setText(getArguments().getString("title"));
        return text;
    }
}
