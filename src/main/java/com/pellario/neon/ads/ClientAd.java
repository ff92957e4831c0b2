package com.pellario.neon.ads;

/**
 * An ad loaded on the device from an ad network, with its place in a list and when it expires.
 * The network's own ad object is kept in {@link #nativeAd}; subclasses for each network copy its
 * texts and images into the fields in {@link #prepare()}.
 */
public class ClientAd {
    public String id = "";
    public String adId = "";
    public ClientAdType type;
    /** The network's ad object. */
    public Object nativeAd;
    /** Position in the list it is shown in; 0 while it has not been placed. */
    public long position;
    /** When the ad was loaded, in seconds. */
    public long timestamp;
    /** When the ad may no longer be shown, in seconds. */
    public long expiryTime;
    public boolean isRendered;
    public boolean removable = true;
    public String title = "";
    public String header = "";
    public String content = "";
    public String description = "";
    public String callToAction = "";
    public String sponsorName = "";
    public String sponsorImage = "";
    public String imageUrl = "";
    public String image = "";
    public String avatarPath = "";
    public String coverImagePath = "";

    public ClientAd(String id, ClientAdType type, Object nativeAd, long timestamp, long expiryTime) {
        this.id = id;
        this.adId = id;
        this.type = type;
        this.nativeAd = nativeAd;
        this.timestamp = timestamp;
        this.expiryTime = expiryTime;
    }

    /** Copies what is shown from the network's ad object; the base ad holds it already. */
    public void prepare() {
    }
}
