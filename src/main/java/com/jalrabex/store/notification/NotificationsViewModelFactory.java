/*
 * Lets ViewModelProvider build a NotificationsViewModel that takes a model argument; any requested
 * class gets this same view model type.
 */
package com.jalrabex.store.notification;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class NotificationsViewModelFactory implements ViewModelProvider.Factory {
    NotificationsModel model;

    public NotificationsViewModelFactory(NotificationsModel model) {
        this.model = model;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new NotificationsViewModel(model);
    }
}
