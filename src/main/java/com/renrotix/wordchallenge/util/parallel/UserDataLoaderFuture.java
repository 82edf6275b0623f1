/*
 * Loads the player's history from an AppStateManager slot and exposes it as a Future<HistoryDto>.
 * The load runs asynchronously. Its result callback parses the data, merging local and server
 * copies on a conflict, stores it in userData and then sets the volatile finished flag, while get
 * polls that flag in 200 ms steps. preloadUserData can start the load early; otherwise the first
 * get starts it. get returns whatever userData holds when the wait ends, which is null if the load
 * has not finished.
 */
package com.renrotix.wordchallenge.util.parallel;

import android.util.Log;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.example.games.basegameutils.GameHelper;
import com.renrotix.wordchallenge.dto.HistoryDto;
import com.renrotix.wordchallenge.platform.GooglePlayServiceConnector;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class UserDataLoaderFuture implements Future<HistoryDto> {

    private GameHelper gameHelper;
    private HistoryDto userData;
    /**
     * get starts a load only while this is null, so calling preloadUserData first avoids issuing a
     * second request.
     */
    private PendingResult<AppStateManager.StateResult> pendingResult;
    /**
     * Volatile because the callback thread sets it while a get thread polls it. The callback
     * writes userData before this flag, so a reader that sees true also sees the data.
     */
    private volatile boolean finished;

    /**
     * Poll interval and the no-argument get's wait, both in milliseconds; 20000 / 200 gives at
     * most 100 polls.
     */
    private static final long SLEEP = 200;
    private static final long MAX_SLEEP = 20000;


    public UserDataLoaderFuture(GameHelper gameHelper) {
        this.gameHelper = gameHelper;
        this.finished = false;
        this.userData = null;
    }


    public void preloadUserData() {
        pendingResult = loadAsynchronously();
    }


    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return finished;
    }

    @Override
    public synchronized HistoryDto get() throws InterruptedException, ExecutionException {
        try {
            return get(MAX_SLEEP, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            Log.e("com.renrotix.wordchallenge.util.parallel.UserDataLoaderFuture",
                    "TIMEOUT while getting user history", e);
            return userData;
        }
    }

    @Override
    public synchronized HistoryDto get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (finished) {
            return userData;
        }
        if (pendingResult == null) {
            pendingResult = loadAsynchronously();
        }
        // The wait is counted in whole 200 ms steps and rounds up. For example, a 300 ms timeout
        // sleeps twice, 400 ms in total, and a timeout of zero or less skips the loop.
        long sleptFor = 0L;
        long maxWait = unit.toMillis(timeout);
        while (sleptFor < maxWait && !finished) {
            Log.i("com.renrotix.wordchallenge.util.parallel.UserDataLoaderFuture",
                    "waiting 200ms for user data");
            Thread.sleep(SLEEP);
            sleptFor += SLEEP;
        }
        // Returned even when the wait expired before the load finished, so the caller may get null
        // rather than a TimeoutException.
        return userData;
    }


    private PendingResult<AppStateManager.StateResult> loadAsynchronously() {
        PendingResult<AppStateManager.StateResult> asynchronousLoad =
                AppStateManager.load(gameHelper.getApiClient(), GooglePlayServiceConnector.CLOUD_STORE_STATE);
        asynchronousLoad.setResultCallback(new ResultCallback<AppStateManager.StateResult>() {

            @Override
            public void onResult(AppStateManager.StateResult result) {

                // Declared outside the try so the finally block can release it.
                AppStateManager.StateLoadedResult loadedResult = null;
                try {
                    // Without a loaded result there is a conflict between local and server data
                    loadedResult = result.getLoadedResult();
                    if (loadedResult == null) {
                        // Both copies are parsed, and localData.unionWith(serverData) combines
                        // them.
                        HistoryDto serverData = HistoryDto.fromJson(result.getConflictResult().getServerData());
                        HistoryDto localData = HistoryDto.fromJson(result.getConflictResult().getLocalData());
                        HistoryDto merged = localData.unionWith(serverData);

                        // The merged bytes are sent back to resolve the conflict. A serialization
                        // failure is only logged, and the merged data is still kept locally.
                        try {
                            AppStateManager.resolve(gameHelper.getApiClient(),
                                    result.getConflictResult().getStateKey(),
                                    result.getConflictResult().getResolvedVersion(),
                                    merged.toCompressedByteArray());
                        } catch (IOException e) {
                            Log.e("com.renrotix.wordchallenge.util.parallel.UserDataLoaderFuture",
                                    "Can not serialize merged history dto due encoding or gzip issues", e);
                        }
                        userData = merged;
                    } else {
                        // A slot with no local data yields an empty HistoryDto rather than null.
                        if (loadedResult.getLocalData() == null) {
                            userData = new HistoryDto();
                        } else {
                            userData = HistoryDto.fromJson(loadedResult.getLocalData());
                        }
                    }
                }  finally {
                    // Only the loaded-result path has something to release here. finished is set
                    // last even if parsing throws, so waiting callers stop polling, and userData
                    // then keeps its earlier value.
                    if(loadedResult != null) {
                        loadedResult.release();
                    }
                    finished = true;
                }
            }
        });
        return asynchronousLoad;
    }
}
