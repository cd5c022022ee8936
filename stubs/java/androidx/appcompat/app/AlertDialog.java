// Stand-in for androidx.appcompat.app.AlertDialog (library not served as a jar): only the members this app calls, built on android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context) {
            this.dialog = new AlertDialog(context);
        }

        /** setTitle */
        public Builder m(CharSequence title) {
            this.dialog.setTitle(title);
            return this;
        }

        /** setMessage */
        public Builder h(CharSequence message) {
            this.dialog.setMessage(message);
            return this;
        }

        /** setPositiveButton */
        public Builder k(CharSequence text, DialogInterface.OnClickListener listener) {
            this.dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        /** setNegativeButton */
        public Builder i(CharSequence text, DialogInterface.OnClickListener listener) {
            this.dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        /** setCustomTitle */
        public Builder e(View titleView) {
            this.dialog.setCustomTitle(titleView);
            return this;
        }

        /** setCancelable */
        public Builder d(boolean cancelable) {
            this.dialog.setCancelable(cancelable);
            return this;
        }

        /** A list of items; clicking one reports its index to the listener and closes the dialog. */
        public Builder setItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
            ListView list = new ListView(this.dialog.getContext());
            list.setAdapter(new ArrayAdapter<>(this.dialog.getContext(), android.R.layout.simple_list_item_1, items));
            list.setOnItemClickListener((parent, view, position, id) -> {
                listener.onClick(this.dialog, position);
                this.dialog.dismiss();
            });
            this.dialog.setView(list);
            return this;
        }

        /** create */
        public AlertDialog a() {
            return this.dialog;
        }

        /** show */
        public AlertDialog n() {
            this.dialog.show();
            return this.dialog;
        }
    }
}
