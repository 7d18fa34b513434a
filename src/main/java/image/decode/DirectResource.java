/*
 * Wraps an already decoded object as a Glide Resource without pooling: get returns the object as
 * is, size is always 1 and recycling does nothing.
 */
package image.decode;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public class DirectResource<T> implements Resource<T> {
    public final T data;

    public DirectResource(@NonNull T data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @NonNull
    @Override
    public Class<T> getResourceClass() {
        // Uses the runtime class of data, so a subclass instance reports its own class.
        return (Class<T>) data.getClass();
    }

    @NonNull
    @Override
    public final T get() {
        return this.data;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {

    }

}
