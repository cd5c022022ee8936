// Stand-in for androidx.core.content.ContextCompat (library not served as a jar): only the member this app calls.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
