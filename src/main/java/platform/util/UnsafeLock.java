/*
 * Provides a lock whose `lock()` waits at most ten seconds. After that it logs an error, puts a
 * new `ReentrantLock` in place of the old one and takes the new one, so the caller continues while
 * another thread may still hold the old lock. Each thread records the instance it acquired, and
 * `unlock()` releases that instance.
 */
package platform.util;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UnsafeLock
{
    private Lock lock = new ReentrantLock();

    /**
     * Holds the exact lock each thread acquired, so a thread unlocks the same instance it locked
     * even after `lock` has been replaced.
     */
    private final ThreadLocal<Lock> heldLock = new ThreadLocal<>();

    public void lock()
    {
        try
        {
            Lock current = lock;
            // Uses a `ReentrantLock`, so a thread that already holds the lock gets it again at
            // once.
            boolean success = current.tryLock(10, TimeUnit.SECONDS);
            if (!success)
            {
                LogUtil.game.error("Couldn't acquire lock within 10 seconds: " + lock);

                current = new ReentrantLock();
                lock = current;
                current.lock();
            }
            heldLock.set(current);
        } catch (InterruptedException e)
        {
            // After an interrupt the lock is not held and `heldLock` is not updated.
            LogUtil.game.error("Lock interrupted", e);
        }
    }

    public void unlock()
    {
        // Falls back to the current `lock` field when this thread has no recorded lock.
        Lock held = heldLock.get();
        (held != null ? held : lock).unlock();
    }
}
