// Stand-in for the image loader as the code names it: shows the placeholder at once, reads the
// image from its URL off the main thread, and shows it, or the error image when that fails.
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class e_2 {
    private String url;
    private int placeholderRes;
    private int errorRes;

    public static e_2 a(Context context) {
        return new e_2();
    }

    /** The image's URL. */
    public e_2 a(String url) {
        this.url = url;
        return this;
    }

    /** The placeholder. */
    public e_2 a(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    /** The error image. */
    public e_2 b(int errorRes) {
        this.errorRes = errorRes;
        return this;
    }

    /** Loads into the view. */
    public void a(final ImageView imageView) {
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // shown as the error image below
                }
                final Bitmap loaded = bitmap;
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            imageView.setImageBitmap(loaded);
                        } else if (errorRes != 0) {
                            imageView.setImageResource(errorRes);
                        }
                    }
                });
            }
        }).start();
    }
}
