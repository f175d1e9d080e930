/*
 * Forwards fragment lifecycle calls to a delegate object that a subclass supplies through
 * loadDelegate, and queues calls made before that object exists. Attach, create, create-view and
 * start go through runOrQueue, which delivers at once when the delegate exists. Otherwise it
 * appends a PendingCallback, merges any saved-state bundle and asks the subclass to load. When the
 * subclass reports ready, the delegate is stored and the queue is replayed in arrival order, then
 * emptied. Before loading, pause and stop trim the queue, and resume and low-memory calls are
 * dropped.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedList;

import app.services.StringHelper;

public abstract class LifecycleDelegate<T extends FragmentLifecycle> {
    private T delegate;
    private LinkedList<PendingCallback> pendingCallbacks;
    private Bundle savedState;
    /**
     * The field is set before replay because each queued callback calls through the field rather
     * than its argument.
     */
    private final ReadyListener<T> readyListener = new ReadyListener<T>() {
        @Override
        public void onReady(T delegate) {
            LifecycleDelegate.this.delegate = delegate;
            Iterator iterator = LifecycleDelegate.this.pendingCallbacks.iterator();

            while (iterator.hasNext()) {
                ((PendingCallback) iterator.next()).deliver(LifecycleDelegate.this.delegate);
            }

            // Clearing after replay keeps later calls from re-delivering these callbacks, and the
            // merged saved state is discarded because the delegate has now received it.
            LifecycleDelegate.this.pendingCallbacks.clear();
            savedState = null;
        }
    };

    public LifecycleDelegate() {
    }

    /**
     * Example: an early onCreate queues state 1 and clones its bundle, and a later onCreateView
     * with another bundle merges its keys into that copy, with later values overwriting earlier
     * ones. loadDelegate runs on every queued call, so a subclass may see it several times before
     * it reports ready.
     */
    private void runOrQueue(Bundle savedState, PendingCallback callback) {
        if (this.delegate != null) {
            callback.deliver(this.delegate);
        } else {
            if (this.pendingCallbacks == null) {
                this.pendingCallbacks = new LinkedList<>();
            }

            this.pendingCallbacks.add(callback);
            if (savedState != null) {
                if (this.savedState == null) {
                    this.savedState = (Bundle) savedState.clone();
                } else {
                    this.savedState.putAll(savedState);
                }
            }

            loadDelegate(this.readyListener);
        }
    }

    /**
     * Fills the frame with a vertical column that holds the message for the code from
     * StringHelper.checkAvailability. A button is added only when that code has a button label,
     * and its click starts the resolution intent for the same code. The size -2 is WRAP_CONTENT.
     */
    public static void showErrorView(FrameLayout frameLayout) {
        final Context context = frameLayout.getContext();
        final int errorCode = StringHelper.checkAvailability(context);
        String errorMessage = StringHelper.getErrorMessage(context, errorCode);
        String buttonText = StringHelper.getErrorButtonText(context, errorCode);
        LinearLayout ll = new LinearLayout(frameLayout.getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        frameLayout.addView(ll);
        TextView textView = new TextView(frameLayout.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        textView.setText(errorMessage);
        ll.addView(textView);
        if (buttonText != null) {
            Button button = new Button(context);
            button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            button.setText(buttonText);
            ll.addView(button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = StringHelper.getResolutionIntent(errorCode);
                    context.startActivity(intent);
                }
            });
        }
    }

    protected void addErrorView(FrameLayout button) {
        showErrorView(button);
    }

    public T getDelegate() {
        return this.delegate;
    }

    // Drops queued callbacks from the given lifecycle state onward
    private void trimPendingCallbacks(int stateId) {
        // Removal stops at the first tail entry below stateId. For example, queued states
        // [0,1,2,5] trimmed at 5 leave [0,1,2], which cancels a start that never reached the
        // delegate.
        while (!this.pendingCallbacks.isEmpty() && this.pendingCallbacks.getLast().getState() >= stateId) {
            this.pendingCallbacks.removeLast();
        }

    }

    protected abstract void loadDelegate(ReadyListener<T> listener);

    public void onAttach(final Activity activity, final Bundle args, final Bundle savedInstanceState) {
        runOrQueue(savedInstanceState, new PendingCallback() {
            @Override
            public void deliver(FragmentLifecycle delegate) {
                LifecycleDelegate.this.delegate.onAttach(activity, args, savedInstanceState);
            }

            @Override
            public int getState() {
                // States 0, 1, 2 and 5 rank attach, create, create-view and start for
                // trimPendingCallbacks.
                return 0;
            }
        });
    }

    public void onCreate(final Bundle savedInstanceState) {
        runOrQueue(savedInstanceState, new PendingCallback() {
            @Override
            public void deliver(FragmentLifecycle delegate) {
                LifecycleDelegate.this.delegate.onCreate(savedInstanceState);
            }

            @Override
            public int getState() {
                return 1;
            }
        });
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        // The frame is returned at once. If the delegate arrives later, replay clears the frame,
        // which removes the error view, and inserts the delegate's own view.
        runOrQueue(savedInstanceState, new PendingCallback() {
            @Override
            public void deliver(FragmentLifecycle delegate) {
                frameLayout.removeAllViews();
                frameLayout.addView(LifecycleDelegate.this.delegate.onCreateView(inflater, container,
                        savedInstanceState));
            }

            @Override
            public int getState() {
                byte state = 2;
                return state;
            }
        });
        // A null delegate here means loadDelegate did not report ready during the call, so a
        // placeholder error view stays until replay.
        if (this.delegate == null) {
            this.addErrorView(frameLayout);
        }

        return frameLayout;
    }

    public void onLowMemory2() {
        if (this.delegate != null) {
            this.delegate.onLowMemory();
        }

    }

    public void onPause2() {
        if (this.delegate != null) {
            this.delegate.onPause();
        } else {
            // Before loading, a pause cancels the queued start, so the delegate is not started
            // when it arrives.
            this.trimPendingCallbacks(5);
        }

    }

    public void onResume() {
        if (this.delegate != null) {
            this.delegate.onResume();
        }

    }

    public void onSaveInstanceState(Bundle outState) {
        if (this.delegate != null) {
            this.delegate.onSaveInstanceState(outState);
        } else if (this.savedState != null) {
            // With no delegate yet, the bundles merged from queued calls are written back so they
            // survive recreation.
            outState.putAll(this.savedState);
        }

    }

    public void onStart() {
        // Start brings no bundle, so the stored state is left unchanged.
        runOrQueue(null, new PendingCallback() {
            @Override
            public void deliver(FragmentLifecycle delegate) {
                LifecycleDelegate.this.delegate.onStart();
            }

            @Override
            public int getState() {
                byte state = 5;
                return state;
            }
        });
    }

    public void onStop() {
        if (this.delegate != null) {
            this.delegate.onStop();
        } else {
            this.trimPendingCallbacks(5);
        }

    }

    private interface PendingCallback {
        void deliver(FragmentLifecycle delegate);

        int getState();
    }
}
