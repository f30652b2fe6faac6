package com.dorsaren.commonsdk.entities;

import java.util.List;

/**
 * A server answer holding one page of a list.
 */
public class BaseListResponseEntity<T> extends BaseResponseEntity<BaseListResponseEntity.PageDataEntity<T>> {

    public static class PageDataEntity<T> {
        private List<T> list;
        private boolean hasMore;

        public List<T> getList() {
            return list;
        }

        public boolean isHasMore() {
            return hasMore;
        }
    }
}
