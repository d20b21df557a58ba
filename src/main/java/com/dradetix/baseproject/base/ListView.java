package com.dradetix.baseproject.base;

import java.util.List;

/**
 * The view side of a paged list.
 */
public interface ListView<T> {

    /** Page 1 replaces the list; later pages are appended. */
    void onPageLoaded(int page, List<T> items, boolean hasMore);

    void onPageFailed(int page);
}
