// Small working replacement of the unserved library AndroidEventBus: where a subscriber runs.
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main thread (directly when posted there). */
    MAIN,
    /** On the posting thread. */
    POST,
    /** On a background thread. */
    ASYNC
}
