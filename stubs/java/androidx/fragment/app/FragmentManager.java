// Stand-in for androidx.fragment.app.FragmentManager (library not served as a jar): only what the pager adapters need.
package androidx.fragment.app;

import android.view.ViewGroup;

public class FragmentManager {
    private final FragmentActivity activity;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Hosts the fragment in this activity and adds the view it creates to the container. */
    void attach(Fragment fragment, ViewGroup container) {
        fragment.host = this.activity;
        fragment.view = fragment.onCreateView(this.activity.getLayoutInflater(), container, null);
        if (fragment.view != null) {
            container.addView(fragment.view);
        }
    }
}
