/*
 * Inflates the fragment_meet_airport layout, injects the presenter through a component built from
 * the app component, and on a tap of the location button writes the taxi device type into a
 * FormViewModel. That view model is obtained at activity scope in initData, so other fragments of
 * the same activity share the value. A click relies on initData having already assigned
 * formViewModel.
 */
package com.fenmevan.main_lib.mvp.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.contract.MeetAirportContract;
import com.fenmevan.main_lib.mvp.presenter.MeetAirportPresenter;
import com.fenmevan.main_lib.mvp.ui.mvvm.FormViewModel;
import com.fenmevan.provider.baseActivity.BaseMvpFragment;
import com.fenmevan.provider.entityProvider.CarType;

import unnamed.DaggerMeetAirportComponent;

public class MeetAirportFragment extends BaseMvpFragment<MeetAirportPresenter> implements MeetAirportContract.View {


    @BindView(R.id.ib_location)
    ImageButton ibLocation;
    /**
     * Holds the activity-scoped form state and stays null until initData runs.
     */
    private FormViewModel formViewModel;

    public static MeetAirportFragment newInstance() {
        MeetAirportFragment fragment = new MeetAirportFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerMeetAirportComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves the inflated view unattached, so container only supplies layout
        // params and the caller decides where the view goes.
        return inflater.inflate(R.layout.fragment_meet_airport, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Scoping to getActivity() rather than this fragment makes every fragment of the same
        // activity that asks for FormViewModel receive this same instance.
        formViewModel = ViewModelProviders.of(getActivity()).get(FormViewModel.class);
    }

    @Override
    public void setData(@Nullable Object data) {

    }


    @OnClick(R.id.ib_location)
    public void onViewClicked() {
        formViewModel.setDeviceType(CarType.TAXIDEVICETYPE);
    }
}
