// Stands in for the ad SDK's downloader cache interface.
package com.vungle.warren.downloader;

public interface g_2 {
}
