// Stand-in for the ads SDK (not the real one): a request carries nothing, as no ad is served.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
