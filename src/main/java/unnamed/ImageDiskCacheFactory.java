/*
 * Builds a Glide disk LRU cache factory whose directory is a named folder under the app's cache
 * directory, with defaults for the folder name and size.
 */
package unnamed;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import android.content.Context;

import java.io.File;

public final class ImageDiskCacheFactory extends DiskLruCacheFactory {

  // Default size is 250 MB.
  public ImageDiskCacheFactory(Context context) {
    // 262144000 equals 250 × 1024 × 1024 bytes.
    this(context, "image_manager_disk_cache", 262144000L);
  }
  public ImageDiskCacheFactory(final Context context, long diskCacheSize) {
    this(context, "image_manager_disk_cache", diskCacheSize);
  }
  public ImageDiskCacheFactory(Context context, String diskCacheName, long diskCacheSize) {
    super(
        new DiskLruCacheFactory.CacheDirectoryGetter() {
          @Override
          public File getCacheDirectory() {
            File cacheDirectory = context.getCacheDir();
            // A null cache directory from the Context is passed on as null rather than replaced by
            // another location.
            if (cacheDirectory == null) {
              return null;
            }
            // A null folder name puts the cache directly in the app cache directory.
            if (diskCacheName != null) {
              return new File(cacheDirectory, diskCacheName);
            }
            return cacheDirectory;
          }
        },
        diskCacheSize);
  }
}
