/*
 * ViewModel exposed as a single static instance, whose isEnabled reports
 * NotificationStateViewModel.Companion.isNotificationServiceEnabled().
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.notification.NotificationStateViewModel;

public final class FeatureViewModel extends ViewModel {
    /**
     * The private constructor leaves INSTANCE as the only object of this class.
     */
    public static final FeatureViewModel INSTANCE = new FeatureViewModel();

    private FeatureViewModel() {
        super();
    }
    
    public final boolean isEnabled() {
        return NotificationStateViewModel.Companion.isNotificationServiceEnabled();
    }
}
