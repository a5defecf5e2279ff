package com.jalrabex.store.Search;

import androidx.room.Dao;

/**
 * Access to search_data; this part of the app calls none of it.
 */
@Dao
public interface SearchDao {
}
