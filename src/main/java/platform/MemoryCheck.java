/*
 * Estimates the free heap as maxMemory minus the memory in use.
 */
package platform;

/** Checks whether a bitmap of some size can still be held in memory. */
public final class MemoryCheck {
    private MemoryCheck() {
    }

    /** True when byteCount bytes fit into the memory the VM can still use. */
    public static boolean fits(long byteCount, int loadKey) {
        Runtime runtime = Runtime.getRuntime();
        // E.g. max 256 MB, total 100 MB, free 20 MB: 80 MB is in use, so 176 MB remain.
        long free = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        return byteCount < free;
    }
}
