/*
 * Implements GameModelDao on game_model. Writes go through a prepared insertion adapter and a
 * shared DELETE statement, each in its own transaction. addGamesWithTransaction nests clearTable
 * and addGames inside an outer transaction. getGamesPaginated reads a page of rows back into
 * GameModel objects and maps NULL text columns to null fields.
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
public final class AppDaoGameModelDao_Impl extends AppDao.GameModelDao {
  // Room access to game_model. Every write runs inside a transaction.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TableModels.GameModel> __insertionAdapterOfGameModel;

  public final SharedSQLiteStatement __preparedStmtOfClearTable;

  public AppDaoGameModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameModel = new EntityInsertionAdapter<TableModels.GameModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns id 0 into NULL, so SQLite assigns a new id.
        return "INSERT OR REPLACE INTO `game_model` (`id`,`name`,`image`,`link`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableModels.GameModel value) {
        stmt.bindLong(1, value.id);
        // Each nullable text field binds either NULL or its string, so a null field comes back
        // null from getGamesPaginated.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.image == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.image);
        }
        if (value.link == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.link);
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM game_model";
        return _query;
      }
    };
  }

  @Override
  public void addGames(final List<TableModels.GameModel> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the insert once per entity. If any row throws, setTransactionSuccessful is
      // skipped and no row of the batch is kept.
      __insertionAdapterOfGameModel.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addGamesWithTransaction(final List<TableModels.GameModel> entities) {
    // The clear and the inserts commit together, so readers never see an empty table.
    __db.beginTransaction();
    try {
      // clearTable and addGames each open a nested transaction. If either fails, the outer
      // transaction is never marked successful, so the clear is undone as well.
      super.addGamesWithTransaction(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row but leaves the AUTOINCREMENT counter, so ids given out afterwards keep
      // rising instead of restarting at 1.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public List<TableModels.GameModel> getGamesPaginated(final int limit, final int offset) {
    // The query has no ORDER BY, so pages follow the table's scan order. For example, limit 20 and
    // offset 40 return the 41st to 60th rows, and an offset past the end returns an empty list.
    final String _sql = "SELECT * FROM game_model LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // limit is bound first to match the placeholder order. In SQLite a negative limit means no
    // limit.
    _statement.bindLong(1, limit);
    _statement.bindLong(2, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the SELECT * result lacks the column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final List<TableModels.GameModel> _result = new ArrayList<TableModels.GameModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TableModels.GameModel _item;
        _item = new TableModels.GameModel();
        // Read with getInt to match the int id field.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _item.link = null;
        } else {
          _item.link = _cursor.getString(_cursorIndexOfLink);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
