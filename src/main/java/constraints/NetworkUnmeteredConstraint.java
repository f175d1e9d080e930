/*
 * Covers work whose required network type is UNMETERED, or TEMPORARILY_UNMETERED from API 30, and
 * judges the shared NetworkState by its connected and metered flags.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import work.NetworkType;

import state.NetworkState;

import trackers.Trackers;

import model.WorkSpec;

import executor.TaskExecutor;

public class NetworkUnmeteredConstraint extends ConstraintController<NetworkState> {

    /**
     * Creates a controller backed by the shared network state tracker.
     *
     * @param context          The app's {@link Context}.
     */
    public NetworkUnmeteredConstraint(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesNetworkType(WorkSpec workSpec) {
        // TEMPORARILY_UNMETERED is matched only on API 30 and above; below that, such work is not
        // covered here.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override
    boolean isSatisfiedBy(NetworkState state) {
        // No API split here: the result is false only when connected and unmetered, and any
        // disconnected or metered state gives true.
        return !state.isConnected() || state.isMetered();
    }
}
