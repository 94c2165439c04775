package unnamed;

import android.graphics.Bitmap;

public class BitmapResource implements PooledResource<Bitmap>, Initializable {
  public final Bitmap bitmap;
  public final BitmapPool bitmapPool;
  @ParamNullable
  public static BitmapResource obtain(@ParamNullable Bitmap bitmap, @ParamNonNull BitmapPool bitmapPool) {
    if (bitmap == null) {
      return null;
    } else {
      return new BitmapResource(bitmap, bitmapPool);
    }
  }
  public BitmapResource(@ParamNonNull Bitmap bitmap, @ParamNonNull BitmapPool bitmapPool) {
    this.bitmap = Checks.checkNotNull(bitmap, "Bitmap must not be null");
    this.bitmapPool = Checks.checkNotNull(bitmapPool, "BitmapPool must not be null");
  }

  @Override
  public void prepare() {
    bitmap.prepareToDraw();
  }

  @ParamNonNull
  @Override
  public Class<Bitmap> getResourceClass() {
    return Bitmap.class;
  }

  @ParamNonNull
  @Override
  public Bitmap get() {
    return bitmap;
  }

  @Override
  public int getSize() {
    return Util.getBitmapByteSize(bitmap);
  }

  @Override
  public void recycle() {
    // Hands the bitmap back to the pool for reuse, so this resource must not be used afterwards.
    bitmapPool.put(bitmap);
  }
}
