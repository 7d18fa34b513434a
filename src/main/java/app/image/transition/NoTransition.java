package app.image.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A {@link Transition} that performs no animation.
 *
 * @param <R> The type of resource that will be animated.
 */
public class NoTransition<R> implements Transition<R> {

  /**
   * One shared stateless instance serves every resource type. The unchecked casts hold because
   * transition never touches R.
   */
  public static final NoTransition<?> INSTANCE = new NoTransition<>();
  public static final TransitionFactory<?> FACTORY = new NoTransitionFactory<>();

  /**
   * Returns an unchecked cast of {@link NoTransition} for the single generic instance.
   *
   * @param <R> The type of resource that would be animated.
   */
  @SuppressWarnings("unchecked")
  public static <R> Transition<R> getTransition() {
    return (Transition<R>) INSTANCE;
  }

  /**
   * Returns an unchecked cast of the single generic {@link NoTransitionFactory} instance.
   *
   * @param <R> The type of resource that would be animated.
   */
  @SuppressWarnings("unchecked")
  public static <R> TransitionFactory<R> getFactory() {
    return (TransitionFactory<R>) FACTORY;
  }

  @Override
  public boolean transition(R current, TransitionCallback adapter) {
    // Returns false without calling setDrawable, which tells the caller that nothing was set.
    return false;
  }

  public static class NoTransitionFactory<R> implements TransitionFactory<R> {

    @SuppressWarnings("unchecked")
    @Override
    public Transition<R> getTransition(DataSource dataSource, boolean isFirstResource) {
      // Returns the same shared instance whatever the data source or first-resource flag.
      return (Transition<R>) INSTANCE;
    }
  }
}
