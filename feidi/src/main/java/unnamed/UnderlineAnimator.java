package unnamed;

import android.content.Context;
import android.view.View;

/** The tab row's underline: as wide as given (dp), centred under one of count equal tabs, sliding to the tab that gets checked. */
public class UnderlineAnimator {
    private final View underline;
    private final int tabWidth;
    private final int lineWidth;

    public UnderlineAnimator(Context context, View underline, int count, int widthDp, int index) {
        this.underline = underline;
        this.tabWidth = context.getResources().getDisplayMetrics().widthPixels / Math.max(1, count);
        this.lineWidth = (int) (widthDp * context.getResources().getDisplayMetrics().density);
        underline.setTranslationX(offsetOf(index));
    }

    private float offsetOf(int index) {
        return index * tabWidth + (tabWidth - lineWidth) / 2f;
    }

    public void moveTo(int index) {
        underline.animate().translationX(offsetOf(index)).setDuration(200).start();
    }
}
