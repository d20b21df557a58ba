package com.dradetix.baseproject.base;

/**
 * A presenter that loads a list page by page (pages count from 1).
 */
public interface ListPresenter {

    void loadPage(int page);
}
