/*
 * Collects the profiles a user has scrolled past in a list and sends them to the network manager
 * in batches. Tracking runs only for a current user who is male and not paid, rechecked in the
 * constructor and on each SearchStartedEvent. trackVisibleRange turns adapter positions into
 * profile indices, adds the profiles between the remembered and new visible edges to a pending
 * list, and flushes once 100 are queued. start registers on the event bus and schedules a flush
 * after 60 seconds, each flush restarts that timer, and stop flushes and cancels it.
 */
package com.galbeto.sdk.impressions;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.SearchStartedEvent;
import com.galbeto.sdk.module.search.adapter.SearchBannerAdapter;
import com.galbeto.sdk.ui.adapter.AdAdapter;
import com.galbeto.sdk.ui.adapter.rv.PositionMapper;
import com.galbeto.sdk.ui.adapter.rv.RemarketingProfileAdapter;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class ImpressionTracker {

	private DatingApplication application;

	private RecyclerView.Adapter adapter;

	private boolean tracking;

	protected ArrayList<Profile> profiles = new ArrayList<>();

	private List<Profile> pendingProfiles = new ArrayList<>();

	/**
	 * Edges from the previous call: the last pair holds the first and last arguments, the prev
	 * pair holds newFirst and newLast; -1 means nothing has been recorded yet.
	 */
	private int lastFirstPosition = -1, lastLastPosition = -1;
	private int prevFirstPosition = -1, prevLastPosition = -1;

	private Handler handler = new Handler();

	private Runnable flushTask = new FlushTask(this);

    public ImpressionTracker(final DatingApplication application, final ArrayList<Profile> profiles) {
        this(application, profiles, null);
    }

	public ImpressionTracker(final DatingApplication application, final ArrayList<Profile> profiles, RecyclerView.Adapter adapter) {
		this.application = application;
		this.profiles = profiles;
		this.adapter = adapter;
		updateCurrentUserFlag();
	}

	private void updateCurrentUserFlag() {
		final Profile user = application.getUserManager().getCurrentUser();
		tracking = user != null && user.getGender() == Gender.MALE && !user.isPaid();
	}

	final void flushPending() {
		if (!pendingProfiles.isEmpty()) {
			application.getNetworkManager().sendProfileImpressions(pendingProfiles);
			// The list handed to sendProfileImpressions is replaced rather than cleared, so this
			// class never changes the list it has sent.
			pendingProfiles = new ArrayList<>();
		}
		restartTimer();
	}

	private void restartTimer() {
		// Removing before posting keeps at most one pending flushTask in the handler.
		cancelFlush();
		scheduleFlush();
	}

	final void scheduleFlush() {
		handler.postDelayed(flushTask, 60000);
	}

	private void cancelFlush() {
		handler.removeCallbacks(flushTask);
	}

	public void start() {
		application.getEventBus().register(this);
		if (tracking) {
			scheduleFlush();
		}
	}

	public void stop() {
		application.getEventBus().unregister(this);
		if (tracking) {
			flushPending();
			cancelFlush();
		}
	}

	public void onEvent(SearchStartedEvent eventCurrentUserInfoReceived) {
		updateCurrentUserFlag();
	}

	public void trackVisibleRange(int first, int last, int newFirst, int newLast) {
		if (tracking) {
			final long startTime = System.nanoTime();
			// These adapters put one extra row before the profiles, so adapter position 1 maps to
			// profile index 0.
			if (isSearchAdapter()) {
				first -= 1;
				newFirst -= 1;
				last -= 1;
				newLast -= 1;
			}

			if (isRecyclerAdapter()) {
				PositionMapper mapper = (PositionMapper) adapter;
				first = mapper.getProfilePosition(first);
				newFirst = mapper.getProfilePosition(newFirst);
				last = mapper.getProfilePosition(last);
				newLast = mapper.getProfilePosition(newLast);
			}

			// Both first edges still at -1 means no range has been seen since construction or
			// reset; for newFirst 2 and newLast 5 the initial path adds subList(0, 3) and then
			// subList(0, 6).
			if (lastFirstPosition == -1 && prevFirstPosition == -1) {
				collectInitialRange(newFirst, newLast);
			} else {
				collectSkippedRanges(first, last, newFirst, newLast);
			}

			lastFirstPosition = first;
			// Negative last values are not stored, so an unmapped position does not wipe the
			// remembered edge.
			if (last >= 0) lastLastPosition = last;
			prevFirstPosition = newFirst;
			if (newLast >= 0) prevLastPosition = newLast;

			if (isBatchFull()) {
				flushPending();
			}

			Logger.log("CTR", "execution time = " + (System.nanoTime() - startTime) + " nanosec");
		}
	}

	private void collectSkippedRanges(final int first, final int last, final int newFirst,
									  final int newLast) {
		// Each branch adds the half-open span between a remembered edge and a new one; for
		// example, prevFirstPosition 3 and newFirst 7 add profiles 3 to 6.
		if (first >= 0 && first < lastFirstPosition) {
			final List<Profile> part = profiles.subList(first, lastFirstPosition);
			pendingProfiles.addAll(part);
			Logger.log("CTR", "added " + Arrays.toString(part.toArray()));
		}
		if (last >= 0 && lastLastPosition != -1 && last < lastLastPosition) {
			final List<Profile> part = profiles.subList(last, lastLastPosition);
			pendingProfiles.addAll(part);
			Logger.log("CTR", "added " + Arrays.toString(part.toArray()));
		}
		if (prevFirstPosition >= 0 && newFirst > prevFirstPosition) {
			final List<Profile> part = profiles.subList(prevFirstPosition, newFirst);
			pendingProfiles.addAll(part);
			Logger.log("CTR", "added " + Arrays.toString(part.toArray()));
		}
		if (newLast >= 0 && prevLastPosition != -1 && newLast > prevLastPosition) {
			final List<Profile> part = profiles.subList(prevLastPosition, newLast);
			pendingProfiles.addAll(part);
			Logger.log("CTR", "added " + Arrays.toString(part.toArray()));
		}
	}

	private void collectInitialRange(final int newFirst, final int newLast) {
		// A newFirst of -1 yields subList(0, 0), which adds nothing.
		if (newFirst >= -1) {
			if (newFirst < profiles.size()) {
				final List<Profile> part = profiles.subList(0, newFirst + 1);
				pendingProfiles.addAll(part);
			}
			if (newLast >= 0) {
				if (newLast < profiles.size()) {
					final List<Profile> part = profiles.subList(0, newLast + 1);
					pendingProfiles.addAll(part);
				}
				Logger.log("CTR", "added " + Arrays.toString(pendingProfiles.toArray()));
			}
		}
	}

	private boolean isSearchAdapter() {
		return adapter != null && (adapter instanceof com.recycler.adapter.HeaderRecyclerAdapter && ((com.recycler.adapter.HeaderRecyclerAdapter) adapter)
			.getFooterView()
			!= null || adapter instanceof SearchBannerAdapter);
	}

	private boolean isRecyclerAdapter() {
		return adapter != null && (adapter instanceof RemarketingProfileAdapter || adapter instanceof AdAdapter);
	}

	private boolean isBatchFull() {
		return pendingProfiles.size() >= 100;
	}

	/**
	 * Only the edges are cleared; pending profiles and the timer are kept, and the next call takes
	 * the initial-range path.
	 */
	public void reset() {
		lastFirstPosition = -1;
		lastLastPosition = -1;
		prevFirstPosition = -1;
		prevLastPosition = -1;
	}
}
