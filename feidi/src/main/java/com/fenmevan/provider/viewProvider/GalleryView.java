/*
 * Gallery whose fling moves one item at a time: a rightward swipe sends a left key press, any
 * other swipe sends a right key press, and the fling is reported as handled.
 */
package com.fenmevan.provider.viewProvider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GalleryView extends Gallery{
	public GalleryView(Context context) {
		super(context);
	}

	public GalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1.getX() - e2.getX() < 0) {  
            this.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);  
        } else {  
            this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);  
        }  
        return true;  
	}

}
