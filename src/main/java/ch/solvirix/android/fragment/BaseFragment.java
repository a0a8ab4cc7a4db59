/*
 * Base for fragments that forwards back-button visibility and toolbar title to the hosting
 * MainActivity, and does nothing while the fragment is detached.
 */
package ch.solvirix.android.fragment;

import android.support.v4.app.Fragment;

import ch.solvirix.android.activity.MainActivity;

public class BaseFragment extends Fragment {

    public void setPizzalinkToolbarFields(boolean backButtonVisibility, String title) {
        MainActivity mainActivity = ((MainActivity) getActivity());
        if (mainActivity == null) {
            return;
        }
        mainActivity.setPizzalinkToolbarFields(backButtonVisibility, title);
    }
}
