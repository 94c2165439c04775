/*
 * Declares fifteen empty nested annotation types, each with no elements and no meta-annotations,
 * so each defaults to class-file retention and can be applied to most declarations as a plain
 * marker.
 */
package unnamed;

public class AnnotationHolder {

	public @interface MarkerAnnotation01 {
	}

	public @interface MarkerAnnotation02 {

	}

	public @interface MarkerAnnotation03 {

	}

	public @interface MarkerAnnotation04 {

	}

	public @interface MarkerAnnotation05 {

	}

	public @interface MarkerAnnotation06 {

	}

	public @interface MarkerAnnotation07 {

	}

	public @interface MarkerAnnotation08 {

	}

	public @interface MarkerAnnotation09 {

	}

	public @interface MarkerAnnotation10 {

	}

	public @interface MarkerAnnotation11 {

	}

	public @interface MarkerAnnotation12 {

	}

	public @interface MarkerAnnotation13 {

	}

	public @interface MarkerAnnotation14 {

	}

	public @interface MarkerAnnotation15 {

	}
}
