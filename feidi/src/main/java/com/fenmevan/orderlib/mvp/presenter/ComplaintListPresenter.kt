/*
 * Pages through the current user's complaint orders for a given state and passes each page of rows
 * to the view. getComplaintList either resets to page 1 or moves one page on, stopping early once
 * past the known last page. It then builds the request from the user id, page size, page and state
 * and sends it through the model. The subscriber keeps its disposable, so the next call cancels a
 * request still in flight. page and totalPage carry over between calls, so load-more relies on an
 * earlier response to know where the list ends.
 */
package com.fenmevan.orderlib.mvp.presenter

import android.annotation.SuppressLint
import android.app.Application

import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.fenmevan.lib.async.Result
import com.fenmevan.orderlib.mvp.contract.ComplaintListContract
import com.fenmevan.orderlib.mvp.model.entity.ComplaintOrder
import com.fenmevan.provider.entityProvider.BasePage
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

import unnamed.RequestParams
import unnamed.ResultTransformer
import unnamed.UserSession

@FragmentScope
class ComplaintListPresenter @Inject
constructor(model: ComplaintListContract.Model, rootView: ComplaintListContract.View) :
    BasePresenter<ComplaintListContract.Model, ComplaintListContract.View>(model, rootView) {


    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mImageLoader: ImageLoader
    @Inject
    lateinit var mAppManager: AppManager

    // Set in onSubscribe and disposed at the start of each getComplaintList call, so only the
    // latest request can update the paging state.
    private var disposable: Disposable? = null
    // Page last requested or confirmed by the server; starting at 0 means a load-more before any
    // refresh asks for page 1.
    private var page = 0
    // Last page reported by the server; -1 means unknown, which turns off the end-of-list check.
    private var totalPage = -1
    private val perPage = 20

    override fun onDestroy() {
        super.onDestroy()

    }

    fun getComplaintList(isRefresh: Boolean, state: String) {
        disposable?.dispose()
        // Kept so a failed refresh can put back the page of the rows already shown.
        val previousPage = page
        if (isRefresh) {
            page = 1
        } else {
            page += 1
            // 没起始页的时候不判断
            if (totalPage != -1 && page > totalPage) {
                page = page - 1
                closeRefresh()
                return
            }
        }
        val userId = UserSession.createUserPrefs().id()
        val params = RequestParams.Builder()
            .put("ycer_id", userId.toString())
            .put("per_page", perPage.toString())
            .put("page", page.toString())
            .put("state", state)
            .build(true)

        val map = params.toMap()

        mModel.getComplaintList(map)
            .compose(ResultTransformer.bind(mRootView, false))
            .subscribe(object : MyErrorHandleSubscriber<Result<BasePage<ComplaintOrder>>>() {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNextResult(t: Result<BasePage<ComplaintOrder>>) {
                    if (t.isSuccess) {
                        // The server's current_page replaces the local count, so the next
                        // load-more counts on from the page actually returned.
                        this@ComplaintListPresenter.totalPage = t.data.last_page
                        this@ComplaintListPresenter.page = t.data.current_page
                        // The view gets the refresh flag and state along with the rows.
                        mRootView?.notifyAdapter(isRefresh, state, t.data.data)
                    } else {
                        // A failed refresh makes the last page unknown again and keeps the page of
                        // the rows still shown; a failed load-more rolls back the increment so the
                        // same page is asked for next time.
                        if (isRefresh) {
                            this@ComplaintListPresenter.totalPage = -1
                            this@ComplaintListPresenter.page = previousPage
                        } else {
                            this@ComplaintListPresenter.page = page - 1
                        }
                        mRootView?.showMessage(t.message)
                    }

                    // Runs on success and on failure, so the view's loading state always ends once
                    // a result arrives.
                    mRootView?.refreshComplete()
                }

            })
    }

    @SuppressLint("CheckResult")
    fun closeRefresh() {
        // Emits a single item after 200 ms and calls refreshComplete on the main thread; it is
        // used when load-more stops without sending a request.
        Observable.just("")
            .delay(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<String> {
                override fun accept(t: String) {
                    mRootView.refreshComplete()
                }
            })
    }
}
