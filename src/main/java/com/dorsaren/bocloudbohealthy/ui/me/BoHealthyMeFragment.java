/*
 * Runs the "me" tab: it binds a banner and three rows, and each row opens its own settings
 * activity. getTopic fetches topics in the background, keeps entries whose position and status are
 * both "1", and hands their image, title and url lists to renderTopic. The request's subscription
 * is kept in compositeDisposable, and onDestroy clears it. Banner autoplay starts in onStart and
 * stops in onStop.
 */
package com.dorsaren.bocloudbohealthy.ui.me;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.me.activity.MeGoalSetActivity;
import com.dorsaren.bocloudbohealthy.ui.me.activity.MePermissionSettingsActivity;
import com.dorsaren.bocloudbohealthy.ui.me.activity.MeUserInfoSetActivity;
import com.dorsaren.commonsdk.base.BaseFragment;
import com.dorsaren.commonsdk.data.syncdata.SyncDataStore;
import com.dorsaren.commonsdk.entities.BaseResponseEntity;
import com.dorsaren.commonsdk.entities.TopicEntity;
import com.dorsaren.commonsdk.rx.RetryWithDelay;
import com.dorsaren.commonsdk.rx.Transformer;
import com.youth.banner.Banner;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BoHealthyMeFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.btgoal)
    LinearLayout btgoal;
    @BindView(R.id.btUserInfo)
    LinearLayout btUserInfo;
    @BindView(R.id.btAuthority)
    LinearLayout btAuthority;

    /**
     * Collects the topic request's subscription so that onDestroy can cancel it together with any
     * others added here.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_me;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The banner starts hidden, and renderTopic only ever hides it again.
        mBanner.setVisibility(View.GONE);

        btgoal.setOnClickListener(view -> startActivity(MeGoalSetActivity.class));
        btUserInfo.setOnClickListener(view -> startActivity(MeUserInfoSetActivity.class));
        btAuthority.setOnClickListener(view -> startActivity(MePermissionSettingsActivity.class));
        // Build.VERSION_CODES.M is API 23, where Android added runtime permissions. The permission
        // settings row is shown only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            btAuthority.setVisibility(View.VISIBLE);
        } else {
            btAuthority.setVisibility(View.GONE);
        }
    }

    /**
     * 获取话题
     */
    public void getTopic() {
        // The request is subscribed on the IO scheduler and re-subscribed after errors as
        // RetryWithDelay decides. The shared Transformer then applies its scheduler setup before
        // results arrive here.
        SyncDataStore.getInstance()
                .getTopic("1", "10", "1")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .compose(Transformer.schedulersTransformer())
                .subscribe(new Observer<BaseResponseEntity<TopicEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable here is what lets onDestroy's clear() stop
                        // delivery once the fragment is gone.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BaseResponseEntity<TopicEntity> listBaseResponseEntity) {
                        // Only code 200 counts as success. Any other code wraps the server message
                        // in an Exception and passes it to this observer's own onError, which only
                        // logs it.
                        if (listBaseResponseEntity.getCode() == 200) {
                            List<Map<String, String>> list = listBaseResponseEntity.getData().getList();
                            List<String> img = new ArrayList<>();
                            List<String> title = new ArrayList<>();
                            List<String> url = new ArrayList<>();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    Map<String, String> m = list.get(i);
                                    if (m != null) {
                                        String position = m.get("position");
                                        String status = m.get("status");

                                        // Both keys must equal "1". For example, entries {position
                                        // "1", status "1"} and {position "2", status "1"} give
                                        // lists of size 1 that hold only the first entry.
                                        if(position != null && "1".equals(position)
                                                && status != null && "1".equals(status)) {
                                            String img_url = m.get("image");
                                            String topic_url = m.get("url");
                                            String topic_title = m.get("topicName");
                                            // The three lists are appended together, so index i
                                            // refers to the same topic in each. An entry without a
                                            // key adds null at that index.
                                            img.add(img_url);
                                            title.add(topic_title);
                                            url.add(topic_url);
                                        }
                                    }
                                }
                            }
                            // Runs even when the server list is null or empty, so that case still
                            // reaches renderTopic and hides the banner.
                            renderTopic(img, title, url);
                        } else {
                            onError(new Exception(listBaseResponseEntity.getMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LogUtils.e(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Acts only when there are no images, by hiding the banner; a non-empty list leaves visibility
     * as it is.
     */
    public void renderTopic(List<String> img, List<String> title, List<String> urls) {
        if (img == null || img.size() == 0) {
            mBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The view fields are set during binding and set back to null on unbind, so the banner can
        // be null when this lifecycle callback runs.
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() disposes every subscription added so far and leaves the container usable, so no
        // topic callback reaches this fragment after destroy.
        compositeDisposable.clear();
    }
}
