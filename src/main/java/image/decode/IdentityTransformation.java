package image.decode;

import android.content.Context;

import androidx.annotation.NonNull;

import load.Transformation;

import com.bumptech.glide.load.engine.s_2;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
    /**
     * One shared instance serves every type, because transform returns its input unchanged.
     */
    public static final Transformation<?> IDENTITY = new IdentityTransformation<>();

    @NonNull
    public static <T> IdentityTransformation<T> getIdentity() {
        // This unchecked cast holds because the instance never touches T.
        return (IdentityTransformation<T>) IDENTITY;
    }

    @NonNull
    @Override
    public s_2<T> transform(@NonNull Context context, @NonNull s_2<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
