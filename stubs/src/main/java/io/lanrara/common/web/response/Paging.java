/*
 * Stand-in for the common library's paging request, written for this project: 1-based page,
 * page size and the number of page links shown at once.
 */
package io.lanrara.common.web.response;

import java.io.Serializable;

public class Paging implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int DEFAULT_PAGE_LIST_SIZE = 10;

    protected int page;
    protected int pageSize;
    protected int pageListSize;

    public Paging() {
        this(1, DEFAULT_PAGE_SIZE, DEFAULT_PAGE_LIST_SIZE);
    }

    /**
     * Values below 1 fall back to page 1 and the default sizes.
     */
    public Paging(int page, int pageSize, int pageListSize) {
        this.page = Math.max(page, 1);
        this.pageSize = pageSize < 1 ? DEFAULT_PAGE_SIZE : pageSize;
        this.pageListSize = pageListSize < 1 ? DEFAULT_PAGE_LIST_SIZE : pageListSize;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageListSize() {
        return pageListSize;
    }

    /**
     * Index of the page's first row, for setFirstResult.
     */
    public int getOffset() {
        return (page - 1) * pageSize;
    }
}
