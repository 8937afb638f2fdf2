// Stand-in for the support library's ActivityCompat as the code names it.
package android.support.v4.b;

import android.app.Activity;

public class a_2 {
    /** Requests permissions. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
