/*
 * Declares a callback invoked with a single long value named variance.
 */
package app.time;

public interface TimeListener {

  void onTick(long variance);
}
