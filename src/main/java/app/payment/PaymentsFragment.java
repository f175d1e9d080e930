/*
 * Hosts a screen inflated from the switch form layout under the payments menu entry. The toolbar
 * has a close button on the right, which the back key also triggers.
 */
package app.payment;

import app.databinding.SwitchFormBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import dashboard.menu.MenuFragment;

import app.base.BaseFragment;

public class PaymentsFragment extends BaseFragment {

    protected Bundle args;

    SwitchFormBinding binding;

    /**
     * The bundle is kept both as the arguments and in args. args is set only here, so an instance
     * created another way has null args while getArguments still returns what the framework saved.
     */
    public static PaymentsFragment newInstance(Bundle bundle) {
        PaymentsFragment fragment = new PaymentsFragment();
        fragment.setArguments(bundle);
        fragment.args = bundle;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The binding is stored for later use; onViewCreated adds no behaviour beyond the base
        // class.
        binding = (SwitchFormBinding) DataBindingUtil.inflate(layoutInflater, R.layout.switch_form, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.PAGAMENTOS;
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig toolbarConfig = new ToolbarConfig(getActivity());
        toolbarConfig.setTitleResId(R.string.pagamentos_title);

        toolbarConfig.setCustomViewId(R.layout.toolbar_close);
        toolbarConfig.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        toolbarConfig.useBackKeyForClose();
        toolbarConfig.validate();
        return toolbarConfig;
    }

}
