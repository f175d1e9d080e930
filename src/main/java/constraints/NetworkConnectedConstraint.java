/*
 * Covers work whose required network type is CONNECTED and evaluates each NetworkState from the
 * shared tracker, supplying the two checks ConstraintController declares.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import work.NetworkType;

import state.NetworkState;

import trackers.Trackers;

import model.WorkSpec;

import executor.TaskExecutor;

public class NetworkConnectedConstraint extends ConstraintController<NetworkState> {

    /**
     * Creates a controller backed by the shared network state tracker.
     *
     * @param context          The app's {@link Context}.
     */
    public NetworkConnectedConstraint(Context context, TaskExecutor taskExecutor) {
        // All four network controllers take the same tracker from Trackers.getInstance, so they
        // all evaluate the same NetworkState.
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesNetworkType(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    boolean isSatisfiedBy(NetworkState state) {
        // From API 26, the result is false only when connected to a captive portal; a connection
        // without one, or no connection at all, gives true. Below API 26, the portal flag is not
        // read and only a disconnected state gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !(state.isConnected() && state.isCaptivePortal());
        } else {
            return !state.isConnected();
        }
    }
}
