/*
 * Keeps the RoomDatabase it is given; the DAO declares nothing, and getRequiredConverters reports
 * that no type converters are needed.
 */
package com.jalrabex.store.Search;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class SearchDao_Impl implements SearchDao {
  private final RoomDatabase __db;

  public SearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
