// Stand-in for Facebook Audience Network's Ad type (com.facebook.ads), which no registry serves.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
