package net.garrano.xiaoshuo.model;

/**
 * Where a book was left: chapter position and page within it.
 */
public class XiaoshuoRecordBean {
    private String bookId;
    private int chapterPos;
    /**
     * Counts pages of the layout at save time; if the layout changed since, ReadPageView clamps
     * the page.
     */
    private int pagePos;

    public XiaoshuoRecordBean(String bookId, int chapterPos, int pagePos) {
        this.bookId = bookId;
        this.chapterPos = chapterPos;
        this.pagePos = pagePos;
    }

    public String getBookId() { return bookId; }
    public int getChapterPos() { return chapterPos; }
    public int getPagePos() { return pagePos; }
}
