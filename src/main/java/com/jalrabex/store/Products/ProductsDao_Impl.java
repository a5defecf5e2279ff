/*
 * Keeps the RoomDatabase it is given; the DAO declares nothing, and getRequiredConverters reports
 * that no type converters are needed.
 */
package com.jalrabex.store.Products;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class ProductsDao_Impl implements ProductsDao {
  private final RoomDatabase __db;

  public ProductsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
