// Stands in for the ad SDK's options holder and its factory.
package options;

public class OptionsHolder {
    public static class Factory {
    }
}
