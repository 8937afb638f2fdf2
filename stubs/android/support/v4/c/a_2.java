// Stand-in for the support library's ContextCompat as the code names it.
package android.support.v4.c;

import android.content.Context;

public class a_2 {
    /** Checks a permission. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /** Reads a colour. */
    public static int c(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
