/*
 * Result callbacks for paged loads, which echo the requested page number back.
 */
package com.dradetix.baseproject.base;

import java.util.List;

public interface ListView<T> {

    void onPageLoaded(int page, List<T> items, boolean hasMore);

    void onPageFailed(int page);
}
