/*
 * Defines the view and presenter for a screen that shows a topic banner. The presenter fetches
 * topics from SyncDataStore and keeps only the entries whose position and status are both "1". The
 * image, title and url of each kept entry go into three parallel lists, in order, so index i of
 * each list describes one topic. Those lists are then handed to the view's renderTopic.
 */
package com.dorsaren.bocloudbohealthy.ui.contracts;

import com.dorsaren.commonsdk.contracts.RequestContract;
import com.dorsaren.commonsdk.data.syncdata.SyncDataStore;
import com.dorsaren.commonsdk.entities.BaseResponseEntity;
import com.dorsaren.commonsdk.entities.TopicEntity;
import com.dorsaren.commonsdk.rx.ResponseObserver;
import com.dorsaren.commonsdk.rx.RetryWithDelay;
import com.dorsaren.commonsdk.rx.Transformer;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface BoHealthyMeContract{
    interface View extends RequestContract.View{
        /**
         * The default does nothing, so views that show no banner need not implement it.
         */
        default void renderTopic(List<String> images,List<String> titles,List<String> urls){}
    }

    class Presenter extends RequestContract.Presenter<View> {
        public void getTopic(){
            // subscribeOn places the request on the io scheduler. retryWhen with RetryWithDelay
            // resubscribes after errors before ResponseObserver sees them, and the shared
            // transformer sets where results are delivered.
            SyncDataStore.getInstance().getTopic("1","10","1")
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(2, 1))
                    .compose(Transformer.schedulersTransformer())
                    .subscribe(new ResponseObserver<BaseResponseEntity<TopicEntity>>(this){

                        @Override
                        public void successful(BaseResponseEntity<TopicEntity> alarmRequestEntityBaseResponseEntity) {
                            // Any code other than 200 skips renderTopic entirely and leaves the
                            // view as it was.
                            if (alarmRequestEntityBaseResponseEntity.getCode() == 200){
                                List<Map<String,String>> list = alarmRequestEntityBaseResponseEntity.getData().getList();
                                List<String> images = new ArrayList<>();
                                List<String> titles = new ArrayList<>();
                                List<String> urls = new ArrayList<>();
                                // A null or empty list still reaches renderTopic, with three empty
                                // lists, so the view is told there is nothing to show.
                                if (list != null && list.size() > 0){
                                    for (int i = 0; i < list.size(); i++) {
                                        Map<String,String> map = list.get(i);
                                        if (map != null){
                                            String position = map.get("position");
                                            String status = map.get("status");
                                            // Entries that lack position or status, or hold other
                                            // values, are skipped; for example, position "1" with
                                            // status "0" is left out. Null image, url or topicName
                                            // values are added as null.
                                            if (position != null){
                                                if ("1".equals(position)){
                                                    if (status != null){
                                                        if ("1".equals(status)){
                                                            String image = map.get("image");
                                                            String url = map.get("url");
                                                            String topicName = map.get("topicName");
                                                            images.add(image);
                                                            titles.add(topicName);
                                                            urls.add(url);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                ((View)mView).renderTopic(images,titles,urls);
                            }
                        }
                    });
        }



    }
}
