/*
 * Base of plain fragments without data binding. It inflates getLayoutId() without attaching it to
 * the container and calls initView once the view exists; findView then looks up views in that
 * root.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** A fragment that inflates the layout getLayoutId() and runs initView() once its view exists. */
public abstract class BaseFragment extends Fragment {
    public abstract int getLayoutId();

    public abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public View findView(int id) {
        View root = getView();
        // Null before onCreateView and after the view is destroyed, because getView() then has no
        // root; also null when no view has the id.
        return root == null ? null : root.findViewById(id);
    }
}
