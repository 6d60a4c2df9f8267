// Stands in for the ad SDK's named preferences file of the download cache.
package storage;

public class FilePreferences {
    public FilePreferences(ConfigStore store, String name) {
    }
}
