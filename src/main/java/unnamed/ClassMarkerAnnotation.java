/*
 * Marks classes for the Kotlin compiler, kept in the class file but not at runtime, with its
 * Kotlin availability tagged as starting at 1.3.
 */
package unnamed;

import kotlin.SinceKotlin;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Java and Kotlin retention and target annotations are both given so that each compiler limits use
 * to classes.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = kotlin.annotation.AnnotationTarget.CLASS)
@SinceKotlin(version = "1.3")
public @interface ClassMarkerAnnotation {
}
