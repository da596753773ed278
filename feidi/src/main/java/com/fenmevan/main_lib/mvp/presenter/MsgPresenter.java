/*
 * Loads stored messages from a local DAO, marks each one read and announces the change before
 * handing the list to the view. getMsg wraps the DAO in an Observable so the query and updates run
 * inside a map step. The result passes through ResultTransformer.withLoading to a subscriber that
 * reports errors through the injected RxErrorHandler.
 */
package com.fenmevan.main_lib.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.main_lib.mvp.contract.MsgContract;
import com.fenmevan.main_lib.mvp.model.entity.Msg;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import unnamed.DaoWrapper;
import unnamed.ResultTransformer;

@ActivityScope
public class MsgPresenter extends BasePresenter<MsgContract.Model, MsgContract.View> {
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public ImageLoader mImageLoader;

    @Inject
    public MsgPresenter(MsgContract.Model model, MsgContract.View rootView) {
		super(model, rootView);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	    this.mErrorHandler = null;
	    this.mAppManager = null;
	    this.mImageLoader = null;
	    this.mApplication = null;
	}


    public void getMsg(DaoWrapper<Msg> dao) {
        Observable.just(dao)
                .map(new Function<DaoWrapper<Msg>, List<Msg>>() {
                    @Override
                    public List<Msg> apply(DaoWrapper<Msg> dao) throws SQLException {
                        // A query failure throws SQLException, which leaves map as an error and
                        // goes to mErrorHandler instead of onNext.
                        List<Msg> msgList = dao.getDao().queryBuilder().orderBy("id", false).query();
                        // A null query result becomes an empty list and skips both the updates and
                        // the broadcast; an empty non-null list still sends the broadcast.
                        if (msgList == null) {
                            msgList = new ArrayList<>();
                        } else {
                            for (Msg msg : msgList) {
                                msg.setRead(true);
                                // Each message is written back one at a time, so a failure part
                                // way through leaves the earlier ones already marked read.
                                dao.update(msg);
                            }
                            //更新消息状态
                            Intent intent = new Intent("msg_change");
                            intent.putExtra("notify_from_self", true);
                            // Needs the view's context while map runs, so the view must still be
                            // attached at that point.
                            LocalBroadcastManager.getInstance(mRootView.getContext()).sendBroadcast(intent);
                        }
                        return msgList;
                    }
                })
                .compose(ResultTransformer.withLoading(mRootView,false))
                .subscribe(new ErrorHandleSubscriber<List<Msg>>(mErrorHandler) {
                    @Override
                    public void onNext(List<Msg> msgList) {
                        mRootView.getMsgComplete(msgList);
                    }
                });
    }
}
