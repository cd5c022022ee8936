// Stand-in for androidx.fragment.app.FragmentActivity under its obfuscated name j_2 (library not served as a jar).
package androidx.fragment.app;

public class j_2 extends FragmentActivity {

    /** getSupportFragmentManager */
    public FragmentManager S() {
        return getSupportFragmentManager();
    }
}
