/*
 * Base of data-binding activities. onCreate inflates the layout, ties the binding to the
 * activity's lifecycle, gets the view model from a provider scoped to the activity, and then
 * starts the init chain. The view model class is found by walking up from the runtime class to
 * where BaseActivity gets its type arguments. A subclass that overrides a hook without calling
 * super cuts off every later hook.
 */
package base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * An activity whose content is a data-binding layout and whose view model comes from a
 * ViewModelProvider. onCreate runs initView(); the other init hooks that subclasses override
 * follow from it in turn (initView, initContent, initData, initViews, setupViews), so that each
 * subclass's own init runs once.
 */
public abstract class BaseActivity<VM extends ViewModel, B extends ViewDataBinding> extends AppCompatActivity {
    public B binding;
    public VM viewModel;

    public abstract int getLayoutId();

    /** The view model's class; by default the first type argument of the subclass. */
    public Class<VM> getViewModelClass() {
        return getBindingClass();
    }

    public Class<VM> getBindingClass() {
        return viewModelTypeArgument(getClass(), BaseActivity.class);
    }

    /** The first type argument that a subclass of base gives it: the view model's class. */
    @SuppressWarnings("unchecked")
    static <VM> Class<VM> viewModelTypeArgument(Class<?> subclass, Class<?> base) {
        // The walk starts at the runtime class, so a subclass of a subclass still finds the
        // arguments given where BaseActivity is extended directly.
        for (Class<?> c = subclass; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            // The first type argument there must be a concrete class; a type variable in that
            // place fails the Class cast.
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == base) {
                return (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        // Reached when no class in the chain extends base with type arguments, as with a raw
        // subclass.
        throw new IllegalStateException("no view model class for " + subclass);
    }

    public B getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView both inflates and sets the content, so binding is ready before the view
        // model and the hooks.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // With the activity as lifecycle owner, LiveData bound in the layout updates only while
        // the activity is started.
        binding.setLifecycleOwner(this);
        // The provider keeps the view model across configuration changes, so a recreated activity
        // gets the same instance.
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        initView();
    }

    public void initView() {
        initContent();
    }

    public void initContent() {
        initData();
    }

    public void initData() {
        initViews();
    }

    public void initViews() {
        setupViews();
    }

    public void setupViews() {
    }
}
