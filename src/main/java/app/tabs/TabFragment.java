package app.tabs;

import androidx.fragment.app.Fragment;

/** An episode page fragment looked up by tag (TabPageChangeListener). */
public class TabFragment extends Fragment {
}
