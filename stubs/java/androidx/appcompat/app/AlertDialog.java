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

        public Builder setTitle(CharSequence title) {
            this.dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setCustomTitle(View titleView) {
            this.dialog.setCustomTitle(titleView);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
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

        /**
         * Every call returns the one dialog built in the constructor, unlike the library, whose
         * create builds a new dialog each time.
         */
        public AlertDialog create() {
            return this.dialog;
        }

        public AlertDialog show() {
            this.dialog.show();
            return this.dialog;
        }
    }
}
