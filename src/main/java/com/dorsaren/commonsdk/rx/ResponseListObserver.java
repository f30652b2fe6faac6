/*
 * Base RxJava observer for list responses, bound to a presenter and its view. Each subscription's
 * Disposable is added to the presenter's CompositeDisposable. A response whose code is not 200
 * becomes an Exception carrying its message and goes through onError, while code 200 reaches the
 * subclass's successful. Errors and completion are passed to the view.
 */
package com.dorsaren.commonsdk.rx;

import com.dorsaren.commonsdk.contracts.RequestContract;
import com.dorsaren.commonsdk.entities.BaseListResponseEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * @description 监听器
 */

public abstract class ResponseListObserver<T extends BaseListResponseEntity> implements Observer<T> {

    private RequestContract.Presenter mPresenter;
    private final RequestContract.View mView;

    protected ResponseListObserver(RequestContract.Presenter presenter) {
        // Reads the view from presenter.mView once, so presenter must be non-null.
        this(presenter, presenter.mView);
    }

    protected ResponseListObserver(RequestContract.Presenter presenter,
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
            onError(new Exception(t.getMsg()));
        } else {
            successful(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mView != null) {
            // Only connection and timeout errors count as offline here; unlike ResponseObserver,
            // an UnknownHostException goes to failure. With a null view, errors are dropped.
            if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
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
