/*
 * LinearLayout that keeps a single checked RadioButton across its direct children and buttons
 * nested inside child ViewGroups. addView records a button that is already checked. The hierarchy
 * listener then attaches one shared check listener to each added button, and that listener
 * unchecks the previous button and stores the new id. ignoreCheckChange mutes the check listener
 * while the group unchecks a button itself, and setCheckedId reports every change to the caller's
 * listener. A button with no id gets its hashCode as id, so findViewById can reach it later.
 */
package com.fenmevan.provider.viewProvider;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class ExpandRadioGroup extends LinearLayout {

    /**
     * Id of the selected button, or -1 when none is selected.
     */
    private int checkedId;
    /**
     * True while the group itself unchecks a button; CheckedChangeListener then ignores that
     * callback instead of clearing the selection to -1.
     */
    private boolean ignoreCheckChange;
    /**
     * One shared instance, attached to every button the group wires up.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Installed on super, so the public setOnHierarchyChangeListener only wraps a caller's
     * listener and never replaces this one.
     */
    private HierarchyChangeListener hierarchyListener;
    private OnCheckedIdChangeListener userCheckedListener;

    public ExpandRadioGroup(Context context) {
        super(context);
        checkedId = -1;
        ignoreCheckChange = false;
        setOrientation(LinearLayout.VERTICAL);
        init();
    }

    public ExpandRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedId = -1;
        ignoreCheckChange = false;
        init();
    }

    private void init() {
        checkedChangeListener = new CheckedChangeListener();
        hierarchyListener = new HierarchyChangeListener();
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * Stores the caller's listener inside the internal one, which forwards to it after wiring;
     * replacing the internal listener would stop buttons from being tracked.
     */
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener) {
        hierarchyListener.wrappedListener = onHierarchyChangeListener;
    }

    /**
     * During inflation addView may already have recorded a checked button; this checks it again
     * with the listener muted and then reports the id to the caller's listener.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (checkedId != -1) {
            ignoreCheckChange = true;
            setChildChecked(checkedId, true);
            ignoreCheckChange = false;
            setCheckedId(checkedId);
        }
    }

    /**
     * Runs before super.addView, so the new button has no check listener yet. A button that is
     * already checked is recorded here after the old selection is unchecked, so the last checked
     * button added wins.
     */
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                ignoreCheckChange = true;
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                ignoreCheckChange = false;
                // The id is set before setCheckedId so findViewById can find the button later;
                // HierarchyChangeListener keeps it because it only assigns an id that is still -1.
                if (button.getId() == -1)
                    button.setId(button.hashCode());
                setCheckedId(button.getId());
            }
        } else if (child instanceof ViewGroup) {
            // Only the last button in the child's subtree is examined, so an earlier checked
            // button in the same child ViewGroup is not recorded.
            RadioButton button = findCheckedButton((ViewGroup) child);
            if (button != null && button.isChecked()) {
                ignoreCheckChange = true;
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                ignoreCheckChange = false;
                if (button.getId() == -1)
                    button.setId(button.hashCode());
                setCheckedId(button.getId());
            }

        }
        super.addView(child, index, params);
    }

    /**
     * Returns the last RadioButton met in a depth-first scan, checked or not. A later child
     * ViewGroup without any RadioButton keeps the earlier result, so at most one button per
     * subtree is wired up.
     */
    public RadioButton findCheckedButton(ViewGroup mLayout) {
        RadioButton button = null;
        int count = mLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            if (mLayout.getChildAt(i) instanceof RadioButton) {
                button = (RadioButton) mLayout.getChildAt(i);
            } else if (mLayout.getChildAt(i) instanceof ViewGroup) {
                RadioButton nested = findCheckedButton((ViewGroup) mLayout.getChildAt(i));
                if (nested != null) button = nested;
            }
        }
        return button;
    }

    /**
     * The single place where the selection changes, so every change, including a clear to -1,
     * reaches the caller's listener.
     */
    private void setCheckedId(int id) {
        checkedId = id;
        if (userCheckedListener != null) {
            userCheckedListener.onCheckedIdChanged(this, checkedId);
        }
    }

    /**
     * findViewById searches the whole subtree, so nested buttons are reached; a match that is not
     * a RadioButton is ignored.
     */
    private void setChildChecked(int id, boolean checked) {
        View child = findViewById(id);
        if (child != null && child instanceof RadioButton) {
            ((RadioButton) child).setChecked(checked);
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedIdChangeListener onCheckedIdChangeListener) {
        this.userCheckedListener = onCheckedIdChangeListener;
    }

    public GroupLayoutParams generateLayoutParams(AttributeSet attributeset) {
        return new GroupLayoutParams(getContext(), attributeset);
    }

    protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams layoutparams) {
        return layoutparams instanceof GroupLayoutParams;
    }

    /**
     * Both dimensions default to wrap_content (-2).
     */
    protected android.widget.LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new GroupLayoutParams(-2, -2);
    }

    class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {

        /**
         * Only children added directly to this group are wired. For a child ViewGroup only one
         * button, the last in depth-first order, gets the shared listener.
         */
        public void onChildViewAdded(View parent, View child) {
            if (parent == ExpandRadioGroup.this && (child instanceof RadioButton)) {
                if (child.getId() == -1)
                    child.setId(child.hashCode());
                ((RadioButton) child).setOnCheckedChangeListener(checkedChangeListener);
            } else if (parent == ExpandRadioGroup.this && (child instanceof ViewGroup)) {
                RadioButton button = findCheckedButton((ViewGroup) child);
                if (button != null) {
                    if (button.getId() == -1)
                        button.setId(button.hashCode());
                    button.setOnCheckedChangeListener(checkedChangeListener);
                }
            }
            if (wrappedListener != null)
                wrappedListener.onChildViewAdded(parent, child);
        }

        /**
         * Detaches the shared listener so a removed button no longer changes the selection;
         * checkedId is left as it was.
         */
        public void onChildViewRemoved(View parent, View child) {
            if (parent == ExpandRadioGroup.this && (child instanceof RadioButton)) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            } else if (parent == ExpandRadioGroup.this && (child instanceof ViewGroup)) {
                RadioButton button = findCheckedButton((ViewGroup) child);
                if (button != null) {
                    button.setOnCheckedChangeListener(null);
                }
            }
            if (wrappedListener != null)
                wrappedListener.onChildViewRemoved(parent, child);
        }

        /**
         * Caller's listener set through setOnHierarchyChangeListener; it is called after the
         * group's own handling.
         */
        private ViewGroup.OnHierarchyChangeListener wrappedListener;

        private HierarchyChangeListener() {
        }
    }

    class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * Any check that is not suppressed is taken as a new selection: the old button is
         * unchecked first, then this button's id is stored. Unchecking the selected button
         * clears the selection to -1.
         */
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (ignoreCheckChange) {
                return;
            }
            if (!isChecked) {
                if (buttonView.getId() == checkedId) {
                    setCheckedId(-1);
                }
                return;
            }
            // Muted so that unchecking the old button does not call setCheckedId(-1) before the
            // new id is stored. Example: with button 7 selected and a tap on 9, button 7 is
            // unchecked silently, then checkedId becomes 9 and the caller hears 9 once.
            ignoreCheckChange = true;
            if (checkedId != -1) {
                setChildChecked(checkedId, false);
            }
            ignoreCheckChange = false;
            int id = buttonView.getId();
            setCheckedId(id);
        }

        private CheckedChangeListener() {
        }
    }

    /**
     * Receives the new checked id, or -1 when the selected button is unchecked.
     */
    public interface OnCheckedIdChangeListener {

        void onCheckedIdChanged(ExpandRadioGroup expandradiogroup, int checkedId);
    }

    public static class GroupLayoutParams extends LinearLayout.LayoutParams {

        /**
         * Used while reading XML attributes; a missing layout_width or layout_height falls back to
         * wrap_content (-2) instead of being required.
         */
        protected void setBaseAttributes(TypedArray typedarray, int widthAttr, int heightAttr) {
            if (typedarray.hasValue(widthAttr)) {
                width = typedarray.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = -2;
            }
            if (typedarray.hasValue(heightAttr)) {
                height = typedarray.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = -2;
            }
        }

        public GroupLayoutParams(Context context, AttributeSet attributeset) {
            super(context, attributeset);
        }

        public GroupLayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
