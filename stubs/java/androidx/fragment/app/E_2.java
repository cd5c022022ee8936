// Stand-in for androidx.fragment.app.FragmentStatePagerAdapter under its obfuscated name E_2 (library not served as a jar).
package androidx.fragment.app;

/** Pages are attached as B_2 attaches them; the saved-state difference does not arise in this app. */
public abstract class E_2 extends B_2 {

    public E_2(FragmentManager fm) {
        super(fm);
    }
}
