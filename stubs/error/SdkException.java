// Stands in for the ad SDK's exception.
package error;

public class SdkException extends Exception {
}
