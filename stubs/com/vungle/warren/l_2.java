// Stands in for the ad SDK's instance held in ServiceRegistry.vungleHolder.
package com.vungle.warren;

public class l_2 {
}
