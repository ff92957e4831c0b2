// Stand-in for Facebook Audience Network's ImpressionListener (com.facebook.ads), which no registry
// serves.
package com.facebook.ads;

public interface ImpressionListener {
    void onLoggingImpression(Ad ad);
}
