/*
 * Holds a snapshot of the JVM heap figures from Runtime, in bytes, plus a flag that says whether
 * they were actually read. The no-argument constructor gives the unavailable form with every value
 * zero.
 */
package io.presage.core.crashreport;

/**
 * Memory information.
 */
public final class MemoryInfo {

    public final long getFreeMemory() {
        return this.freeMemory;
    }

    public final long getTotalMemory() {
        return this.totalMemory;
    }

    public final long getMaxMemory() {
        return this.maxMemory;
    }

    /**
     * When false, the three figures are placeholders of zero, not an empty heap.
     */
    public final boolean isAvailable() {
        return this.available;
    }

    public MemoryInfo(
            long freeMemory,
            long totalMemory,
            long maxMemory,
            boolean available
    ) {
        this.freeMemory = freeMemory;
        this.totalMemory = totalMemory;
        this.maxMemory = maxMemory;
        this.available = available;
    }

    public final static Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
            // no public constructor
        }

        public static MemoryInfo capture() {
            Runtime rt = Runtime.getRuntime();
            if (rt != null) {
                // freeMemory is the free part of the heap allocated so far (totalMemory), and
                // maxMemory is the ceiling it may grow to; free 8 MB of a 32 MB total means 24 MB
                // in use.
                return new MemoryInfo(
                        rt.freeMemory(),
                        rt.totalMemory(),
                        rt.maxMemory(),
                        true
                );
            } else {
                return new MemoryInfo();
            }
        }
    }

    private final long freeMemory;
    private final long totalMemory;
    private final long maxMemory;
    private final boolean available;

    public MemoryInfo() {
        this(
            0,
            0,
            0,
            false
        );
    }
}
