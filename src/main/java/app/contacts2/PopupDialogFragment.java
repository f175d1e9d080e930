/*
 * Shows a non-cancelable popup dialog whose close icon and action button both erase the disk
 * cache, reload startup data and finish the host activity. The static show method creates and
 * displays the dialog and keeps the latest one for getInstance.
 */
package app.contacts2;

import app.databinding.PopupBaseBinding;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics.ServiceRequests;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.network.CustomDiskBasedCache;
import com.rensatec.mobile.pt.widget.components.BBVAPopupLayout;

public class PopupDialogFragment extends DialogFragment {

    private Button closeButton;

    /**
     * Holds the last dialog passed to show and is not cleared anywhere in this class.
     */
    @SuppressLint("StaticFieldLeak")
    private static PopupDialogFragment instance;
    PopupBaseBinding binding;

    public static PopupDialogFragment getInstance() {
        return instance;
    }

    /**
     * Wired to the layout's close action and does the same as dismissAndClearButton. Finishing the
     * activity takes the dialog down with it, so dismiss is not called.
     */
    private void dismissAndClear(View view) {
        CustomDiskBasedCache.traverseAndErase();
        ServiceRequests.loadStartupData();

        requireActivity().finish();
    }
    private void dismissAndClearButton(View view) {
        CustomDiskBasedCache.traverseAndErase();
        ServiceRequests.loadStartupData();

        requireActivity().finish();
    }

    public static void show(FragmentActivity activity) {
        // Create the fragment and show it as a dialog.
        FragmentManager fm = activity.getSupportFragmentManager();
        PopupDialogFragment dialogFragment = new PopupDialogFragment();
        dialogFragment.setStyle(STYLE_NORMAL, R.style.AlertDialogTheme);
        // Not cancelable, so back presses and outside touches do not close it; only the two close
        // actions do.
        dialogFragment.setCancelable(false);
        dialogFragment.show(fm, "dialog");
        instance = dialogFragment;
    }

    private void setupCloseButton() {
        closeButton = binding.actionButton;

        closeButton.setOnClickListener(this::dismissAndClearButton);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (PopupBaseBinding) DataBindingUtil.inflate(inflater, R.layout.popup_base, container, false);

        // The root view is cast to the popup layout class, so the layout's root element must be of
        // that type.
        BBVAPopupLayout root = (BBVAPopupLayout) binding.getRoot();

        root.setCloseButtonClickAction(this::dismissAndClear);
        setupCloseButton();

        return root;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The title bar is removed here, before the dialog receives its content view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
}
