package viewmodel;

import androidx.lifecycle.ViewModel;

/** The touch-up panel's own model; its state lives in the editor's shared model. */
public class ImageAdjustViewModel extends ViewModel {
}
