// Stand-in for androidx.transition's ViewUtilsBase (package-private): the same work below API 29,
// through the View calls public there. An animation matrix keeps only its translation and scale.
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public class ViewUtilsBase implements ViewUtilsImpl {
    @Override
    public float getTransitionAlpha(View view) {
        return view.getAlpha();
    }

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    @Override
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            transformMatrixToGlobal(parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        matrix.preConcat(view.getMatrix());
    }

    @Override
    public void transformMatrixToLocal(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            transformMatrixToLocal(parentView, matrix);
            matrix.postTranslate(parentView.getScrollX(), parentView.getScrollY());
        }
        matrix.postTranslate(-view.getLeft(), -view.getTop());
        Matrix inverse = new Matrix();
        if (view.getMatrix().invert(inverse)) {
            matrix.postConcat(inverse);
        }
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        // Uses setVisibility with its callbacks and relayout; androidx.transition writes only the
        // visibility flag bits by reflection.
        view.setVisibility(visibility);
    }

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    @Override
    public void setAnimationMatrix(View view, Matrix matrix) {
        float[] values = new float[9];
        (matrix == null ? new Matrix() : matrix).getValues(values);
        // A null or identity matrix also sets the pivot to 0, 0 here; androidx.transition centers
        // the pivot then.
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationX(values[Matrix.MTRANS_X]);
        view.setTranslationY(values[Matrix.MTRANS_Y]);
        view.setScaleX(values[Matrix.MSCALE_X]);
        view.setScaleY(values[Matrix.MSCALE_Y]);
    }

    @Override
    public void clearTransform(View view) {
        setAnimationMatrix(view, null);
    }

    @Override
    public void resetTransitionState(View view) {
        setTransitionAlpha(view, 1f);
    }
}
