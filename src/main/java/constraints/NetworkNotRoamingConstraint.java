/*
 * Covers work whose required network type is NOT_ROAMING and judges the shared NetworkState by its
 * connected and not-roaming flags, falling back to connectivity alone below API 24.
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

public class NetworkNotRoamingConstraint extends ConstraintController<NetworkState> {

    /**
     * Tag for the warning logged when the roaming flag cannot be used.
     */
    private static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    /**
     * Creates a controller backed by the shared network state tracker.
     *
     * @param context          The app's {@link Context}.
     */
    public NetworkNotRoamingConstraint(Context context,
                                       TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesNetworkType(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    boolean isSatisfiedBy(NetworkState state) {
        // Below API 24, a warning is logged on every evaluation and only a disconnected state
        // gives true. From 24 on, the result is false only when connected and not roaming; a
        // connected roaming network gives true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger.get().warning(TAG, "Not-roaming network constraint is not supported before "
                    + "API 24, only checking for connected state.");
            return !state.isConnected();
        } else {
            return !(state.isConnected() && state.isNotRoaming());
        }
    }
}
