package com.bumptech.glide.load;

import java.io.IOException;

import n1.u_2;

/**
 * Generic over source type T and result type Z; both methods may throw IOException.
 */
public interface f_2<T, Z> {
    boolean a(T source, l1.e_2 options) throws IOException;

    u_2<Z> b(T source, int width, int height, l1.e_2 options) throws IOException;
}
