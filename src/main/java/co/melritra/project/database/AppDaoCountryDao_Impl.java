/*
 * Stores and reads rows of the country_model table on a shared RoomDatabase. Single and list
 * inserts each run inside a transaction on that database; the single insert uses an
 * insert-or-replace adapter that binds five nullable strings. getAllCountry reads every row, maps
 * each into a CountryModel, and closes the cursor and releases the pooled query in finally.
 */
package co.melritra.project.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDaoCountryDao_Impl extends AppDao.CountryDao {
  // Database for all transactions and queries, set once in the constructor.
  public final RoomDatabase __db;

  // Insert-or-replace adapter for the five columns; addCountry is its only user here.
  public final EntityInsertionAdapter<TableModels.CountryModel> __insertionAdapterOfCountryModel;

  public AppDaoCountryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountryModel = new EntityInsertionAdapter<TableModels.CountryModel>(__db) {
      @Override
      public String createQuery() {
        // group is backquoted because it is an SQL keyword; INSERT OR REPLACE lets a row that
        // clashes on a unique key be replaced instead of raising an error.
        return "INSERT OR REPLACE INTO `country_model` (`channel`,`group`,`total`,`flag`,`name`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableModels.CountryModel value) {
        // Each field maps to SQL NULL when null, in column order: channel 1, group 2, total 3,
        // flag 4, name 5.
        if (value.channel == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.channel);
        }
        if (value.group == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.group);
        }
        if (value.total == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.total);
        }
        if (value.flag == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.flag);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<TableModels.CountryModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `country_model` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableModels.CountryModel value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<TableModels.CountryModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `country_model` SET `channel` = ?,`group` = ?,`total` = ?,`flag` = ?,`name` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableModels.CountryModel value) {
        if (value.channel == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.channel);
        }
        if (value.group == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.group);
        }
        if (value.total == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.total);
        }
        if (value.flag == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.flag);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
      }
    };
  }

  @Override
  public void addCountry(final TableModels.CountryModel countryModel) {
    __db.assertNotSuspendingTransaction();
    // A throwing insert skips setTransactionSuccessful, so endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountryModel.insert(countryModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCountryList(final List<TableModels.CountryModel> list) {
    // The parent implementation runs inside this one transaction, so all its writes commit
    // together or none do.
    __db.beginTransaction();
    try {
      super.insertCountryList(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TableModels.CountryModel> getAllCountry() {
    // With no WHERE or ORDER BY, every row comes back in the order SQLite yields, and an empty
    // table gives an empty list.
    final String _sql = "SELECT * FROM country_model";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are looked up by name once, throwing if a column is missing, then reused for
      // each row.
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // Sized from the cursor's row count.
      final List<TableModels.CountryModel> _result = new ArrayList<TableModels.CountryModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TableModels.CountryModel _item;
        _item = new TableModels.CountryModel();
        // SQL NULL stays null in each field rather than becoming an empty string.
        if (_cursor.isNull(_cursorIndexOfChannel)) {
          _item.channel = null;
        } else {
          _item.channel = _cursor.getString(_cursorIndexOfChannel);
        }
        if (_cursor.isNull(_cursorIndexOfGroup)) {
          _item.group = null;
        } else {
          _item.group = _cursor.getString(_cursorIndexOfGroup);
        }
        if (_cursor.isNull(_cursorIndexOfTotal)) {
          _item.total = null;
        } else {
          _item.total = _cursor.getString(_cursorIndexOfTotal);
        }
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _item.flag = null;
        } else {
          _item.flag = _cursor.getString(_cursorIndexOfFlag);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the pooled query released.
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
