// Stands in for the ad SDK's options.
package options;

public class SdkOptions {
}
