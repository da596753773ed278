package unnamed;

import com.fenmevan.provider.viewProvider.SlideView;

/** A list item that remembers the slide-to-delete row showing it. */
public interface HasSlideView {
    SlideView getSlideView();

    void setSlideView(SlideView slideView);
}
