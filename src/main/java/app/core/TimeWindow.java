/*
 * A mutable pair of start and end long values, both 0 until set.
 */
package app.core;

public class TimeWindow {
   public long endMillis;
   public long startMillis;

   public TimeWindow() {
   }
}
