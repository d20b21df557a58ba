/*
 * Requests one numbered page; BaseListActivity starts at 1 and counts up by one.
 */
package com.dradetix.baseproject.base;

public interface ListPresenter {

    void loadPage(int page);
}
