/*
 * Holds direct references to the eleven views of a settings screen, so callers can reach them
 * without searching the view tree. A subclass finds the views and passes them to the constructor,
 * which stores each one in a final field. This class adds no behavior beyond what ViewDataBinding
 * already provides.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBaseBinding extends ViewDataBinding {

    @NonNull
    public final View adConfigItem;
    @NonNull
    public final View adConfigLayout;
    @NonNull
    public final TextView authorityText;
    @NonNull
    public final View debugInfoItem;
    @NonNull
    public final View feedbackItem;
    @NonNull
    public final View logoutItem;
    @NonNull
    public final TextView personalInfoText;
    @NonNull
    public final TextView privacyPolicyText;
    @NonNull
    public final View privacySettingItem;
    @NonNull
    public final TextView servicePolicyText;
    @NonNull
    public final TextView thirdPartyText;

    /**
     * Views are stored by position, so a subclass must pass them in this parameter order:
     * SettingsScrollBinding passes slot 1 as adConfigItem and so on up to slot 11 as
     * thirdPartyText. localFieldCount is the number of observed fields, and that subclass passes
     * 0.
     */
    public SettingsBaseBinding(Object bindingComponent, View rootView, int localFieldCount,
            View adConfigItem,
            View adConfigLayout,
            TextView authorityText,
            View debugInfoItem,
            View feedbackItem,
            View logoutItem,
            TextView personalInfoText,
            TextView privacyPolicyText,
            View privacySettingItem,
            TextView servicePolicyText,
            TextView thirdPartyText) {
        super(bindingComponent, rootView, localFieldCount);
        this.adConfigItem = adConfigItem;
        this.adConfigLayout = adConfigLayout;
        this.authorityText = authorityText;
        this.debugInfoItem = debugInfoItem;
        this.feedbackItem = feedbackItem;
        this.logoutItem = logoutItem;
        this.personalInfoText = personalInfoText;
        this.privacyPolicyText = privacyPolicyText;
        this.privacySettingItem = privacySettingItem;
        this.servicePolicyText = servicePolicyText;
        this.thirdPartyText = thirdPartyText;
    }

}
