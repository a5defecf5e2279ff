/*
 * Implements the notifications DAO over a RoomDatabase, building one reusable insertion adapter
 * and one shared delete statement in the constructor. Every method runs synchronously on the
 * calling thread. The two writes wrap their statement in a transaction that commits only if
 * setTransactionSuccessful runs before endTransaction. The two reads open a cursor, map each row
 * column by column into a new NotificationsData, and then close the cursor and release the pooled
 * query in a finally block. All eight columns are text, and SQL NULL maps to a null field in both
 * directions.
 */
package com.jalrabex.store.notification;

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

public final class NotificationsDao_Impl implements NotificationsDao {
  /**
   * Database that owns the connection, the transactions and the statement pools used by every
   * method here.
   */
  private final RoomDatabase __db;

  /**
   * Built once per DAO; it caches the compiled INSERT and binds a different entity on each call.
   */
  private final EntityInsertionAdapter<NotificationsData> __insertionAdapterOfNotificationsData;

  /**
   * Shared statement for deleteAll; each acquire must be paired with a release so the compiled
   * statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationsData = new EntityInsertionAdapter<NotificationsData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE matches the interface's REPLACE strategy: a row with an existing cn_id is
        // removed and the new one written, so fetching a notification again updates it instead of
        // failing. Placeholders are 1-based in this column order, which bind must follow.
        return "INSERT OR REPLACE INTO `notifications_data` (`cn_id`,`cn_c_id`,`cn_data_type`,`cn_data_id`,`cn_title`,`cn_body`,`cn_image`,`cn_created`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationsData value) {
        // Each field binds NULL when it is null because bindString rejects a null value; index 1
        // is cn_id, the primary key.
        if (value.cn_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cn_id);
        }
        if (value.cn_c_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cn_c_id);
        }
        if (value.cn_data_type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cn_data_type);
        }
        if (value.cn_data_id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cn_data_id);
        }
        if (value.cn_title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cn_title);
        }
        if (value.cn_body == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.cn_body);
        }
        if (value.cn_image == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.cn_image);
        }
        if (value.cn_created == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.cn_created);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same SQL as the @Query on deleteAll in the interface.
        final String _query = "Delete from notifications_data";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NotificationsData data) {
    // Room check that rejects calling this blocking method from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // transaction back.
      __insertionAdapterOfNotificationsData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts so the finally block can always release it to the
    // shared statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so that a failed delete still returns the statement for the next call.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<NotificationsData> getData() {
    final String _sql = "Select * from notifications_data";
    // Taken from Room's query pool with zero bound arguments and released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong one.
      final int _cursorIndexOfCnId = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_id");
      final int _cursorIndexOfCnCId = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_c_id");
      final int _cursorIndexOfCnDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_data_type");
      final int _cursorIndexOfCnDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_data_id");
      final int _cursorIndexOfCnTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_title");
      final int _cursorIndexOfCnBody = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_body");
      final int _cursorIndexOfCnImage = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_image");
      final int _cursorIndexOfCnCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_created");
      // Presized to the row count, so an empty table yields an empty list, never null.
      final List<NotificationsData> _result = new ArrayList<NotificationsData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationsData _item;
        _item = new NotificationsData();
        // isNull is checked first so that a SQL NULL stays a Java null for every field.
        if (_cursor.isNull(_cursorIndexOfCnId)) {
          _item.cn_id = null;
        } else {
          _item.cn_id = _cursor.getString(_cursorIndexOfCnId);
        }
        if (_cursor.isNull(_cursorIndexOfCnCId)) {
          _item.cn_c_id = null;
        } else {
          _item.cn_c_id = _cursor.getString(_cursorIndexOfCnCId);
        }
        if (_cursor.isNull(_cursorIndexOfCnDataType)) {
          _item.cn_data_type = null;
        } else {
          _item.cn_data_type = _cursor.getString(_cursorIndexOfCnDataType);
        }
        if (_cursor.isNull(_cursorIndexOfCnDataId)) {
          _item.cn_data_id = null;
        } else {
          _item.cn_data_id = _cursor.getString(_cursorIndexOfCnDataId);
        }
        if (_cursor.isNull(_cursorIndexOfCnTitle)) {
          _item.cn_title = null;
        } else {
          _item.cn_title = _cursor.getString(_cursorIndexOfCnTitle);
        }
        if (_cursor.isNull(_cursorIndexOfCnBody)) {
          _item.cn_body = null;
        } else {
          _item.cn_body = _cursor.getString(_cursorIndexOfCnBody);
        }
        if (_cursor.isNull(_cursorIndexOfCnImage)) {
          _item.cn_image = null;
        } else {
          _item.cn_image = _cursor.getString(_cursorIndexOfCnImage);
        }
        if (_cursor.isNull(_cursorIndexOfCnCreated)) {
          _item.cn_created = null;
        } else {
          _item.cn_created = _cursor.getString(_cursorIndexOfCnCreated);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, closing the cursor and returning the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NotificationsData> getSearch(final String search) {
    // Same SELECT as getData with one bound pattern. LIKE takes the pattern as it is, so any "%"
    // must already be in search.
    final String _sql = "Select * from notifications_data where cn_body like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null search binds NULL, and LIKE against NULL matches no row, so the result is an empty
    // list.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Row mapping repeats getData's, so a new column has to be added in both methods.
      final int _cursorIndexOfCnId = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_id");
      final int _cursorIndexOfCnCId = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_c_id");
      final int _cursorIndexOfCnDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_data_type");
      final int _cursorIndexOfCnDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_data_id");
      final int _cursorIndexOfCnTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_title");
      final int _cursorIndexOfCnBody = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_body");
      final int _cursorIndexOfCnImage = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_image");
      final int _cursorIndexOfCnCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_created");
      final List<NotificationsData> _result = new ArrayList<NotificationsData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationsData _item;
        _item = new NotificationsData();
        if (_cursor.isNull(_cursorIndexOfCnId)) {
          _item.cn_id = null;
        } else {
          _item.cn_id = _cursor.getString(_cursorIndexOfCnId);
        }
        if (_cursor.isNull(_cursorIndexOfCnCId)) {
          _item.cn_c_id = null;
        } else {
          _item.cn_c_id = _cursor.getString(_cursorIndexOfCnCId);
        }
        if (_cursor.isNull(_cursorIndexOfCnDataType)) {
          _item.cn_data_type = null;
        } else {
          _item.cn_data_type = _cursor.getString(_cursorIndexOfCnDataType);
        }
        if (_cursor.isNull(_cursorIndexOfCnDataId)) {
          _item.cn_data_id = null;
        } else {
          _item.cn_data_id = _cursor.getString(_cursorIndexOfCnDataId);
        }
        if (_cursor.isNull(_cursorIndexOfCnTitle)) {
          _item.cn_title = null;
        } else {
          _item.cn_title = _cursor.getString(_cursorIndexOfCnTitle);
        }
        if (_cursor.isNull(_cursorIndexOfCnBody)) {
          _item.cn_body = null;
        } else {
          _item.cn_body = _cursor.getString(_cursorIndexOfCnBody);
        }
        if (_cursor.isNull(_cursorIndexOfCnImage)) {
          _item.cn_image = null;
        } else {
          _item.cn_image = _cursor.getString(_cursorIndexOfCnImage);
        }
        if (_cursor.isNull(_cursorIndexOfCnCreated)) {
          _item.cn_created = null;
        } else {
          _item.cn_created = _cursor.getString(_cursorIndexOfCnCreated);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because every column is a plain String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
