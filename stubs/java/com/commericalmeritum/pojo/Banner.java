// Stand-in for the maker's library com.commericalmeritum (house banners and stats), written from the app's calls.
package com.commericalmeritum.pojo;

import java.io.Serializable;

/** One <banner> of the main-data document; every attribute is a String, "" when absent. */
public class Banner implements Serializable {

    private String position = "";
    private String bannerType = "";
    private String appPageIndex = "";
    private String googleAdMobStatus = "";
    private String closeDelay = "";
    private String openInApp = "";
    private String targetUrl = "";
    private String pictureUrl = "";
    private String videoUrl = "";

    public String getPosition() { return position; }
    public void setPosition(String v) { position = v; }

    /** "1" picture, "2" video, "4" interstitial, "5" YouTube stream. */
    public String getBannerType() { return bannerType; }
    public void setBannerType(String v) { bannerType = v; }

    public String getAppPageIndex() { return appPageIndex; }
    public void setAppPageIndex(String v) { appPageIndex = v; }

    public String getGoogleAdMobStatus() { return googleAdMobStatus; }
    public void setGoogleAdMobStatus(String v) { googleAdMobStatus = v; }

    public String getCloseDelay() { return closeDelay; }
    public void setCloseDelay(String v) { closeDelay = v; }

    public String getOpenInApp() { return openInApp; }
    public void setOpenInApp(String v) { openInApp = v; }

    public String getTargetUrl() { return targetUrl; }
    public void setTargetUrl(String v) { targetUrl = v; }

    public String getPictureUrl() { return pictureUrl; }
    public void setPictureUrl(String v) { pictureUrl = v; }

    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String v) { videoUrl = v; }
}
