// Stand-in for the ads SDK's banner view (not the real one): no ad is served, so the banner stays
// empty and every load reports failure to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            // The failure is reported at once inside loadAd; the real AdView reports load results
            // later, asynchronously.
            adListener.onAdFailedToLoad(new LoadAdError());
        }
    }

    public void destroy() {
        adListener = null;
    }
}
