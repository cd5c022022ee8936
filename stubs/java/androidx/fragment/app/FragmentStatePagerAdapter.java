// Stand-in for androidx.fragment.app.FragmentStatePagerAdapter (library not served as a jar).
package androidx.fragment.app;

/** Pages are attached as FragmentPagerAdapter attaches them; the saved-state difference does not arise in this app. */
public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapter {

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
