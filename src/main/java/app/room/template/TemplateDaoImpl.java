/*
 * Implements TemplateDao on a RoomDatabase by issuing its own SQL and mapping between TemplateBean
 * fields and the templatebean columns. The constructor builds the insert and update adapters and
 * the shared delete statements once, and the DAO methods reuse them against the same __db. Writes
 * run inside a transaction that commits only when setTransactionSuccessful is reached, so an
 * exception rolls the whole batch back. Reads bind their argument to a pooled query and walk the
 * cursor. Each row is rebuilt through the bean's five-string constructor, then id and ads_unlock
 * are set, and the cursor is closed and the query returned to the pool in finally.
 */
package app.room.template;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrevex.server.ctslychee.function.template.model.TemplateBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TemplateDaoImpl implements TemplateDao {
    /**
     * Database that every statement and transaction here runs against; the adapters below are
     * bound to it in the constructor.
     */
    public final RoomDatabase __db;

    /**
     * Compiles its INSERT once and reuses it for every bean passed to insert.
     */
    public final EntityInsertionAdapter<TemplateBean> __insertionAdapterOfTemplateBean;

    public final EntityDeletionOrUpdateAdapter<TemplateBean> __updateAdapterOfTemplateBean;

    /**
     * Must be released after each use, as deleteByTemplateId does in its finally block, so the
     * cached compiled statement can be handed out again.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByTemplateId;

    /**
     * Clears every row of TemplateBean, with no WHERE clause.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public TemplateDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTemplateBean = new EntityInsertionAdapter<TemplateBean>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL instead of an id of 0, so a fresh bean with a zero id
                // lets SQLite assign the key when id is the integer primary key. OR REPLACE makes
                // a bean that collides with an existing key delete that row and insert itself, so
                // an id of 5 overwrites row 5.
                return "INSERT OR REPLACE INTO `templatebean` (`id`,`templateid`,`backgroundsource`,`foregroundsource`,`cutoutsource`,`templateinfo`,`ads_unlock`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TemplateBean value) {
                // Parameter positions 1 to 7 follow the column order in createQuery; reordering
                // either side without the other writes values into the wrong columns.
                stmt.bindLong(1, value.id);
                // Absent strings are bound as SQL NULL explicitly, because Android's bindString
                // rejects a null value.
                if (value.templateid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.templateid);
                }
                if (value.backgroundsource == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.backgroundsource);
                }
                if (value.foregroundsource == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.foregroundsource);
                }
                if (value.cutoutsource == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.cutoutsource);
                }
                if (value.templateinfo == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.templateinfo);
                }
                stmt.bindLong(7, value.ads_unlock);
            }
        };
        this.__updateAdapterOfTemplateBean = new EntityDeletionOrUpdateAdapter<TemplateBean>(__db) {
            @Override
            public String createQuery() {
                // The update is keyed on id: a bean whose id matches no row changes nothing, and a
                // constraint violation aborts this statement with an exception, which update's
                // transaction then rolls back.
                return "UPDATE OR ABORT `templatebean` SET `id` = ?,`templateid` = ?,`backgroundsource` = ?,`foregroundsource` = ?,`cutoutsource` = ?,`templateinfo` = ?,`ads_unlock` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TemplateBean value) {
                stmt.bindLong(1, value.id);
                if (value.templateid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.templateid);
                }
                if (value.backgroundsource == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.backgroundsource);
                }
                if (value.foregroundsource == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.foregroundsource);
                }
                if (value.cutoutsource == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.cutoutsource);
                }
                if (value.templateinfo == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.templateinfo);
                }
                stmt.bindLong(7, value.ads_unlock);
                // The eighth parameter is the WHERE id, so the row is found by the bean's own id;
                // position 1 rewrites id with that same value.
                stmt.bindLong(8, value.id);
            }
        };
        this.__preparedStmtOfDeleteByTemplateId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete  from TemplateBean Where templateid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from TemplateBean";
                return _query;
            }
        };
    }

    @Override
    public void insert(TemplateBean... beans) {
        // Room throws here if the thread is inside a suspending transaction; every method in this
        // class checks this before touching the database.
        __db.assertNotSuspendingTransaction();
        // All beans go in one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the beans already written.
        __db.beginTransaction();
        try {
            __insertionAdapterOfTemplateBean.insert(beans);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(TemplateBean... bean) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // handleMultiple returns the rows changed, summed over the beans; three beans where
            // one id has no row give 2.
            _total += __updateAdapterOfTemplateBean.handleMultiple(bean);
            __db.setTransactionSuccessful();
            // Returning inside try still runs finally, so endTransaction commits before the count
            // reaches the caller.
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public TemplateBean getByBackgroundSource(String backgroundsource) {
        final String _sql = "select *  from TemplateBean where backgroundsource = ?";
        // Borrows a query object from Room's pool, sized for one argument; it must be released
        // only after the cursor is closed, as the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument becomes "= NULL", which never matches in SQL, so a null source yields
        // null.
        if (backgroundsource == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, backgroundsource);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up once, before any row is read; getColumnIndexOrThrow
            // throws if the result lacks a column, so a table without, say, ads_unlock fails here
            // instead of reading the wrong column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTemplateid = CursorUtil.getColumnIndexOrThrow(_cursor, "templateid");
            final int _cursorIndexOfBackgroundsource = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundsource");
            final int _cursorIndexOfForegroundsource = CursorUtil.getColumnIndexOrThrow(_cursor, "foregroundsource");
            final int _cursorIndexOfCutoutsource = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutsource");
            final int _cursorIndexOfTemplateinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "templateinfo");
            final int _cursorIndexOfAdsUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "ads_unlock");
            final TemplateBean _result;
            // Only the first row is read: if several rows share this backgroundsource the rest are
            // ignored, and with no row the method returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpTemplateid;
                if (_cursor.isNull(_cursorIndexOfTemplateid)) {
                    _tmpTemplateid = null;
                } else {
                    _tmpTemplateid = _cursor.getString(_cursorIndexOfTemplateid);
                }
                final String _tmpBackgroundsource;
                if (_cursor.isNull(_cursorIndexOfBackgroundsource)) {
                    _tmpBackgroundsource = null;
                } else {
                    _tmpBackgroundsource = _cursor.getString(_cursorIndexOfBackgroundsource);
                }
                final String _tmpForegroundsource;
                if (_cursor.isNull(_cursorIndexOfForegroundsource)) {
                    _tmpForegroundsource = null;
                } else {
                    _tmpForegroundsource = _cursor.getString(_cursorIndexOfForegroundsource);
                }
                final String _tmpCutoutsource;
                if (_cursor.isNull(_cursorIndexOfCutoutsource)) {
                    _tmpCutoutsource = null;
                } else {
                    _tmpCutoutsource = _cursor.getString(_cursorIndexOfCutoutsource);
                }
                final String _tmpTemplateinfo;
                if (_cursor.isNull(_cursorIndexOfTemplateinfo)) {
                    _tmpTemplateinfo = null;
                } else {
                    _tmpTemplateinfo = _cursor.getString(_cursorIndexOfTemplateinfo);
                }
                // The constructor takes only the five String columns, so id and ads_unlock are
                // assigned afterwards from the same row.
                _result = new TemplateBean(_tmpTemplateid, _tmpBackgroundsource, _tmpForegroundsource, _tmpCutoutsource, _tmpTemplateinfo);
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.ads_unlock = _cursor.getInt(_cursorIndexOfAdsUnlock);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the pooled query are freed even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<TemplateBean> getPendingTemplates() {
        // Takes no arguments, so the pooled query is acquired with zero bind slots.
        final String _sql = "select *  from TemplateBean where backgroundsource  is not null and templateid is null and foregroundsource is null  order by id desc ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTemplateid = CursorUtil.getColumnIndexOrThrow(_cursor, "templateid");
            final int _cursorIndexOfBackgroundsource = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundsource");
            final int _cursorIndexOfForegroundsource = CursorUtil.getColumnIndexOrThrow(_cursor, "foregroundsource");
            final int _cursorIndexOfCutoutsource = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutsource");
            final int _cursorIndexOfTemplateinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "templateinfo");
            final int _cursorIndexOfAdsUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "ads_unlock");
            // The list is presized from the row count; with no matches the method returns an empty
            // list, not null.
            final List<TemplateBean> _result = new ArrayList<TemplateBean>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row exactly once.
            while (_cursor.moveToNext()) {
                final TemplateBean _item;
                final String _tmpTemplateid;
                if (_cursor.isNull(_cursorIndexOfTemplateid)) {
                    _tmpTemplateid = null;
                } else {
                    _tmpTemplateid = _cursor.getString(_cursorIndexOfTemplateid);
                }
                final String _tmpBackgroundsource;
                if (_cursor.isNull(_cursorIndexOfBackgroundsource)) {
                    _tmpBackgroundsource = null;
                } else {
                    _tmpBackgroundsource = _cursor.getString(_cursorIndexOfBackgroundsource);
                }
                final String _tmpForegroundsource;
                if (_cursor.isNull(_cursorIndexOfForegroundsource)) {
                    _tmpForegroundsource = null;
                } else {
                    _tmpForegroundsource = _cursor.getString(_cursorIndexOfForegroundsource);
                }
                final String _tmpCutoutsource;
                if (_cursor.isNull(_cursorIndexOfCutoutsource)) {
                    _tmpCutoutsource = null;
                } else {
                    _tmpCutoutsource = _cursor.getString(_cursorIndexOfCutoutsource);
                }
                final String _tmpTemplateinfo;
                if (_cursor.isNull(_cursorIndexOfTemplateinfo)) {
                    _tmpTemplateinfo = null;
                } else {
                    _tmpTemplateinfo = _cursor.getString(_cursorIndexOfTemplateinfo);
                }
                _item = new TemplateBean(_tmpTemplateid, _tmpBackgroundsource, _tmpForegroundsource, _tmpCutoutsource, _tmpTemplateinfo);
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.ads_unlock = _cursor.getInt(_cursorIndexOfAdsUnlock);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByTemplateId(String templateid) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement; it is released in finally after the transaction
        // ends, even on failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTemplateId.acquire();
        int _argIndex = 1;
        // A null templateid binds NULL, and "= NULL" matches no row, so such a call deletes
        // nothing.
        if (templateid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, templateid);
        }
        __db.beginTransaction();
        try {
            // Every row with this templateid is removed in one statement; the returned row count
            // is not passed on.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByTemplateId.release(_stmt);
        }
    }

    @Override
    public TemplateBean getByTemplateId(String templateid) {
        // Uses the same single-row mapping as getByBackgroundSource, keyed on templateid: a
        // missing or null id gives null, and with duplicates only the first row comes back.
        final String _sql = "select *  from TemplateBean where templateid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (templateid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, templateid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTemplateid = CursorUtil.getColumnIndexOrThrow(_cursor, "templateid");
            final int _cursorIndexOfBackgroundsource = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundsource");
            final int _cursorIndexOfForegroundsource = CursorUtil.getColumnIndexOrThrow(_cursor, "foregroundsource");
            final int _cursorIndexOfCutoutsource = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutsource");
            final int _cursorIndexOfTemplateinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "templateinfo");
            final int _cursorIndexOfAdsUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "ads_unlock");
            final TemplateBean _result;
            if (_cursor.moveToFirst()) {
                final String _tmpTemplateid;
                if (_cursor.isNull(_cursorIndexOfTemplateid)) {
                    _tmpTemplateid = null;
                } else {
                    _tmpTemplateid = _cursor.getString(_cursorIndexOfTemplateid);
                }
                final String _tmpBackgroundsource;
                if (_cursor.isNull(_cursorIndexOfBackgroundsource)) {
                    _tmpBackgroundsource = null;
                } else {
                    _tmpBackgroundsource = _cursor.getString(_cursorIndexOfBackgroundsource);
                }
                final String _tmpForegroundsource;
                if (_cursor.isNull(_cursorIndexOfForegroundsource)) {
                    _tmpForegroundsource = null;
                } else {
                    _tmpForegroundsource = _cursor.getString(_cursorIndexOfForegroundsource);
                }
                final String _tmpCutoutsource;
                if (_cursor.isNull(_cursorIndexOfCutoutsource)) {
                    _tmpCutoutsource = null;
                } else {
                    _tmpCutoutsource = _cursor.getString(_cursorIndexOfCutoutsource);
                }
                final String _tmpTemplateinfo;
                if (_cursor.isNull(_cursorIndexOfTemplateinfo)) {
                    _tmpTemplateinfo = null;
                } else {
                    _tmpTemplateinfo = _cursor.getString(_cursorIndexOfTemplateinfo);
                }
                _result = new TemplateBean(_tmpTemplateid, _tmpBackgroundsource, _tmpForegroundsource, _tmpCutoutsource, _tmpTemplateinfo);
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.ads_unlock = _cursor.getInt(_cursorIndexOfAdsUnlock);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an immutable empty list of classes.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
