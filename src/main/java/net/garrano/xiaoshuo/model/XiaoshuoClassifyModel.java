/*
 * Holds one category for a category screen. OneQINovel fills category_id with a list path,
 * category_type with a gender and image_link with a full image URL, and sets sourceType to 1.
 */
package net.garrano.xiaoshuo.model;

/**
 * One category of a source; the field names follow source one's JSON.
 */
public class XiaoshuoClassifyModel {
    private String category_id;
    private String category_type;
    private String title;
    private String image_link;
    /**
     * Uses the same 0/1 source marking as XiaoshuoModel.
     */
    private int sourceType;

    public String getCategory_id() { return category_id; }
    public void setCategory_id(String category_id) { this.category_id = category_id; }
    public String getCategory_type() { return category_type; }
    public void setCategory_type(String category_type) { this.category_type = category_type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage_link() { return image_link; }
    public void setImage_link(String image_link) { this.image_link = image_link; }
    public int getSourceType() { return sourceType; }
    public void setSourceType(int sourceType) { this.sourceType = sourceType; }
}
