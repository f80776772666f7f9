package com.galbeto.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.media.ResultCallback;

import java.lang.ref.WeakReference;

/**
 * A result callback weakly bound to a fragment that delivers results on the main thread.
 *
 * @param <T> result payload type
 */
public abstract class FragmentLoadCallback<T> implements ResultCallback<T> {

    /**
     * Held weakly so a pending load never keeps a finished fragment alive.
     */
    final WeakReference<Fragment> fragmentRef;

    public FragmentLoadCallback(Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Called on the main thread with the loaded result.
     *
     * The fragment is checked for an attached activity before the hand-off; if the fragment
     * is gone or no longer attached, this is not called.
     *
     * @param tResult The loaded result
     */
    @UiThread
    protected abstract void deliverResult(@NonNull final Result<T> tResult);

    @WorkerThread
	@Override
	public final void onResult(@NonNull final Result<T> tResult)
	{
        // handoff to main thread
        Fragment f = fragmentRef.get();
        // The check runs on the worker thread. The fragment can still detach before the posted
        // runnable runs. An interrupted load delivers nothing.
        if (f != null && f.getActivity() != null && !Thread.currentThread().isInterrupted()) {
            // The runnable holds this callback strongly until the main looper runs it.
            new Handler( Looper.getMainLooper() ).post(new ResultRunnable( this, tResult ));
        }
	}
}
