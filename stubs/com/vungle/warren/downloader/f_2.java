// Stands in for the ad SDK's downloader interface.
package com.vungle.warren.downloader;

public interface f_2 {
}
