package app.bytes;

import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

/**
 * A {@link Resource} wrapping a byte array
 */
public class ByteArrayResource implements Resource<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(final byte[] bytes) {
        // Rejects null up front, so getSize and get never meet a null array.
        this.bytes = Objects.requireNonNull(bytes, "Argument must not be null");
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public void recycle() {
        // Bytes don't need to be recycled.
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        // Returns the wrapped array itself, so a caller's writes are seen by every holder of this
        // resource.
        return bytes;
    }
}
