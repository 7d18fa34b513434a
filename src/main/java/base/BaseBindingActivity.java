/*
 * Sets the layout from getLayoutId() as the content through DataBindingUtil and keeps its binding,
 * then hands over to the subclass's single setup hook, so binding is already set when that hook
 * runs.
 */
package base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** An activity whose content is a data-binding layout, with no view model; onCreate runs initWebView(). */
public abstract class BaseBindingActivity<B extends ViewDataBinding> extends AppCompatActivity {
    public B binding;

    public abstract int getLayoutId();

    public abstract void initWebView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        initWebView();
    }
}
