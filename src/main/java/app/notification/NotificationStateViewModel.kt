/*
 * Holds a cache map and a ready flag, and offers a static check of whether the
 * NotificationObserverService instance is connected as a listener.
 */
package app.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mars.library.function.notification.service.NotificationObserverService

class NotificationStateViewModel : ViewModel() {

    var cache: Map<String, List<Any>> = HashMap()

    val ready = MutableLiveData<Boolean>().also {
        // postValue delivers on the main thread later, not during construction.
        it.postValue(true)
    }

    companion object {

        fun isNotificationServiceEnabled(): Boolean {
            // Returns false when no service instance exists.
            return NotificationObserverService.getInstance()?.isListenerConnected() ?: false
        }

    }

    override fun onCleared() {
        super.onCleared()

    }
}
