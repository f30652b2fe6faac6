/*
 * Base request contract whose View has empty default callbacks for loading, offline, failure,
 * complete and empty, so implementers override only what they need. The Presenter holds the view
 * and a CompositeDisposable and, once registered with a Lifecycle, clears those subscriptions on
 * ON_DESTROY.
 */
package com.dorsaren.commonsdk.contracts;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.CompositeDisposable;

public interface RequestContract {
    /**
     * 活动和Fragment的界面接口,处理方法页面状态变化
     */
    interface View {
        /**
         * 使用view，代表正在加载数据加载
         */
        default void loading() {

        }

        /**
         * 断网
         */
        default void offline() {

        }

        /**
         * 失败的回调
         */
        default void failure(Throwable throwable) {

        }

        /**
         * 成功的回调
         */
        default void complete() {

        }


        /**
         * 空数据
         */
        default void empty(CharSequence emptyTitle) {

        }
    }

    /**
     * 处理网络请求
     */
    abstract class Presenter<T extends View> implements LifecycleObserver {
        /**
         * Subscriptions added here are disposed in detached; clear keeps the container usable
         * afterwards.
         */
        public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

        public T mView;

        /**
         * Must be called before any request, since later callbacks read mView.
         */
        public void setModelAndView(T view) {
            mView = view;
        }

        /**
         * 解除注册
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void detached() {
            mCompositeDisposable.clear();
        }
    }

}
