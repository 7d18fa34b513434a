package viewmodel;

import androidx.lifecycle.ViewModel;

/** The view model of the settings and magnifier screens. */
public class AdSetUpViewModel extends ViewModel {
}
