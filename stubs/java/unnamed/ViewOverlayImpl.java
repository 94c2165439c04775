// Stand-in for androidx.transition's ViewOverlayImpl (package-private).
package unnamed;

/**
 * Declares no methods; androidx.transition's ViewOverlayImpl declares add and remove of a
 * Drawable.
 */
public interface ViewOverlayImpl {
}
