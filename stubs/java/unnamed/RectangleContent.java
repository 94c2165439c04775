// Stand-in for Lottie's RectangleContent: the real one is built only from Lottie's own RectangleShape.
package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

public class RectangleContent implements Content {
    private final String name;

    /**
     * Keeps only the name; Lottie's class builds and animates the rectangle path.
     */
    public RectangleContent(LottieDrawable drawable, BaseLayer layer, RectangleShape shape) {
        name = shape.getName();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }
}
