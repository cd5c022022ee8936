// Stand-in for androidx.appcompat.app.AlertDialog under its obfuscated name b_2, for its Builder a_2 (library not served as a jar).
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class b_2 {

    public static class a_2 extends AlertDialog.Builder {

        public a_2(Context context) {
            super(context);
        }

        /** setItems */
        public a_2 g(CharSequence[] items, DialogInterface.OnClickListener listener) {
            setItems(items, listener);
            return this;
        }
    }
}
