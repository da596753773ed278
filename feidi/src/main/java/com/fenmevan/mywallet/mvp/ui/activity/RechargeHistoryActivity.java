/*
 * Shows the recharge history in a pull-to-refresh list and lets the user tick rows and delete
 * them. The injected data list backs the adapter and the empty-state and header-button checks.
 * When the contract callback getMyselfRechargeListComplete arrives, the screen refreshes the
 * adapter, swaps in the empty view if needed, sets up the header button and ends the pull
 * animation. The header's right button drives edit mode: the first tap enters it, and the next tap
 * either asks to confirm deleting the ticked ids or leaves edit mode when none are ticked. A
 * successful delete resets the selection and reloads from the start.
 */
package com.fenmevan.mywallet.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.mywallet.R;
import com.fenmevan.mywallet.mvp.contract.RechargeHistoryContract;
import com.fenmevan.mywallet.mvp.model.entity.MyselfRechargeItem;
import com.fenmevan.mywallet.mvp.presenter.RechargeHistoryPresenter;
import com.fenmevan.mywallet.mvp.ui.adapter.RechargeSelfAdapter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import unnamed.DaggerRechargeHistoryComponent;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.RechargeHistoryModule;

public class RechargeHistoryActivity extends BaseMvpActivity<RechargeHistoryPresenter> implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, RechargeHistoryContract.View {
  /**
   * Filled by the Dagger component built in setupActivityComponent; showEmpty and showRightBtn
   * both read it to decide what to display.
   */
  @Inject
  public List<MyselfRechargeItem> data;
  @BindView(2131427398)
  TextView empty;
  @BindView(2131427460)
  PullToRefreshListView list;
  @BindView(2131427521)
  Button reload;
  private HeaderHolder headerHolder;
  /**
   * While false, row taps change nothing; the header button's listener flips it to true.
   */
  private boolean isEdit;
  private LoadingDialog waiting;
  /**
   * Ids of ticked rows, in the order they were ticked; resetDelete empties it.
   */
  private List<String> delete_data = new ArrayList<>();

  private RechargeSelfAdapter rechargeSelfAdapter;

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerRechargeHistoryComponent.builder().appComponent(appComponent).rechargeHistoryModule(new RechargeHistoryModule(RechargeHistoryActivity.this)).build().inject(this);
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_recharge_history;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    headerHolder = new HeaderHolder();
    headerHolder.setupHeader(self, "充值记录");
    headerHolder.rightTextBtn.setVisibility(View.INVISIBLE);

    list.setShowIndicator(false);
    // BOTH enables pulling from either end: pull-down calls getData(true) and pull-up calls
    // getData(false).
    list.setMode(PullToRefreshBase.Mode.BOTH);
    list.setOnRefreshListener(this);
    list.setOnItemClickListener(this);
    rechargeSelfAdapter = new RechargeSelfAdapter(RechargeHistoryActivity.this, data);
    list.setAdapter(rechargeSelfAdapter);

    getData(true);
  }

  /**
   * Passes the flag straight to the presenter: true from initData, pull-down and a finished
   * delete, false only from pull-up.
   */
  public void getData(boolean reset) {
    mPresenter.toMyselfRechargeList(reset);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
    // The tapped position is shifted down by one before the lookup, so a tap reported at position
    // 3 reads adapter item 2.
    MyselfRechargeItem myselfRechargeItem = (MyselfRechargeItem) rechargeSelfAdapter.getItem(position-1);
    if (isEdit) //编辑状态
    {
      // Ticking adds the row's id and unticking removes one matching entry, so each ticked row has
      // its id in delete_data once.
      boolean checked = !myselfRechargeItem.isChecked();
      myselfRechargeItem.setChecked(checked);
      if (checked) {
        delete_data.add(myselfRechargeItem.getId());
      } else {
        delete_data.remove(myselfRechargeItem.getId());
      }
      rechargeSelfAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    getData(true);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    getData(false);
  }


  private void showRightBtn() {
    // With no rows there is nothing to edit, so the button is hidden.
    if (data == null || data.isEmpty()) {
      headerHolder.rightTextBtn.setVisibility(View.INVISIBLE);
      return;
    }

    // The call is skipped whenever the button is not INVISIBLE, so a reload during edit mode keeps
    // its current label and listener.
    if (headerHolder.rightTextBtn.getVisibility() == View.INVISIBLE) {
      headerHolder.setRightTextStyled("编辑", 13, "#333333", new RechargeHistoryActivity.RightButtonClickListener());
    }
  }


  /**
   * Returns the screen to browsing: clears the ticked ids, restores the 编辑 label with a fresh
   * listener and takes the adapter out of edit mode.
   */
  private void resetDelete() {
    delete_data.clear();
    isEdit = false;
    headerHolder.setRightTextStyled("编辑", 13, "#333333", new RechargeHistoryActivity.RightButtonClickListener());
    rechargeSelfAdapter.setEditMode(false);
    rechargeSelfAdapter.notifyDataSetChanged();
  }

  class RightButtonClickListener implements View.OnClickListener {
    private RightButtonClickListener() {
    }

    @Override
    public void onClick(View view) {
      Timber.tag("headerHolder").e("headerHolder:进了");
      // A single listener serves both modes and uses isEdit to pick the action.
      if (!isEdit) //非编辑状态
      {
        isEdit = true;
        headerHolder.rightTextBtn.setText("删除");
        rechargeSelfAdapter.setEditMode(true);
        rechargeSelfAdapter.notifyDataSetChanged();
      } else {
        // When nothing is ticked, a tap on 删除 just leaves edit mode without a confirmation dialog.
        if (delete_data.size() > 0) {
          DialogUtils.showConfirmDialog(self, "确定删除选中项", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              deleteHistory(delete_data);
            }
          });
        } else {
          resetEditMode();
        }
      }
    }


  }

  @Override
  public void getMyselfRechargeListComplete() {
    rechargeSelfAdapter.notifyDataSetChanged();
    showEmpty();
    showRightBtn();
    // The pull animation is ended even when the load brought no rows.
    list.onRefreshComplete();
  }

  private void showEmpty() {
    // Zero rows replaces the list with the empty text view; any rows bring the list back.
    if (data.size() <= 0) {
      list.setVisibility(View.GONE);
      empty.setVisibility(View.VISIBLE);
    } else {
      list.setVisibility(View.VISIBLE);
      empty.setVisibility(View.GONE);
    }
  }

  @Override
  public void deleteSuccess() {
    resetEditMode();
    // setRefreshing shows the pull header. The pull-down handler is then called directly, because
    // the reload with reset does not wait for a user gesture.
    list.setRefreshing();
    onPullDownToRefresh(list);
  }

  @Override
  public void resetEditMode() {
    resetDelete();
  }

  private void deleteHistory(List<String> delete_data) {
    mPresenter.deleteHistory(delete_data);
  }

  @Override
  public void showLoading() {
    // The dialog is kept so hideLoading can dismiss it; hideLoading does nothing if no dialog was
    // ever shown.
    waiting = DialogUtils.showLoading(self);
  }

  @Override
  public void hideLoading() {
    if (waiting != null) {
      waiting.dismiss();
    }
  }

}
