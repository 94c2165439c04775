// Stand-in for androidx.transition's GhostView (package-private).
package unnamed;

/**
 * Declares no methods; androidx.transition's GhostView declares setVisibility and
 * reserveEndViewTransition.
 */
public interface GhostViewImpl {
}
