package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept in class files but not loaded at runtime; methods only.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
@RetentionSpec(RetentionLevel.BINARY)
@AllowedTargets(allowedTargets = {TargetKind.FUNCTION, TargetKind.PROPERTY})
public @interface MethodTargetAnnotation {
}
