// Stand-in for Umeng analytics (not rebuilt): does nothing.
package com.umeng.analytics;

public final class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
