// Small working replacement of the unserved library AndroidEventBus.
package org.simple.eventbus;

public enum ThreadMode {
    MAIN, POST, ASYNC
}
