package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** A fragment that inflates the layout h() and runs i() once its view exists. */
public abstract class BaseFragment extends Fragment {
    public abstract int h();

    public abstract void i();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(h(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        i();
    }

    public View findView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }
}
