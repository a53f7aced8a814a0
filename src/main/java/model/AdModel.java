/*
 * A plain holder of ten strings, one for each key in UserDataListener.KEYS. The fields are public
 * and are set directly or through setters. Only the native id and the privacy and more-apps links
 * have getters.
 */
package model;

/**
 * Ad ids and links, loaded from the "admodel" preferences and updated from the database.
 */
public class AdModel {
    /**
     * Every field stays null until a setter or a direct assignment fills it.
     */
    public String adMobAppID, adMobInter, adMobBanner, adMobNative;
    public String fbInter, fbBanner, fbNative, fbNativeBanner;
    public String privacy, moreapps;

    public void setAdMobAppID(String adMobAppID) { this.adMobAppID = adMobAppID; }

    public void setAdMobInter(String adMobInter) { this.adMobInter = adMobInter; }

    public void setAdMobBanner(String adMobBanner) { this.adMobBanner = adMobBanner; }

    public String getAdMobNative() { return adMobNative; }

    public void setAdMobNative(String adMobNative) { this.adMobNative = adMobNative; }

    public void setFbInter(String fbInter) { this.fbInter = fbInter; }

    public void setFbBanner(String fbBanner) { this.fbBanner = fbBanner; }

    public void setFbNative(String fbNative) { this.fbNative = fbNative; }

    public void setFbNativeBanner(String fbNativeBanner) { this.fbNativeBanner = fbNativeBanner; }

    public String getPrivacy() { return privacy; }

    public void setPrivacy(String privacy) { this.privacy = privacy; }

    public String getMoreapps() { return moreapps; }

    public void setMoreapps(String moreapps) { this.moreapps = moreapps; }
}
