// Stands in for the ad SDK's API state held in ServiceRegistry.apiHolder.
package app.core;

public class ApiState {
}
