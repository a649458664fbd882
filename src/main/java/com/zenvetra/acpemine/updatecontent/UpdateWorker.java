/*
 * Schedules a job that fetches the settings again about every 12 hours when any network is up, and
 * runs that fetch when the scheduler starts it.
 */
package com.zenvetra.acpemine.updatecontent;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.zenvetra.acpemine.g.AppSetup;

import java.util.concurrent.TimeUnit;

/** Periodic background job that refreshes the settings. */
public class UpdateWorker extends JobService {
    static final int JOB_ID = 1;

    public static void schedule(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Keeps a single job: calling schedule again, as on each app start, leaves the pending job
        // as it is.
        if (scheduler.getPendingJob(JOB_ID) != null) return;
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, UpdateWorker.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(TimeUnit.HOURS.toMillis(12))
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        AppSetup setup = AppSetup.getInstance(this);
        // init sets the context that start hands to the loader, so it has to come first.
        setup.init(this);
        setup.start();
        // Returning false reports the job as done at once; the fetch goes on in the loader's own
        // thread.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a stopped run is not rescheduled.
        return false;
    }
}
