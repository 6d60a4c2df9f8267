// Stands in for the ad SDK's file path resolver.
package storage;

public class PathResolver {
}
