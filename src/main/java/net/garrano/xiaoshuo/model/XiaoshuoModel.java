/*
 * Carries one book between the source clients and the book table, with one field for each column.
 * Because it is Serializable, a whole book can travel in an Intent extra or a Bundle. id and
 * sourceType together identify the book, matching the table's composite key.
 */
package net.garrano.xiaoshuo.model;

import java.io.Serializable;

/**
 * A book's detail; sourceType 0 is source one, 1 source two.
 */
public class XiaoshuoModel implements Serializable {
    private String id;
    private String coverUrl;
    private String author;
    private String title;
    private String subTitle;
    private String intro;
    /**
     * Both update fields are kept as the text the source gave; nothing here parses them.
     */
    private String lastUpdateDesc;
    private String lastUpdateTime;
    private int sourceType;

    /**
     * Used by code that fills every field through the setters.
     */
    public XiaoshuoModel() {
    }

    /**
     * XiaoshuoDao and OneQINovel start from the id and fill in the rest through the setters.
     */
    public XiaoshuoModel(String id) {
        this.id = id;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getLastUpdateDesc() { return lastUpdateDesc; }
    public void setLastUpdateDesc(String lastUpdateDesc) { this.lastUpdateDesc = lastUpdateDesc; }
    public String getLastUpdateTime() { return lastUpdateTime; }
    public void setLastUpdateTime(String lastUpdateTime) { this.lastUpdateTime = lastUpdateTime; }
    public int getSourceType() { return sourceType; }
    public void setSourceType(int sourceType) { this.sourceType = sourceType; }
}
