package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept in class files but not loaded at runtime; applies to types only.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@RetentionSpec(RetentionLevel.BINARY)
@AllowedTargets(allowedTargets = TargetKind.CLASS)
@SinceVersion(version = "1.3")
public @interface ClassMarkerAnnotation {
}
