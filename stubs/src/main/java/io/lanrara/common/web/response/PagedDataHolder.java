/*
 * Stand-in for the common library's paged result, written for this project: one page of data with
 * its paging and the total row count.
 */
package io.lanrara.common.web.response;

import java.io.Serializable;
import java.util.List;

public class PagedDataHolder<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    protected List<T> data;
    protected Paging paging;
    protected Integer totalCount;

    public PagedDataHolder(List<T> data, Paging paging, Integer totalCount) {
        this.data = data;
        this.paging = paging == null ? new Paging() : paging;
        this.totalCount = totalCount;
    }

    public List<T> getData() {
        return data;
    }

    public Paging getPaging() {
        return paging;
    }

    public Integer getTotalCount() {
        return totalCount;
    }
}
