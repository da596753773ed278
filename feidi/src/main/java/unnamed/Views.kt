package unnamed

import android.view.View

/** Sets the view's background to the colour resource. */
fun View.setBackgroundColorRes(colorRes: Int) {
    setBackgroundColor(resources.getColor(colorRes))
}
