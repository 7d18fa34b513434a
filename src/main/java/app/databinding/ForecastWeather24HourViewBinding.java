/*
 * Abstract holder exposing a TextView and a RecyclerView, both fixed at construction and read
 * directly by callers.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ForecastWeather24HourViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView forecast24NoticeMoreTv;
    @NonNull
    public final RecyclerView forecast24NoticeRv;

    /**
     * Both views are stored after base setup, in the order they are passed.
     */
    public ForecastWeather24HourViewBinding(Object bindingComponent, View rootView, int localFieldCount,
            TextView forecast24NoticeMoreTv,
            RecyclerView forecast24NoticeRv) {
        super(bindingComponent, rootView, localFieldCount);
        this.forecast24NoticeMoreTv = forecast24NoticeMoreTv;
        this.forecast24NoticeRv = forecast24NoticeRv;
    }

}
