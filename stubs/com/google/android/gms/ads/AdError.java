// Stand-in for the ads SDK (not the real one): why an ad could not be had.
package com.google.android.gms.ads;

public class AdError {
}
