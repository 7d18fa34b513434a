package base;

import androidx.lifecycle.ViewModel;

/** The plain view model of the screens that keep their state themselves. */
public class FileManagerDuplicateViewModel extends ViewModel {
}
