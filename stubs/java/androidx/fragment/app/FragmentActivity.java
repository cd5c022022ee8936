// Stand-in for androidx.fragment.app.FragmentActivity (library not served as a jar): only the members this app calls.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return this.fragmentManager;
    }
}
