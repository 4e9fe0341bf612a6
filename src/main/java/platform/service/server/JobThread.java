/*
 * Runs a periodic job on a daemon thread: once per second it opens an entity manager and reloads
 * the job entity by id. If the job is expired, it calls the subclass's execute with the stored
 * state, then reloads the entity in a fresh entity manager and triggers it with the returned
 * state. Any throwable is logged and the loop keeps going.
 */
package platform.service.server;

import java.util.Calendar;

import platform.game.GameServer;
import platform.model.entity.Dao;
import platform.model.entity.job.JobEntity;
import platform.util.LogUtil;

public abstract class JobThread extends Thread {
    private String id;
    private JobEntity job;

    public JobThread(String id) {
        super(id);
        // The id must name an existing job entity, or construction fails before the thread exists.
        if (JobEntity.findById(id) == null)
            throw new IllegalStateException(id + " isn't a valid job id");

        this.id = id;
        setDaemon(true);
    }

    public abstract int execute(int state);

    @Override
    public void run() {
        while (true) {
            boolean update = false;

            try {
                Dao.entityManager();
                job = JobEntity.findById(id);
                if (job.isExpired()) {
                    GameServer.timer.start("job_" + id);
                    update = true;
                    int nextState = execute(job.getState());
                    Dao.safeCloseEntityManager();
                    Dao.entityManager();
                    // The job is reloaded after execute in a new entity manager, so trigger acts
                    // on current data rather than on the copy loaded before execute ran.
                    job = JobEntity.findById(id);
                    job.trigger(nextState);
                }
            } catch (Throwable t) {
                LogUtil.game.error("Exception in "+ id + " thread", t);
            } finally {
                Dao.safeCloseEntityManager();
                // The flag is set right after the timer starts, so stop runs only in rounds that
                // started it.
                if (update) GameServer.timer.stop();
                job = null;
            }

            try { Thread.sleep(1000); } catch (InterruptedException e) { }
        }
    }

    /**
     * This is valid only while run holds a loaded job, which means from execute during an expired
     * round; job is null between rounds.
     */
    protected Calendar nextUpdateTime() {
        return job.calculateNextUpdateTime();
    }

    public static final long MinimumThreadSleepSeconds = 1;
}
