// Stands in for the ad SDK's clock.
package utility;

public class Clock {
}
