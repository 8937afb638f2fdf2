// Stand-in for the push notification SDK (not served): keeps the configuration it is given.
package com.batch.android;

public final class Batch {
    private static Config config;

    public static void setConfig(Config newConfig) {
        config = newConfig;
    }
}
