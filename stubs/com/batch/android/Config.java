// Stand-in for the push notification SDK's configuration (not served): holds the API key.
package com.batch.android;

public final class Config {
    private final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
