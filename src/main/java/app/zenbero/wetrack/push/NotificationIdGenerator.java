/*
 * Hands out notification ids from a process-wide atomic counter, starting at 1, so concurrent
 * callers get distinct values.
 */
package app.zenbero.wetrack.push;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationIdGenerator {
    private final static AtomicInteger counter = new AtomicInteger(0);
    public static int nextId() {
        return counter.incrementAndGet();
    }
}
