/*
 * Base for data-bound dialog fragments: subclasses supply a layout id and a ViewModel class, and
 * onCreateView builds both before onViewCreated stretches the dialog window to full width at the
 * gravity getGravity returns. Subclasses customise through hooks (setupDialog, getGravity,
 * isKeyListenerEnabled) rather than by overriding the lifecycle. The show overrides first remove
 * this fragment if it is already added, so showing twice re-adds it instead of failing. They also
 * skip showing once the manager has saved its state.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalrevex.server.ctslychee.R;

public abstract class BaseDialogFragment<T extends ViewModel, S extends ViewDataBinding> extends DialogFragment {

    public T viewModel;
    public S binding;
    
    @Override
    public void dismiss() {
        // Does nothing when the fragment is not attached, and swallows any exception from the
        // framework, so a second or late call returns quietly.
        if (isAdded()) {
            try {
                super.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before onCreateDialog builds the dialog, for the theme to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTransparent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (isKeyListenerEnabled()) {
            // Consume the back key so the dialog cannot be dismissed with it
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN);
        }
        // Subclass hook that runs after the back-key listener is set, so a subclass may replace
        // that listener here.
        setupDialog(dialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the same ViewModel instance comes back after a configuration
        // change; viewModel and binding stay null until this method runs.
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDialog is null when the fragment is embedded rather than shown as a dialog, and then
        // no window layout is applied.
        if (getDialog() != null) applyWindowLayout(getDialog().getWindow());
    }

    public void setupDialog(Dialog dialog) {

    }

    public final void applyWindowLayout(Window window) {
        if (window == null) return;

        // Remove window padding
        window.getDecorView().setPadding(0, 0, 0, 0);

        // Zeroed decor padding plus a MATCH_PARENT width lets the content span the screen edge to
        // edge, while the height follows the content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        window.setGravity(getGravity());
        window.setAttributes(lp);
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public void showDialog(FragmentActivity activity, String tag) {
        // A null or empty tag falls back to the tag "dialog".
        show(activity.getSupportFragmentManager(), TextUtils.isEmpty(tag) ? "dialog" : tag);
    }

    public abstract Class<T> getViewModelClass();

    /**
     * Return true to swallow back-key presses; onCreateDialog reads it once each time it builds a
     * dialog.
     */
    public boolean isKeyListenerEnabled() {
        return false;
    }

    /**
     * Commits a separate remove transaction, and only when attached; failures such as committing
     * after state is saved are printed, not thrown.
     */
    public final void removeAndCommit(FragmentTransaction transaction) {
        try {
            if (isAdded()) {
                transaction.remove(this).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // The remove goes into the given transaction, which super.show commits with the add.
        if (isAdded()) {
            transaction.remove(this);
        }
        return super.show(transaction, tag);
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        removeAndCommit(manager.beginTransaction());
        // After state is saved the manager cannot commit, so the dialog is not shown at all.
        if (manager.isStateSaved()) {
            return;
        }
        // The queued remove runs before the add, which showNow commits at once.
        manager.executePendingTransactions();
        super.showNow(manager, tag);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Unlike showNow, the remove is only committed here, not executed, so it stays queued
        // ahead of the add that super.show commits.
        removeAndCommit(manager.beginTransaction());
        if (manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }

}
