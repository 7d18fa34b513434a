/*
 * Base of data-binding fragments. onCreate gets the view model from a provider scoped to the
 * fragment, onCreateView inflates the binding and ties it to the view's lifecycle, and
 * onViewCreated starts the init chain. The view model class comes from
 * BaseActivity.viewModelTypeArgument, walked against BaseBindingFragment. A hook overridden
 * without calling super ends the chain there.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;


/**
 * A fragment whose view is a data-binding layout and whose view model comes from a
 * ViewModelProvider (created in onCreate, so it is there before the view). onViewCreated runs
 * initView(); the other init hooks that subclasses override follow from it in turn (initView,
 * initViews, initialize, onInitialize, initData, initContext), so that each one runs once.
 */
public abstract class BaseBindingFragment<VM extends ViewModel, B extends ViewDataBinding> extends Fragment {
    public B binding;
    public VM viewModel;
    /**
     * Set to the same instance as viewModel in onCreate, so both names read one object.
     */
    public VM model;

    public abstract int getLayoutId();

    public Class<VM> getViewModelClass() {
        return getBindingClass();
    }

    public Class<VM> getBindingClass() {
        return BaseActivity.viewModelTypeArgument(getClass(), BaseBindingFragment.class);
    }

    public B getBinding() {
        return binding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is scoped to the fragment, so each fragment keeps its own view model across
        // recreation.
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        model = viewModel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // The view's lifecycle, not the fragment's, is used, so bound LiveData stops updating once
        // the view is destroyed while the fragment lives on, as on a back stack.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The chain runs after onCreateView has returned, so binding and viewModel are both set
        // when the first hook runs.
        initView();
    }

    public void initView() {
        initViews();
    }

    public void initViews() {
        initialize();
    }

    public void initialize() {
        onInitialize();
    }

    public void onInitialize() {
        initData();
    }

    public void initData() {
        initContext();
    }

    public void initContext() {
    }
}
