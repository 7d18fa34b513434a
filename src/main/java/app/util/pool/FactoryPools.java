/*
 * Wraps androidx Pools.Pool instances so that acquire falls back to a Factory when the underlying
 * pool is empty, and release runs a Resetter before handing the object back. Objects implementing
 * Poolable also have their ReleaseGuard flag cleared on acquire and set on release, which lets
 * them detect use after release. The list helpers build synchronized pools of ArrayLists that are
 * cleared on return.
 */
package app.util.pool;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
   
   /**
    * Shared no-op Resetter. Because reset ignores its argument, getNoOpResetter can cast it to any
    * element type.
    */
   public static final FactoryPools.Resetter<Object> NO_OP_RESETTER = new FactoryPools.Resetter<Object>() {
      @Override 
      public void reset(@NonNull Object object) {
      }
   };

   @NonNull
   public static <T extends FactoryPools.Poolable> Pools.Pool<T> wrapPool(@NonNull Pools.Pool<T> pool, @NonNull FactoryPools.Factory<T> factory) {
      // Restricting T to Poolable means every object from this pool has its release flag managed;
      // wrapPoolWithReset accepts any T.
      return wrapPoolWithReset(pool, factory, getNoOpResetter());
   }

   @SuppressWarnings("unchecked")
    @NonNull
    public static <T> Pools.Pool<T> wrapPoolWithReset(@NonNull Pools.Pool<T> pool, @NonNull FactoryPools.Factory<T> factory, @NonNull FactoryPools.Resetter<T> resetter) {
        return new FactoryPools.ResettingPool<T>(pool, factory, resetter);
   }

   @SuppressWarnings("unchecked")
    @NonNull
    public static <T> FactoryPools.Resetter<T> getNoOpResetter() {
      return (FactoryPools.Resetter<T>)NO_OP_RESETTER;
   }

   @NonNull
   public static <T extends FactoryPools.Poolable> Pools.Pool<T> createSynchronizedPool(int poolSize, @NonNull FactoryPools.Factory<T> factory) {
      return wrapPool(new Pools.SynchronizedPool<T>(poolSize), factory);
   }

   @NonNull
   public static <T> Pools.Pool<List<T>> createDefaultListPool() {
      // Holds at most 20 idle lists; the underlying pool refuses any further released lists.
      return createListPool(20);
   }

   @NonNull
   public static <T> Pools.Pool<List<T>> createListPool(int poolSize) {
      Pools.Pool<List<T>> pool = new Pools.SynchronizedPool<List<T>>(poolSize);
      FactoryPools.Factory<List<T>> factory = new FactoryPools.Factory<List<T>>() {
         @Override 
         public List<T> create() {
            return new ArrayList<>();
         }
      };
      FactoryPools.Resetter<List<T>> listResetter = new FactoryPools.Resetter<List<T>>() {
         @Override 
         public void reset(@NonNull List<T> object) {
            // Clearing on release means a reused list starts empty, just as a new one from the
            // factory would.
            object.clear();
         }
      };
      return wrapPoolWithReset(pool, factory, listResetter);
   }

   public static final class ResettingPool<T> implements Pools.Pool<T> {
      
      public final Pools.Pool<T> delegate;
      
      public final FactoryPools.Factory<T> factory;
      
      public final FactoryPools.Resetter<T> resetter;

      public ResettingPool(@NonNull Pools.Pool<T> delegate, @NonNull FactoryPools.Factory<T> factory, @NonNull FactoryPools.Resetter<T> resetter) {
         super();
         this.delegate = delegate;
         this.factory = factory;
         this.resetter = resetter;
      }

      @Override public T acquire() {
         T instance = this.delegate.acquire();
         // A null from the delegate means no idle object is stored, so a new one is created
         // instead.
         if (instance == null) {
            instance = this.factory.create();
         }

         if (instance instanceof FactoryPools.Poolable) {
            ((FactoryPools.Poolable)instance).getReleaseGuard().setReleased(false);
         }

         return instance;
      }

      @Override public boolean release(@NonNull T instance) {
         if (instance instanceof FactoryPools.Poolable) {
            ((FactoryPools.Poolable)instance).getReleaseGuard().setReleased(true);
         }

         // The reset and the flag update happen before the delegate is called, even when it then
         // declines the instance; the delegate's boolean is returned unchanged.
         this.resetter.reset(instance);
         return this.delegate.release(instance);
      }
   }

   public interface Poolable {
      @NonNull
      ReleaseGuard getReleaseGuard();
   }

   public interface Resetter<T> {
      void reset(@NonNull T object);
   }

   public interface Factory<T> {
      T create();
   }
}
