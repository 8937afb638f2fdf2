// Stand-in for the support library's AlertDialog and its Builder: the framework's AlertDialog.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {
    AlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        /** Creates a bare dialog, which its caller fills. */
        @Override
        public AlertDialog create() {
            return new AlertDialog(getContext());
        }

        /** Creates and shows the dialog built so far. */
        @Override
        public android.app.AlertDialog show() {
            android.app.AlertDialog dialog = super.create();
            dialog.show();
            return dialog;
        }
    }
}
