/*
 * Holds a decoded server response whose data list carries notification rows.
 */
package com.jalrabex.store.models;

import com.jalrabex.store.notification.NotificationsData;

import java.util.List;

public class DataModelNotification {

    public List<NotificationsData> data;



}
