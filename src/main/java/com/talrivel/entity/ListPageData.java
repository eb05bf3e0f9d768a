/*
 * Generic envelope for a paged list reply: result holds a PageData with the rows and a PageEntity
 * of totals.
 */
package com.talrivel.entity;

import java.util.List;

/**
 * Reply {"status":"1","result":{"data":[T..],"page":{..}}}.
 */
public class ListPageData<T> {
    private String status;
    private PageData<T> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PageData<T> getResult() {
        return result;
    }

    public void setResult(PageData<T> result) {
        this.result = result;
    }

    /**
     * One page of rows.
     */
    public static class PageData<T> {
        /**
         * PageData declares its own type parameter, and ListPageData<T> binds it to the same T
         * through its result field, so the rows of a ListPageData<LibraryBean> come back as a
         * List<LibraryBean>.
         */
        private List<T> data;
        private PageEntity page;

        public List<T> getData() {
            return data;
        }

        public void setData(List<T> data) {
            this.data = data;
        }

        public PageEntity getPage() {
            return page;
        }

        public void setPage(PageEntity page) {
            this.page = page;
        }
    }
}
