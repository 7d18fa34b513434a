package viewmodel;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

/**
 * The feedback form that activity_feed_back binds (EditSettingBinding): the two edited texts and
 * whether the submit title is enabled. The submit itself belongs to the feedback screen.
 */
public class FeedBackViewModel extends ViewModel {
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> value = new ObservableField<>();
    public final ObservableField<Boolean> enabled = new ObservableField<>();

    public void onEntryClick(View view) {
    }
}
