package com.jalrabex.store.Products;

import androidx.room.Dao;

/**
 * Access to products_data; this part of the app calls none of it.
 */
@Dao
public interface ProductsDao {
}
