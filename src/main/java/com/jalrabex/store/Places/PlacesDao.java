package com.jalrabex.store.Places;

import androidx.room.Dao;

/**
 * Access to places_data; this part of the app calls none of it.
 */
@Dao
public interface PlacesDao {
}
