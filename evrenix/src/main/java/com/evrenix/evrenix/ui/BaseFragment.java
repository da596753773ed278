/*
 * Keeps the attached activity in hostActivity from onAttach and a reference to itself in self from
 * onCreate; since onAttach runs first, both are set by onCreate.
 */
package com.evrenix.evrenix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    protected Activity hostActivity;
    protected BaseFragment self;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
    }

}
