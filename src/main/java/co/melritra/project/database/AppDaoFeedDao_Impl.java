/*
 * Implements FeedDao with Room's helpers. The constructor prepares an insertion adapter and a
 * shared DELETE statement once. insert and clearFeeds reuse them inside a transaction. getFeeds
 * builds a query, maps each cursor row to a Feed, and releases the cursor and query in finally.
 */
package co.melritra.project.database;

import android.database.Cursor;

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
public final class AppDaoFeedDao_Impl extends AppDao.FeedDao {
  // Room access to feed_table. Every write runs inside a transaction.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TableModels.Feed> __insertionAdapterOfFeed;

  public final SharedSQLiteStatement __preparedStmtOfClearFeeds;

  public AppDaoFeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeed = new EntityInsertionAdapter<TableModels.Feed>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns id 0 into NULL, so SQLite assigns a new id.
        return "INSERT OR REPLACE INTO `feed_table` (`id`) VALUES (nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableModels.Feed value) {
        // For example, inserting id 0 into an empty table stores and returns 1. Inserting id 1
        // again replaces that row and returns 1.
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfClearFeeds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM feed_table";
        return _query;
      }
    };
  }

  @Override
  public long insert(final TableModels.Feed myFeedModel) {
    // Fails fast when called from inside a suspending Room transaction, because this method
    // blocks.
    __db.assertNotSuspendingTransaction();
    long _result;
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the stored row, which is its id.
      _result = __insertionAdapterOfFeed.insertAndReturnId(myFeedModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the row
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public List<TableModels.Feed> getFeeds() {
    final String _sql = "SELECT * FROM feed_table";
    // 0 is the number of bind arguments. The pooled query object must be released, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is sized to the row count, so it never has to grow while filling.
      final List<TableModels.Feed> _result = new ArrayList<TableModels.Feed>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TableModels.Feed _item;
        _item = new TableModels.Feed();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearFeeds() {
    __db.assertNotSuspendingTransaction();
    // The compiled DELETE is shared, so it must go back through release. The finally block does
    // this even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFeeds.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearFeeds.release(_stmt);
    }
  }

  // This DAO needs no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
