// Stand-in for the ad network SDK (an ad service is not rebuilt here): it loads no ad.
package com.facebook.ads;

public interface Ad {
}
