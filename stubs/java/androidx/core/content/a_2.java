// Stand-in for androidx.core.content.ContextCompat under its obfuscated name a_2 (library not served as a jar): only the member this app calls.
package androidx.core.content;

import android.content.Context;

public class a_2 {

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
