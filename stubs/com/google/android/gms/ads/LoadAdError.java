// Stand-in for the ads SDK (not the real one): every load reports this, as no ad is served.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
