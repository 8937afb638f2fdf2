// Stand-in for the support library's Fragment, which one of the image loader's with() calls takes.
package android.support.v4.app;

public class Fragment {
}
