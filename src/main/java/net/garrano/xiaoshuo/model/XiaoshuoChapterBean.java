package net.garrano.xiaoshuo.model;

/**
 * One chapter; position is its index in reading order, maxPage the page count of a paged list.
 */
public class XiaoshuoChapterBean {
    private String id;
    private String title;
    private int position;
    /**
     * Every chapter of one fetched page carries the same maxPage, the total page count of the
     * list.
     */
    private int maxPage;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public int getMaxPage() { return maxPage; }
    public void setMaxPage(int maxPage) { this.maxPage = maxPage; }
}
