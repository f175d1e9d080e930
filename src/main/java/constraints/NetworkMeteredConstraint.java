/*
 * Covers work whose required network type is METERED and judges the shared NetworkState by its
 * connected and metered flags, falling back to connectivity alone on platforms below API 26.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import work.Logger;
import work.NetworkType;

import state.NetworkState;

import trackers.Trackers;

import model.WorkSpec;

import executor.TaskExecutor;

public class NetworkMeteredConstraint extends ConstraintController<NetworkState> {

    /**
     * Tag for the warning logged when the metered flag cannot be used.
     */
    private static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    /**
     * Creates a controller backed by the shared network state tracker.
     *
     * @param context          The app's {@link Context}.
     */
    public NetworkMeteredConstraint(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesNetworkType(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    boolean isSatisfiedBy(NetworkState state) {
        // Below API 26, a warning is logged on every evaluation and only a disconnected state
        // gives true. From 26 on, the result is false only when connected and metered, so a
        // connected unmetered network gives true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.get().warning(TAG, "Metered network constraint is not supported before API 26, "
                    + "only checking for connected state.");
            return !state.isConnected();
        } else {
            return !(state.isConnected() && state.isMetered());
        }
    }
}
