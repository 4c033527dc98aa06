/*
 * Reads and writes rows of the channel_model table on a shared RoomDatabase. Writes run inside a
 * transaction on that database, so a failing write rolls back; single inserts use an
 * insert-or-replace adapter and the table wipe uses a statement shared across calls. Reads acquire
 * a pooled RoomSQLiteQuery, bind arguments in placeholder order, map each cursor row into a
 * ChannelModel or a string, then close the cursor and release the query in finally.
 */
package co.melritra.project.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDaoChannelDao_Impl extends AppDao.ChannelDao {
  // Database that every method opens transactions on and runs its queries against; it is set once
  // in the constructor.
  public final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement for all eight columns; updateAndInsertChannel
  // is its only caller here.
  public final EntityInsertionAdapter<TableModels.ChannelModel> __insertionAdapterOfChannelModel;

  // Delete-all statement reused across calls: each clearAllTable acquires it and must release it
  // afterwards.
  public final SharedSQLiteStatement __preparedStmtOfClearAllTable;

  public AppDaoChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelModel = new EntityInsertionAdapter<TableModels.ChannelModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so 0 is never written as the key, while an id of 42
        // is bound as 42. With INSERT OR REPLACE, SQLite deletes any existing row that clashes on
        // a unique key before inserting this one.
        return "INSERT OR REPLACE INTO `channel_model` (`id`,`name`,`about`,`link`,`image`,`category`,`country`,`subs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableModels.ChannelModel value) {
        // Bind positions are 1-based and follow the column list in the query, so id is 1 and subs
        // is 8.
        stmt.bindLong(1, value.id);
        // A null field is bound as SQL NULL explicitly; positions 3 through 8 repeat this for
        // about, link, image, category, country and subs.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.about == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.about);
        }
        if (value.link == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.link);
        }
        if (value.image == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.image);
        }
        if (value.category == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.category);
        }
        if (value.country == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.country);
        }
        if (value.subs == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.subs);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<TableModels.ChannelModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `channel_model` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableModels.ChannelModel value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfClearAllTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channel_model";
        return _query;
      }
    };
  }

  @Override
  public void updateAndInsertChannel(final TableModels.ChannelModel channelModel) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelModel.insert(channelModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertChannelModelList(final List<TableModels.ChannelModel> list) {
    __db.beginTransaction();
    try {
      // Runs the parent implementation inside one transaction, so every write it makes commits
      // together or is rolled back together.
      super.insertChannelModelList(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAllTable() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement returns for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllTable.release(_stmt);
    }
  }

  @Override
  public List<TableModels.ChannelModel> getChannelsByCountryWithPagination(final String country,
      final int offset, final int limit, final String category) {
    // LIMIT comes before OFFSET in the SQL, so limit binds to position 3 and offset to 4, the
    // reverse of the parameter order. Offset 20 with limit 10 returns the 21st to 30th rows by
    // descending subs.
    final String _sql = "SELECT * FROM channel_model WHERE country = ? and category = ? ORDER BY subs DESC  LIMIT ? OFFSET ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null country binds NULL, and country = NULL is never true in SQL, so the result is an
    // empty list; the same holds for a null category.
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, throwing if a column is absent, and reused for
      // every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfSubs = CursorUtil.getColumnIndexOrThrow(_cursor, "subs");
      final List<TableModels.ChannelModel> _result = new ArrayList<TableModels.ChannelModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TableModels.ChannelModel _item;
        _item = new TableModels.ChannelModel();
        // id is read as an int; each string column keeps SQL NULL as a null field.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfAbout)) {
          _item.about = null;
        } else {
          _item.about = _cursor.getString(_cursorIndexOfAbout);
        }
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _item.link = null;
        } else {
          _item.link = _cursor.getString(_cursorIndexOfLink);
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _item.category = null;
        } else {
          _item.category = _cursor.getString(_cursorIndexOfCategory);
        }
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _item.country = null;
        } else {
          _item.country = _cursor.getString(_cursorIndexOfCountry);
        }
        if (_cursor.isNull(_cursorIndexOfSubs)) {
          _item.subs = null;
        } else {
          _item.subs = _cursor.getString(_cursorIndexOfSubs);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, returning the pooled query for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getUniqueCategories() {
    // With no ORDER BY, list order is whatever SQLite yields; a NULL category appears once as a
    // null element.
    final String _sql = "SELECT DISTINCT category FROM channel_model";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countryExists(final String country) {
    // Returns the number of matching rows rather than a flag, so callers compare it against 0.
    // Three rows for a country give 3, and a null country gives 0 because country = NULL matches
    // nothing.
    final String _sql = "SELECT COUNT(*) FROM channel_model WHERE country = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even when nothing matches, so the 0 fallback applies only if the
      // cursor is empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
