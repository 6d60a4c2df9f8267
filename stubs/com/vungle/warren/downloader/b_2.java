// Stands in for the ad SDK's asset downloader (cache, timeout, pool size, network monitor, executor).
package com.vungle.warren.downloader;

import java.util.concurrent.ExecutorService;

import utility.NetworkMonitor;

public class b_2 implements f_2 {
    public static final long m = 30_000L;

    public b_2(g_2 cache, long timeoutMillis, int poolSize, NetworkMonitor networkMonitor, ExecutorService executor) {
    }
}
