/*
 * Tracks whether a pooled object has been released, so that code can refuse to use it afterwards.
 * create returns the volatile-flag implementation.
 */
package app.util.pool;

import androidx.annotation.NonNull;

public abstract class ReleaseGuard {

   public abstract void setReleased(boolean released);

   public abstract void checkNotReleased();

   @NonNull
   public static ReleaseGuard create() {
      return new ReleaseGuard.DefaultReleaseGuard();
   }

   public static class DefaultReleaseGuard extends ReleaseGuard {
      /**
       * volatile makes a release on one thread visible to checkNotReleased on another.
       */
      public volatile boolean released;

      public DefaultReleaseGuard() {
         super();
      }

      @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

      @Override
        public void checkNotReleased() {
         // Keeps throwing until setReleased(false) is called, which ResettingPool.acquire does on
         // reuse.
         if (this.released) {
            throw new IllegalStateException("Already released");
         }
      }
   }
}
