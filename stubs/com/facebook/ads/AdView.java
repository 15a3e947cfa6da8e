// Stand-in for the ad network SDK (an ad service is not rebuilt here): it loads no ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty: there is no ad network to load from. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing here; the SDK's loadAd requests a banner.
     */
    public void loadAd() {
    }

    /** An empty banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}
