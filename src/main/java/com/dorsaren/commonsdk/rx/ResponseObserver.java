/*
 * Base RxJava observer for single responses, bound to a presenter and its view. It registers each
 * subscription with the presenter's CompositeDisposable, hands code-200 responses to the
 * subclass's successful, turns any other code into an error, and reports errors as offline or
 * failure and completion as complete on the view.
 */
package com.dorsaren.commonsdk.rx;

import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.commonsdk.contracts.RequestContract;
import com.dorsaren.commonsdk.entities.BaseResponseEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * @description 监听器
 */

public abstract class ResponseObserver<T extends BaseResponseEntity> implements Observer<T> {

    private RequestContract.Presenter mPresenter;
    private final RequestContract.View mView;

    protected ResponseObserver(RequestContract.Presenter presenter) {
        // Takes the view from presenter.mView, so presenter must be non-null.
        this(presenter, presenter.mView);
    }

    protected ResponseObserver(RequestContract.Presenter presenter,
                               RequestContract.View view) {
        mPresenter = presenter;
        mView = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mPresenter.mCompositeDisposable.add(d);
    }

    @Override
    public void onNext(T t) {
        if (t.getCode() != 200) {
            // The upstream is not told about this error, so it may still call onComplete, and the
            // view can then see failure followed by complete.
            onError(new Exception(t.getMsg()));
        } else {
            successful(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mView != null) {
            LogUtils.d("boh", "------e：" + e.getMessage());
            // Unknown host joins connection and timeout errors as offline; any other throwable,
            // including the Exception built in onNext, goes to failure.
            if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                mView.offline();
            } else {
                mView.failure(e);
            }
        }
    }

    @Override
    public void onComplete() {
        if (mView != null) mView.complete();
    }

    public abstract void successful(T t);
}
