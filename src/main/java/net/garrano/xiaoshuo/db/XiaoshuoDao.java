/*
 * Maps the book and record tables to XiaoshuoModel and XiaoshuoRecordBean. The three shelf reads
 * share one SELECT and differ only in a sourceType filter, and books() turns each row into a model
 * by column index. Book writes key on id plus sourceType, while reading records key on the book id
 * alone.
 */
package net.garrano.xiaoshuo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.garrano.xiaoshuo.model.XiaoshuoModel;
import net.garrano.xiaoshuo.model.XiaoshuoRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookshelf and reading-record queries; values always go in as ? parameters.
 */
public class XiaoshuoDao {
    /**
     * books() reads the columns by their place in this list, so this order and the getters there
     * must change together.
     */
    private static final String BOOKS = "SELECT id, sourceType, coverUrl, author, title, subTitle, intro,"
            + " lastUpdateDesc, lastUpdateTime FROM book";
    private final XiaoshuoDB db;

    XiaoshuoDao(XiaoshuoDB db) {
        this.db = db;
    }

    public List<XiaoshuoModel> bookshelf() {
        // Sorted by rowid so the shelf comes back in a stable order.
        return books(BOOKS + " ORDER BY rowid");
    }

    public List<XiaoshuoModel> bookshelfONLY_ONE() {
        // The text argument "0" still matches stored integers, because SQLite applies the column's
        // INTEGER affinity to the comparison.
        return books(BOOKS + " WHERE sourceType = ? ORDER BY rowid", "0");
    }

    public List<XiaoshuoModel> bookshelfONLY_TWO() {
        return books(BOOKS + " WHERE sourceType = ? ORDER BY rowid", "1");
    }

    private List<XiaoshuoModel> books(String sql, String... args) {
        List<XiaoshuoModel> list = new ArrayList<>();
        // try-with-resources closes the cursor even when a read throws.
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                XiaoshuoModel m = new XiaoshuoModel(c.getString(0));
                m.setSourceType(c.getInt(1));
                m.setCoverUrl(c.getString(2));
                m.setAuthor(c.getString(3));
                m.setTitle(c.getString(4));
                m.setSubTitle(c.getString(5));
                m.setIntro(c.getString(6));
                m.setLastUpdateDesc(c.getString(7));
                m.setLastUpdateTime(c.getString(8));
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Returns false when the book (same id and sourceType) is already on the shelf.
     */
    public boolean insertBook(XiaoshuoModel m) {
        ContentValues v = new ContentValues();
        v.put("id", m.getId());
        v.put("sourceType", m.getSourceType());
        v.put("coverUrl", m.getCoverUrl());
        v.put("author", m.getAuthor());
        v.put("title", m.getTitle());
        v.put("subTitle", m.getSubTitle());
        v.put("intro", m.getIntro());
        v.put("lastUpdateDesc", m.getLastUpdateDesc());
        v.put("lastUpdateTime", m.getLastUpdateTime());
        // CONFLICT_IGNORE leaves an existing row with the same id and sourceType untouched rather
        // than failing.
        return db.getWritableDatabase().insertWithOnConflict("book", null, v, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    public void delBook(XiaoshuoModel m) {
        // Deletes by both key columns, so the same id under the other source stays.
        db.getWritableDatabase().delete("book", "id = ? AND sourceType = ?",
                new String[]{m.getId(), String.valueOf(m.getSourceType())});
    }

    public void insertBookRecordBean(XiaoshuoRecordBean r) {
        if (r == null) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("bookId", r.getBookId());
        v.put("chapterPos", r.getChapterPos());
        v.put("pagePos", r.getPagePos());
        // CONFLICT_REPLACE swaps out the old row for this bookId, so saving progress again moves
        // the mark.
        db.getWritableDatabase().insertWithOnConflict("record", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public XiaoshuoRecordBean getBookRecord(String bookId) {
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT chapterPos, pagePos FROM record WHERE bookId = ?", new String[]{bookId})) {
            // With no row for the id the result is null, which callers treat as a book with no
            // saved place.
            return c.moveToFirst() ? new XiaoshuoRecordBean(bookId, c.getInt(0), c.getInt(1)) : null;
        }
    }
}
