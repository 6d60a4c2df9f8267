package com.bumptech.glide.load;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * Generic over source type T and result type Z; both methods may throw IOException.
 */
public interface f_2<T, Z> {
    boolean a(T source, Options options) throws IOException;

    Resource<Z> b(T source, int width, int height, Options options) throws IOException;
}
