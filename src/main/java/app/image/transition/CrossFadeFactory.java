package app.image.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * A factory class that produces {@link android.graphics.drawable.TransitionDrawable}s that cross fade when
 * a new {@link Drawable} is set.
 */
public class CrossFadeFactory implements TransitionFactory<Drawable> {
  public final int duration;
  public final boolean crossFade;
  public CrossFadeTransition cachedTransition;

  /**
   * Builder class for generating {@link CrossFadeFactory} instances.
   */
  public static class Builder {
    public final int duration;
    public boolean crossFade;

    public Builder() {
      // The default duration is 300 ms. crossFade stays false unless the public builder field is
      // set.
      this(300 /* durationMillis */);
    }

    public Builder(int durationMillis) {
      this.duration = durationMillis;
    }

    public CrossFadeFactory build() {
      return new CrossFadeFactory(duration, crossFade);
    }
  }

  /**
   * Constructor for CrossFadeFactory.
   */
  public CrossFadeFactory(int duration, boolean crossFade) {
    this.duration = duration;
    this.crossFade = crossFade;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Transition<Drawable> getTransition(DataSource dataSource, boolean isFirstResource) {
    // Images served from the memory cache appear without animation. Every other source gets the
    // cross fade.
    return dataSource == DataSource.MEMORY_CACHE ? NoTransition.<Drawable>getTransition()
        : getOrCreateTransition();
  }

  /**
   * Created lazily once and reused for every load. The transition holds only final fields.
   */
  public final Transition<Drawable> getOrCreateTransition() {
    if (cachedTransition == null) {
      cachedTransition = new CrossFadeTransition(duration, crossFade);
    }
    return cachedTransition;
  }
}
