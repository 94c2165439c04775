// Stand-in for the type of androidx.transition's ViewUtils.IMPL: androidx.transition keeps its
// ViewUtils implementations package-private (and is not a dependency of the app).
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public interface ViewUtilsImpl {
    float getTransitionAlpha(View view);

    void setTransitionAlpha(View view, float alpha);

    void transformMatrixToGlobal(View view, Matrix matrix);

    void transformMatrixToLocal(View view, Matrix matrix);

    void setTransitionVisibility(View view, int visibility);

    void setLeftTopRightBottom(View view, int left, int top, int right, int bottom);

    void setAnimationMatrix(View view, Matrix matrix);

    void clearTransform(View view);

    void resetTransitionState(View view);
}
