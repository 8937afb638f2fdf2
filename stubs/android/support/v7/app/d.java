// Stand-in for the support library's AppCompatActivity as the code names it: a framework Activity.
package android.support.v7.app;

import android.app.Activity;

public class d extends Activity {
    public a getSupportActionBar() {
        return new a(getActionBar());
    }
}
