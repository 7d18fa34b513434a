/*
 * Binds a FeedBackViewModel entry both ways to a settings form. Its value, name and enabled fields
 * flow into the edit fields and title, and user edits flow back through two
 * InverseBindingListeners. onFieldChange turns a change in an observed field into a bit in
 * mDirtyFlags, and setEntry and invalidateAll set their own bits. executeBindings then reads and
 * clears the flags under the lock and updates only the views whose bits are set. Invalidation,
 * pending checks, the lifecycle owner and execution are all forwarded to the included toolbar
 * binding as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import viewmodel.FeedBackViewModel;

public class EditSettingBindingImpl extends EditSettingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are five slots: the root at 0, three views at 1 to 3, and the toolbar binding at
        // 4. The include sits under the root (index 0), and its binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"view_setting_toolbar_layout"},
            new int[] {4},
            new int[] {R.layout.view_setting_toolbar_layout});
        sViewsWithIds = null;
    }
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Created once, the first time executeBindings needs it, and then reused with only its target
     * entry swapped.
     */
    public EditSettingBindingImpl.EntryClickListener mViewOnClickListener;
    // writes the edited text back into entry.name
    public InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when nameEdit's text changes once the watcher is installed. A null entry or a
            // null name field drops the edit without effect.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(nameEdit);
            FeedBackViewModel entry = EditSettingBindingImpl.this.entry;
            if (entry != null) {
                ObservableField<String> entryName = entry.name;
                if (entryName != null) {
                    entryName.set(callbackArg_0);
                }
            }
        }
    };
    // writes the edited text back into entry.value
    public InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Follows the same path as the name listener, but for valueEdit. A registered
            // entry.value then reports the change through onFieldChange case 0.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(valueEdit);
            FeedBackViewModel entry = EditSettingBindingImpl.this.entry;
            if (entry != null) {
                ObservableField<String> entryValue = entry.value;
                if (entryValue != null) {
                    entryValue.set(callbackArg_0);
                }
            }
        }
    };
    public long mDirtyFlags = -1L;

    public EditSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public EditSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the four ids in onFieldChange: value 0, name 1,
        // toolbar 2, enabled 3. The slot order is reversed here: bindings[3] is the title, [2] the
        // name edit and [1] the value edit.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (app.databinding.AbstractSimpleItemBinding) bindings[4]
            );
        this.titleView.setTag(null);
        this.nameEdit.setTag(null);
        this.valueEdit.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the catch-all bit. Every mask in executeBindings contains it, so one
                // full pass refreshes all views and reinstalls both text watchers.
                mDirtyFlags = 0x20L;
        }
        // The toolbar keeps its own flags, so it must be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending for this binding too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // binding id of the entry variable
        if (8388610 == variableId) {
            setEntry((FeedBackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntry(@Nullable FeedBackViewModel Entry) {
        this.entry = Entry;
        synchronized(this) {
            // 0x10 marks the whole entry as replaced. It is in every entry-dependent mask, so
            // value, name, enabled and the click listener are all re-read.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8388610);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the indices passed to updateRegistration in executeBindings; an unknown id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeToolbar((app.databinding.AbstractSimpleItemBinding) object, fieldId);
            case 3 :
                return onChangeEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole object changed
    public final boolean onChangeValue(androidx.databinding.ObservableField<java.lang.String> EntryValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that a rebind is needed.
            return true;
        }
        return false;
    }
    public final boolean onChangeName(androidx.databinding.ObservableField<java.lang.String> EntryName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises 0x4 for the toolbar, a bit that no mask in executeBindings reads. It still keeps
     * hasPendingBindings true until the next pass clears it.
     */
    public final boolean onChangeToolbar(app.databinding.AbstractSimpleItemBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeEnabled(androidx.databinding.ObservableField<java.lang.Boolean> EntryEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so a change arriving mid-pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedBackViewModel entry = this.entry;
        String entryValueGet;
        String entryNameGet;
        boolean entryEnabledGet;
        EntryClickListener entryClickListener;

        // 0x3b covers value, name, enabled, entry and the full-refresh bit, so only a toolbar-only
        // change (0x4) skips all entry reads. For example, after entry.value changes the flags are
        // 0x1, so only the 0x31 branch reads the value and the other locals keep their defaults.
        if ((dirtyFlags & 0x3bL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField<String> entryValue;
                if (entry != null) {
                    entryValue = entry.value;
                } else {
                    entryValue = null;
                }
                // Re-registering on each read moves observation to the current entry's field;
                // passing null drops the previous registration.
                updateRegistration(0, entryValue);
                if (entryValue != null) {
                    entryValueGet = entryValue.get();
                } else {
                    entryValueGet = null;
                }
            } else {
                entryValueGet = null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<String> entryName;
                if (entry != null) {
                    entryName = entry.name;
                } else {
                    entryName = null;
                }
                updateRegistration(1, entryName);
                if (entryName != null) {
                    entryNameGet = entryName.get();
                } else {
                    entryNameGet = null;
                }
            } else {
                entryNameGet = null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<Boolean> entryEnabled;
                if (entry != null) {
                    entryEnabled = entry.enabled;
                } else {
                    entryEnabled = null;
                }
                updateRegistration(3, entryEnabled);
                // safeUnbox turns a missing or null Boolean into false, so the title is disabled
                // when there is no entry.
                entryEnabledGet = safeUnbox(entryEnabled != null ? entryEnabled.get() : null);
            } else {
                entryEnabledGet = false;
            }
            // The listener depends only on the entry itself, so it is rebuilt just on 0x10 or
            // 0x20. A null entry leaves it null, which clears the title's click handler.
            if ((dirtyFlags & 0x30L) != 0 && entry != null) {
                EntryClickListener listener = mViewOnClickListener;
                if (listener == null) {
                    listener = new EntryClickListener();
                    mViewOnClickListener = listener;
                }
                entryClickListener = listener.setValue(entry);
            } else {
                entryClickListener = null;
            }
        } else {
            entryClickListener = null;
            entryValueGet = null;
            entryNameGet = null;
            entryEnabledGet = false;
        }
        // Each view update uses the same mask as its read above, so a default that was never
        // computed from the entry is never written.
        if ((dirtyFlags & 0x38L) != 0) {
            this.titleView.setEnabled(entryEnabledGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.titleView.setOnClickListener(entryClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEdit, entryNameGet);
        }
        // Watchers are installed only on a full refresh, because the two listener objects never
        // change.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valueEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueEdit, entryValueGet);
        }
        // Runs the toolbar's own pending bindings after this layout's views are set.
        executeBindingsOn(toolbar);
    }
    /**
     * Click adapter that forwards a title click to entry.onEntryClick, passing the clicked view.
     */
    public static class EntryClickListener implements android.view.View.OnClickListener{
        public FeedBackViewModel value;
        public EntryClickListener setValue(FeedBackViewModel value) {
            this.value = value;
            // Returning null for a null value lets the caller clear the click listener instead of
            // installing one with no target.
            return ((value == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on value being set; executeBindings installs this listener only after calling
            // setValue with a non-null entry.
            this.value.onEntryClick(arg0); 
        }
    }
    /* flag mapping
        0x1L: entry.value
        0x2L: entry.name
        0x4L: toolbar
        0x8L: entry.enabled
        0x10L: entry
        0x20L: everything
        flag mapping end*/
}
