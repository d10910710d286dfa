/*
 * Holds a flat set of configuration values as fields, with getter and setter pairs that store and
 * return values unchanged, with no checks, parsing or copying. Most text fields start as the empty
 * string, so a fresh object returns "" rather than null for them until a setter is passed null. A
 * few fields start with other values: betGameIcons, betGameUnregMenu and quiz start at "0",
 * topNewsLimit at -1, oddBoost at 0, and the int flags at 0 by Java default. Text fields that hold
 * numbers or timestamps stay strings here, so any conversion is left to the code that reads them.
 */
package com.telnonia.pojo;

public class AllLinks {
    /**
     * Public and also covered by accessors, so direct field access and
     * getAppMaintenanceOff/setAppMaintenanceOff reach the same int; it starts at 0.
     */
    public int appMaintenanceOff;
    /**
     * Starts at 0 by Java default, as appVersionProtect below does, until its setter is called.
     */
    private int appMaintenance;
    private int appVersionProtect;
    private String FacebookURL = "";
    private String twitterURL = "";
    private String temporary;
    private String storeURL = "";
    private String ticketsURL = "";
    private String instagramURL = "";
    private String youtubeUrl = "";
    private String magazineUrl = "";
    private String homeMatchID = "";
    private String droidBetPopup = "";
    private String droidConfBetPopup = "";
    /**
     * Starts as the text "0" rather than empty, as betGameUnregMenu and quiz do, so these report
     * "0" before any setter runs.
     */
    private String betGameIcons = "0";
    private String betGameUnregMenu = "0";
    private String tutorialImg = "";
    private String tutorialImgTs = "";
    /**
     * Starts at -1, which no other int field gets by default, so an unset limit differs from one
     * set to 0.
     */
    private int topNewsLimit = -1;
    private String clubIcons = "";
    private String eclecticaLink = "";
    private String betGameDollarEnabled = "";
    private String betGameBirthScroll = "";
    private String wallpapersMenu = "";
    private String galleryMenu = "";
    /**
     * A float starting at 0, returned as-is by getOddBoost with no range check.
     */
    private float oddBoost = 0;
    private String sponsor24Dialog = "";
    private String sponsorDlgTopIcon = "";
    private String sponsorDlgButton = "";
    private String sponsorHomeBg = "";
    private String sponsorHomeLogo = "";
    private String bannerTimeStamp = "";
    /**
     * The underscored name carries into its accessor names, getSponsor_api_integration and
     * setSponsor_api_integration.
     */
    private String sponsor_api_integration = "";
    private String gcmApiKey = "";
    private String droidBetGameEnabled = "";
    private String sponsorId = "";
    private String sponsorTitle = "";
    private String sponsorName = "";
    private String sponsorUrl = "";
    private String sponsorBannerLink = "";
    private String droidRealBet = "";
    private String activeRealBetSafary = "";
    /**
     * A date-like value kept as text; nothing in this class parses or validates it.
     */
    private String activeRealBetFromDate = "";
    private String sponsorBannerLinkTimeStamp = "";
    private String homeMatchTourId = "";
    private String homeTournamentName = "";
    private String quiz = "0";
    private String quizTimeStamp = "";

    public String getGcmApiKey() {
        return gcmApiKey;
    }

    /**
     * Like every setter here, stores the argument as given, so passing null replaces the ""
     * default with null.
     */
    public void setGcmApiKey(String gcmApiKey) {
        this.gcmApiKey = gcmApiKey;
    }

    public String getSponsor_api_integration() {
        return sponsor_api_integration;
    }

    public void setSponsor_api_integration(String sponsor_api_integration) {
        this.sponsor_api_integration = sponsor_api_integration;
    }

    public String getWallpapersMenu() {
        return wallpapersMenu;
    }

    public void setWallpapersMenu(String wallpapersMenu) {
        this.wallpapersMenu = wallpapersMenu;
    }

    public String getGalleryMenu() {
        return galleryMenu;
    }

    public void setGalleryMenu(String galleryMenu) {
        this.galleryMenu = galleryMenu;
    }

    public float getOddBoost() {
        return oddBoost;
    }

    public void setOddBoost(float oddBoost) {
        this.oddBoost = oddBoost;
    }

    public String getBetGameDollarEnabled() {
        return betGameDollarEnabled;
    }

    public void setBetGameDollarEnabled(String betGameDollarEnabled) {
        this.betGameDollarEnabled = betGameDollarEnabled;
    }

    public String getBetGameBirthScroll() {
        return betGameBirthScroll;
    }

    public void setBetGameBirthScroll(String betGameBirthScroll) {
        this.betGameBirthScroll = betGameBirthScroll;
    }

    public String getEclecticaLink() {
        return eclecticaLink;
    }

    public void setEclecticaLink(String eclecticaLink) {
        this.eclecticaLink = eclecticaLink;
    }

    public String getClubIcons() {
        return clubIcons;
    }

    public void setClubIcons(String clubIcons) {
        this.clubIcons = clubIcons;
    }

    /**
     * Returns -1 until setTopNewsLimit is called.
     */
    public int getTopNewsLimit() {
        return topNewsLimit;
    }

    public void setTopNewsLimit(int topNewsLimit) {
        this.topNewsLimit = topNewsLimit;
    }

    /**
     * Returns "0" until set, not "".
     */
    public String getBetGameIcons() {
        return betGameIcons;
    }

    public void setBetGameIcons(String betGameIcons) {
        this.betGameIcons = betGameIcons;
    }

    public String getBetGameUnregMenu() {
        return betGameUnregMenu;
    }

    public void setBetGameUnregMenu(String betGameUnregMenu) {
        this.betGameUnregMenu = betGameUnregMenu;
    }

    public String getTutorialImg() {
        return tutorialImg;
    }

    public void setTutorialImg(String tutorialImg) {
        this.tutorialImg = tutorialImg;
    }

    public String getTutorialImgTs() {
        return tutorialImgTs;
    }

    public void setTutorialImgTs(String tutorialImgTs) {
        this.tutorialImgTs = tutorialImgTs;
    }

    public String getDroidBetGameEnabled() {
        return droidBetGameEnabled;
    }

    public void setDroidBetGameEnabled(String droidBetGameEnabled) {
        this.droidBetGameEnabled = droidBetGameEnabled;
    }

    public String getDroidBetPopup() {
        return droidBetPopup;
    }

    public void setDroidBetPopup(String droidBetPopup) {
        this.droidBetPopup = droidBetPopup;
    }

    public String getDroidConfBetPopup() {
        return droidConfBetPopup;
    }

    public void setDroidConfBetPopup(String droidConfBetPopup) {
        this.droidConfBetPopup = droidConfBetPopup;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(String sponsorId) {
        this.sponsorId = sponsorId;
    }

    public String getSponsorTitle() {
        return sponsorTitle;
    }

    public void setSponsorTitle(String sponsorTitle) {
        this.sponsorTitle = sponsorTitle;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getSponsorUrl() {
        return sponsorUrl;
    }

    public void setSponsorUrl(String sponsorUrl) {
        this.sponsorUrl = sponsorUrl;
    }

    public String getSponsorBannerLink() {
        return sponsorBannerLink;
    }

    public void setSponsorBannerLink(String sponsorBannerLink) {
        this.sponsorBannerLink = sponsorBannerLink;
    }

    public String getDroidRealBet() {
        return droidRealBet;
    }

    public void setDroidRealBet(String droidRealBet) {
        this.droidRealBet = droidRealBet;
    }

    public String getActiveRealBetSafary() {
        return activeRealBetSafary;
    }

    public void setActiveRealBetSafary(String activeRealBetSafary) {
        this.activeRealBetSafary = activeRealBetSafary;
    }

    public String getActiveRealBetFromDate() {
        return activeRealBetFromDate;
    }

    public void setActiveRealBetFromDate(String activeRealBetFromDate) {
        this.activeRealBetFromDate = activeRealBetFromDate;
    }

    public String getSponsorBannerLinkTimeStamp() {
        return sponsorBannerLinkTimeStamp;
    }

    public void setSponsorBannerLinkTimeStamp(String sponsorBannerLinkTimeStamp) {
        this.sponsorBannerLinkTimeStamp = sponsorBannerLinkTimeStamp;
    }

    public String getHomeMatchTourId() {
        return homeMatchTourId;
    }

    public void setHomeMatchTourId(String homeMatchTourId) {
        this.homeMatchTourId = homeMatchTourId;
    }

    public String getHomeTournamentName() {
        return homeTournamentName;
    }

    public void setHomeTournamentName(String homeTournamentName) {
        this.homeTournamentName = homeTournamentName;
    }

    /**
     * Returns "0" until set, unlike quizTimeStamp beside it, which starts as "".
     */
    public String getQuiz() {
        return quiz;
    }

    public void setQuiz(String quiz) {
        this.quiz = quiz;
    }

    public String getQuizTimeStamp() {
        return quizTimeStamp;
    }

    public void setQuizTimeStamp(String quizTimeStamp) {
        this.quizTimeStamp = quizTimeStamp;
    }

    /**
     * Reads the same public field that other code can assign directly, so it reflects both kinds
     * of write.
     */
    public int getAppMaintenanceOff() {
        return appMaintenanceOff;
    }

    public void setAppMaintenanceOff(int appMaintenanceOff) {
        this.appMaintenanceOff = appMaintenanceOff;
    }

    public int getAppMaintenance() {
        return appMaintenance;
    }

    public void setAppMaintenance(int appMaintenance) {
        this.appMaintenance = appMaintenance;
    }

    public int getAppVersionProtect() {
        return appVersionProtect;
    }

    public void setAppVersionProtect(int appVersionProtect) {
        this.appVersionProtect = appVersionProtect;
    }

    public String getHomeMatchID() {
        return homeMatchID;
    }

    public void setHomeMatchID(String homeMatchID) {
        this.homeMatchID = homeMatchID;
    }

    public String getFacebookURL() {
        return FacebookURL;
    }

    /**
     * The lowercase parameter name differs from the capitalised field name, so the bare assignment
     * writes the field without needing this.
     */
    public void setFacebookURL(String facebookURL) {
        FacebookURL = facebookURL;
    }

    public String getInstagramURL() {
        return instagramURL;
    }

    public void setInstagramURL(String instagramURL) {
        this.instagramURL = instagramURL;
    }

    public String getStoreURL() {
        return storeURL;
    }

    public void setStoreURL(String storeURL) {
        this.storeURL = storeURL;
    }

    public String getTicketsURL() {
        return ticketsURL;
    }

    public void setTicketsURL(String ticketsURL) {
        this.ticketsURL = ticketsURL;
    }

    public String getTwitterURL() {
        return twitterURL;
    }

    public void setTwitterURL(String twitterURL) {
        this.twitterURL = twitterURL;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public String getMagazineUrl() {
        return magazineUrl;
    }

    public void setMagazineUrl(String magazineUrl) {
        this.magazineUrl = magazineUrl;
    }

    public String getSponsor24Dialog() {
        return sponsor24Dialog;
    }

    public void setSponsor24Dialog(String sponsor24Dialog) {
        this.sponsor24Dialog = sponsor24Dialog;
    }

    public String getSponsorDlgTopIcon() {
        return sponsorDlgTopIcon;
    }

    public void setSponsorDlgTopIcon(String sponsorDlgTopIcon) {
        this.sponsorDlgTopIcon = sponsorDlgTopIcon;
    }

    public String getSponsorDlgButton() {
        return sponsorDlgButton;
    }

    public void setSponsorDlgButton(String sponsorDlgButton) {
        this.sponsorDlgButton = sponsorDlgButton;
    }

    public String getSponsorHomeBg() {
        return sponsorHomeBg;
    }

    public void setSponsorHomeBg(String sponsorHomeBg) {
        this.sponsorHomeBg = sponsorHomeBg;
    }

    public String getSponsorHomeLogo() {
        return sponsorHomeLogo;
    }

    public void setSponsorHomeLogo(String sponsorHomeLogo) {
        this.sponsorHomeLogo = sponsorHomeLogo;
    }

    /**
     * A timestamp kept as plain text; it starts as "" and no format is enforced here.
     */
    public String getBannerTimeStamp() {
        return bannerTimeStamp;
    }

    /**
     * Replaces only this field; no setter in this class updates any other field.
     */
    public void setBannerTimeStamp(String bannerTimeStamp) {
        this.bannerTimeStamp = bannerTimeStamp;
    }
}
