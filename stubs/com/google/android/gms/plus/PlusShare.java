// Stand-in for the share builder (not served): builds a plain ACTION_SEND intent from what is set.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {
    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND);
        private CharSequence text = "";

        public Builder(Activity activity) {
        }

        public Builder setType(String type) {
            intent.setType(type);
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        /**
         * This stub appends the URL to the shared text, unlike the real builder, which passes it
         * separately.
         */
        public Builder setContentUrl(Uri url) {
            text = text + " " + url;
            return this;
        }

        public Intent getIntent() {
            return intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
    }
}
