// Stand-in for the support library's AlertDialog and its Builder as the code names them:
// thin classes over the framework's AlertDialog.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

public class c extends AlertDialog {
    c(Context context) {
        super(context);
    }

    /** Sets the dialog's view. */
    public void a(View view) {
        setView(view);
    }

    /** Sets a button. */
    public void a(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(whichButton, text, listener);
    }

    public static class a_2 extends AlertDialog.Builder {
        public a_2(Context context) {
            super(context);
        }

        /** Message. */
        public a_2 b(CharSequence message) {
            setMessage(message);
            return this;
        }

        /** Cancelable. */
        public a_2 a(boolean cancelable) {
            setCancelable(cancelable);
            return this;
        }

        /** Positive button. */
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        /** Negative button. */
        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        /** A list from an adapter. */
        public a_2 a(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            setAdapter(adapter, listener);
            return this;
        }

        /** Creates a bare dialog, which its caller fills. */
        public c b() {
            return new c(getContext());
        }

        /** Creates and shows the dialog built so far. */
        public AlertDialog c() {
            return show();
        }
    }
}
