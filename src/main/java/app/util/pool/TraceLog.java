/*
 * Logging entry points that take a message and optional values. Every method body here is empty,
 * so calls have no effect.
 */
package app.util.pool;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TraceLog {

   public static void logWithValue(@NonNull String message, @Nullable Object value) {
      
   }

   public static void logWithValues(@NonNull String message, @Nullable Object value1, @Nullable Object value2, @Nullable Object value3) {
      
   }

   public static void log(@NonNull String message) {
      
   }

   
   public static void logMarker() {
   }
}
