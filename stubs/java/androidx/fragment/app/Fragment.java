// Stand-in for androidx.fragment.app.Fragment (library not served as a jar): only the members this app calls.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private Bundle arguments;
    FragmentActivity host;
    View view;

    public void setArguments(Bundle args) {
        this.arguments = args;
    }

    public Bundle getArguments() {
        return this.arguments;
    }

    /** The activity whose fragment manager attached this fragment. */
    public FragmentActivity getActivity() {
        return this.host;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
