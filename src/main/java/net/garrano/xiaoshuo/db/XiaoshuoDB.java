/*
 * Opens the app's SQLite file at schema version 1 and creates two tables on first open; the
 * XiaoshuoDao it hands out runs its queries through this helper.
 */
package net.garrano.xiaoshuo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The bookshelf database: books keyed by id and sourceType, one reading record per book id.
 */
public class XiaoshuoDB extends SQLiteOpenHelper {
    /**
     * Built with this helper, so getDao always returns the same instance.
     */
    private final XiaoshuoDao dao = new XiaoshuoDao(this);

    public XiaoshuoDB(Context context) {
        super(context, "xiaoshuo.db", null, 1);
    }

    public XiaoshuoDao getDao() {
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key lets the same id exist once for each source.
        db.execSQL("CREATE TABLE book(id TEXT NOT NULL, sourceType INTEGER NOT NULL, coverUrl TEXT, author TEXT,"
                + " title TEXT, subTitle TEXT, intro TEXT, lastUpdateDesc TEXT, lastUpdateTime TEXT, PRIMARY KEY(id, sourceType))");
        db.execSQL("CREATE TABLE record(bookId TEXT PRIMARY KEY, chapterPos INTEGER, pagePos INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
