/*
 * Stores and reads contact-change records in contact_change_table on a shared RoomDatabase. An
 * insert goes through an insert-or-replace adapter inside a transaction and returns the new row
 * id. The read pulls at most 200 rows, maps each cursor row into a ContactChange, and closes the
 * cursor and releases the pooled query in finally.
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
public final class AppDaoContactChangeDao_Impl extends AppDao.ContactChangeDao {
  public final RoomDatabase __db;

  // Binds user_id, date and type as integers in that order; insert is its only user.
  public final EntityInsertionAdapter<AppEntity.ContactChange> __insertionAdapterOfContactChange;

  public AppDaoContactChangeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactChange = new EntityInsertionAdapter<AppEntity.ContactChange>(__db) {
      @Override
      public String createQuery() {
        // On a clash with a unique key, SQLite removes the old row and inserts this one instead of
        // failing.
        return "INSERT OR REPLACE INTO `contact_change_table` (`user_id`,`date`,`type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppEntity.ContactChange value) {
        stmt.bindLong(1, value.user_id);
        stmt.bindLong(2, value.date);
        stmt.bindLong(3, value.type);
      }
    };
    new EntityDeletionOrUpdateAdapter<AppEntity.ContactChange>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `contact_change_table` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppEntity.ContactChange value) {
        stmt.bindLong(1, value.user_id);
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_change_table";
        return _query;
      }
    };
  }

  @Override
  public long insert(final AppEntity.ContactChange contactChange) {
    __db.assertNotSuspendingTransaction();
    long _result;
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the SQLite row id of the inserted row. The value is returned only
      // after the transaction is marked successful, and the commit happens in finally.
      _result = __insertionAdapterOfContactChange.insertAndReturnId(contactChange);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppEntity.ContactChange> getContactChanges() {
    // Without ORDER BY, which 200 rows come back is unspecified; fewer rows give a shorter list
    // and an empty table gives an empty one.
    final String _sql = "SELECT * FROM contact_change_table LIMIT 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<AppEntity.ContactChange> _result = new ArrayList<AppEntity.ContactChange>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppEntity.ContactChange _item;
        _item = new AppEntity.ContactChange();
        // user_id is read as a long, date and type as ints.
        _item.user_id = _cursor.getLong(_cursorIndexOfUserId);
        _item.date = _cursor.getInt(_cursorIndexOfDate);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing run even when reading fails.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
