package app.image.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A factory responsible for providing a transition from a given data source to resource.
 *
 * @param <R> the type of resource that may be transitioned
 */
public interface TransitionFactory<R> {
  /**
   * Returns a transition from the given {@link DataSource} to the given resource.
   *
   * @param dataSource       The source of the resource being set.
   */
  Transition<R> getTransition(DataSource dataSource, boolean isFirstResource);
}
