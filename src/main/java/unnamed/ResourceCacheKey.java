/*
 * Identifies a decoded, transformed resource in Glide's disk cache by combining source key,
 * signature, target size, transformation, decoded class and options. equals and hashCode compare
 * these fields for in-memory lookups, while updateDiskCacheKey feeds them into a MessageDigest in
 * a fixed order to form the on-disk key. Class-name bytes are cached in a static LRU map shared by
 * all instances.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ResourceCacheKey implements Key {
  /**
   * Holds up to 50 entries, evicting the least recently used, so repeated keys skip converting
   * class names to bytes.
   */
  public static final LruCache<Class<?>, byte[]> RESOURCE_CLASS_BYTES_CACHE =
      new LruCache<>(50L);
  public final ArrayPool arrayPool;
  public final Key sourceKey;
  public final Key signature;
  public final int width;
  public final int height;
  public final Class<?> resourceClass;
  public final Options options;
  public final Transformation<?> transformation;

  public ResourceCacheKey(
      ArrayPool arrayPool,
      Key sourceKey,
      Key signature,
      int width,
      int height,
      Transformation<?> appliedTransformation,
      Class<?> decodedResourceClass,
      Options options) {
    this.arrayPool = arrayPool;
    this.sourceKey = sourceKey;
    this.signature = signature;
    this.width = width;
    this.height = height;
    this.transformation = appliedTransformation;
    this.resourceClass = decodedResourceClass;
    this.options = options;
  }

  @Override
  public boolean equals(Object o) {
    // Only transformation may be null here; the other reference fields are dereferenced directly
    // and must be non-null.
    if (o instanceof ResourceCacheKey) {
      ResourceCacheKey other = (ResourceCacheKey) o;
      return height == other.height
          && width == other.width
          && Util.bothNullOrEqual(transformation, other.transformation)
          && resourceClass.equals(other.resourceClass)
          && sourceKey.equals(other.sourceKey)
          && signature.equals(other.signature)
          && options.equals(other.options);
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = sourceKey.hashCode();
    result = 31 * result + signature.hashCode();
    result = 31 * result + width;
    result = 31 * result + height;
    // A null transformation adds nothing to the hash, matching equals, which treats two null
    // transformations as equal.
    if (transformation != null) {
      result = 31 * result + transformation.hashCode();
    }
    result = 31 * result + resourceClass.hashCode();
    result = 31 * result + options.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "ResourceCacheKey{" + "sourceKey=" + sourceKey + ", signature=" + signature
        + ", width=" + width + ", height=" + height + ", decodedResourceClass=" + resourceClass
        + ", transformation='" + transformation + '\'' + ", options=" + options + '}';
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Eight bytes hold two big-endian ints, e.g. width 100 and height 200 become 00 00 00 64 00 00
    // 00 C8; the array is borrowed from the pool.
    byte[] dimensions = arrayPool.getExact(8, byte[].class);
    ByteBuffer buffer = ByteBuffer.wrap(dimensions);
    buffer.putInt(width).putInt(height).array();

    // The digest depends on the order of these updates, so reordering them changes every stored
    // disk key and stops earlier entries from being found.
    signature.updateDiskCacheKey(messageDigest);
    sourceKey.updateDiskCacheKey(messageDigest);
    messageDigest.update(dimensions);
    if (transformation != null) {
      transformation.updateDiskCacheKey(messageDigest);
    }
    options.updateDiskCacheKey(messageDigest);
    messageDigest.update(getResourceClassBytes());
    // The array goes back to the pool only after the digest has consumed its bytes.
    arrayPool.put(dimensions);
  }

  /**
   * Returns the class name encoded with Key.CHARSET, computing and storing it on the first request
   * for that class.
   */
  private byte[] getResourceClassBytes() {
    byte[] result = RESOURCE_CLASS_BYTES_CACHE.get(resourceClass);
    if (result == null) {
      result = resourceClass.getName().getBytes(Key.CHARSET);
      RESOURCE_CLASS_BYTES_CACHE.put(resourceClass, result);
    }
    return result;
  }
}
