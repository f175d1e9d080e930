// Plain stand-in for the unavailable androidx databinding runtime (androidx.databinding:databinding-runtime),
// written for this project with only the members the app calls.
package androidx.databinding;

/**
 * Holder of binding adapters. The app declares no binding adapters, so the component has no members.
 */
public interface DataBindingComponent {
}
