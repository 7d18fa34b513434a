package app.image.transition;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * A transition that is applied when a resource is set.
 *
 * @param <R> The type of resource this transition can animate
 */
public interface Transition<R> {
  /**
   * Gives a transition access to the drawable currently shown and lets it set a new one.
   */
  interface TransitionCallback {
    /**
     * Sets the current drawable to the given {@link android.graphics.drawable.Drawable}.
     *
     * @param drawable A {@link Drawable}.
     */
    void setDrawable(Drawable drawable);

    /**
     * Returns the current {@link android.graphics.drawable.Drawable}, or {@code null}
     * if one isn't set.
     */
    @Nullable
    Drawable getCurrentDrawable();
  }

  /**
   * @param current The resource to transition to.
   * @return True if {@link TransitionCallback#setDrawable(Drawable)} was called as
   * a result of this call and false otherwise.
   */
  boolean transition(R current, TransitionCallback callback);
}
