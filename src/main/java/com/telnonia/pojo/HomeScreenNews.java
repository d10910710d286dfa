/*
 * Serializable holder for one row of a news list. A fresh instance is a type "1" news item of
 * recyclerType 1, with empty strings, zero views and no pictures. The picture list is created once
 * and has no setter. Callers fill it in place through getNewsPictures, and that list travels with
 * the object when it is serialized.
 */
package com.telnonia.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of a news list. newsType: "1" news, "2" Facebook, "3" YouTube, "4" no content.
 * recyclerType is one of the newsadapter.Item types (1 news, 2 commercial, 3 picture banner ...);
 * for banner rows adMobId is the banner position to show.
 */
public class HomeScreenNews implements Serializable {

    private String newsID = "";
    private String newsTitle = "";
    private String newsDate = "";
    /**
     * Defaults to "1", the plain news type.
     */
    private String newsType = "1";
    private String newsBodyURL = "";
    private String newsArticleURL = "";
    private String newsYoutubeURL = "";
    /**
     * Starts at 0 until setNewsViews is called.
     */
    private int newsViews;
    /**
     * Defaults to 1, the news row type.
     */
    private int recyclerType = 1;
    private String adMobId = "";
    /**
     * Final and created here, so every instance has its own non-null list.
     */
    private final ArrayList<NewsPicture> newsPictures = new ArrayList<>();
    private int dayOfMonth;
    private String nameOfMonth = "";

    public String getNewsID() { return newsID; }
    public void setNewsID(String newsID) { this.newsID = newsID; }

    public String getNewsTitle() { return newsTitle; }
    public void setNewsTitle(String newsTitle) { this.newsTitle = newsTitle; }

    public String getNewsDate() { return newsDate; }
    public void setNewsDate(String newsDate) { this.newsDate = newsDate; }

    public String getNewsType() { return newsType; }
    public void setNewsType(String newsType) { this.newsType = newsType; }

    public String getNewsBodyURL() { return newsBodyURL; }
    public void setNewsBodyURL(String newsBodyURL) { this.newsBodyURL = newsBodyURL; }

    public String getNewsArticleURL() { return newsArticleURL; }
    public void setNewsArticleURL(String newsArticleURL) { this.newsArticleURL = newsArticleURL; }

    public String getNewsYoutubeURL() { return newsYoutubeURL; }
    public void setNewsYoutubeURL(String newsYoutubeURL) { this.newsYoutubeURL = newsYoutubeURL; }

    public int getNewsViews() { return newsViews; }
    public void setNewsViews(int newsViews) { this.newsViews = newsViews; }

    public int getRecyclerType() { return recyclerType; }
    public void setRecyclerType(int recyclerType) { this.recyclerType = recyclerType; }

    public String getAdMobId() { return adMobId; }
    public void setAdMobId(String adMobId) { this.adMobId = adMobId; }

    /**
     * Returns the live list, not a copy; adding to it changes this item.
     */
    public ArrayList<NewsPicture> getNewsPictures() { return newsPictures; }

    public void setDayOfMonth(int dayOfMonth) { this.dayOfMonth = dayOfMonth; }

    public void setNameOfMonth(String nameOfMonth) { this.nameOfMonth = nameOfMonth; }
}
