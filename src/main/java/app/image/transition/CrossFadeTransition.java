package app.image.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * Cross fades from the current {@link Drawable} (or a transparent one) to the new {@link Drawable}.
 */
public class CrossFadeTransition implements Transition<Drawable> {
  public final int duration;
  public final boolean crossFade;

  /**
   * Constructor for CrossFadeTransition.
   *
   * @param duration the duration of the cross fade animation
   */
  public CrossFadeTransition(int duration, boolean crossFade) {
    this.duration = duration;
    this.crossFade = crossFade;
  }

  @Override
  public boolean transition(Drawable drawable, TransitionCallback transitionCallback) {
    Drawable previous = transitionCallback.getCurrentDrawable();
    // TransitionDrawable needs two layers, so a transparent drawable stands in when nothing is
    // shown yet.
    if (previous == null) {
      previous = new ColorDrawable(Color.TRANSPARENT);
    }

    TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, drawable});
    // With cross fade off, the previous drawable stays fully drawn underneath while the new one
    // fades in.
    transitionDrawable.setCrossFadeEnabled(crossFade);
    transitionDrawable.startTransition(duration);
    transitionCallback.setDrawable(transitionDrawable);

    // True tells the caller that setDrawable was called.
    return true;
  }
}
