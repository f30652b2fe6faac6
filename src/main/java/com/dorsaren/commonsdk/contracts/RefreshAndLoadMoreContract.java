/*
 * Defines a paging contract in which the View renders a first page, appended pages and an
 * end-of-data signal, and the Presenter turns a list-response stream into those calls. Concrete
 * presenters implement requestRefresh and requestLoadMore and pass each request's observable with
 * its page number to setData. setData subscribes on the io scheduler, retries through
 * RetryWithDelay, applies a transformer bound to mView and reports through a ResponseObserver
 * built with this presenter. mView must be set before setData runs, since the callbacks read it.
 */
package com.dorsaren.commonsdk.contracts;

import com.dorsaren.commonsdk.entities.BaseListResponseEntity;
import com.dorsaren.commonsdk.rx.ResponseObserver;
import com.dorsaren.commonsdk.rx.RetryWithDelay;
import com.dorsaren.commonsdk.rx.Transformer;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public interface RefreshAndLoadMoreContract {
    interface View<T> extends RequestContract.View {
        /**
         * 渲染刷新的数据
         */
        void renderRefresh(List<T> data);

        /**
         * 渲染加载更多的数据
         */
        void renderLoadMore(List<T> data);

        /**
         * 没有更多数据
         */
        void renderNoMore();
    }


    abstract class Presenter<T> extends RequestContract.Presenter<View<T>> {
        public abstract void requestLoadMore();

        /**
         * 请求数据
         */
        public abstract void requestRefresh();

        /**
         * 数据响应后的处理
         *
         * @param observable 设置的数据
         */
        protected void setData(Observable<BaseListResponseEntity<T>> observable, int page) {
            observable.subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(2, 1))
                    .compose(Transformer.transformer(mView))
                    .subscribe(new ResponseObserver<BaseListResponseEntity<T>>(this) {
                        @Override
                        public void successful(BaseListResponseEntity<T> approvalEntity) {
                            BaseListResponseEntity.PageDataEntity<T> data = approvalEntity.getData();
                            // Page 1 or lower, including 0, replaces the list; page 2 or higher
                            // appends, so the caller's page counter alone picks refresh or load
                            // more.
                            if (page <= 1) {
                                mView.renderRefresh(data.getList());
                            } else {
                                mView.renderLoadMore(data.getList());
                            }
                            // Checked after rendering, so the last page is drawn before
                            // renderNoMore; a one-page refresh with hasMore false renders and then
                            // disables loading more.
                            if (!data.isHasMore()) {
                                mView.renderNoMore();
                            }
                        }
                    });
        }
    }

}
