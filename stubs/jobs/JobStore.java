// Stands in for the ad SDK's job store.
package jobs;

public class JobStore {
}
