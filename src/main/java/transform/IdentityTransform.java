/*
 * Glide transformation that hands back the given resource untouched and ignores the context and
 * target size, with one shared instance serving every type.
 */
package transform;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransform<T> implements Transformation<T> {
    public static final Transformation<?> IDENTITY = new IdentityTransform<>();

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
      return resource;
    }

    /**
     * Writes nothing, so this transformation adds no bytes to the disk cache key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {}
  }
