/*
 * Base class for card-setting screens that share one radio-form layout. onCreateView inflates the
 * layout through data binding and stores the binding. onViewCreated then copies the bound title,
 * save button and five radio groups into protected fields. Subclasses must read those fields only
 * after super.onViewCreated has run. The class also supplies a default toolbar with a title, a
 * custom view and a right-side close button that the back key also triggers.
 */
package app.cards;

import app.databinding.RadioFormBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import app.base.BaseFragment;

public abstract class AbstractCardFragment extends BaseFragment {

    RadioFormBinding binding;
    protected TextView titleView;
    protected Button saveButton;
    protected RadioGroup radioGroupFour;
    protected RadioGroup radioGroupFive;
    protected RadioGroup radioGroupOne;
    protected RadioGroup radioGroupTwo;
    protected RadioGroup permissionsGroup;

   public AbstractCardFragment() {
		// Every subclass starts with the screen tag of CardActionsFragment2 unless it sets its
		// own.
		setScreenTag(CardActionsFragment2.class.getSimpleName());
	}
    /**
     * The field names do not follow the binding's order: radioGroupOne takes the fifth group,
     * permissionsGroup the fourth and radioGroupFour the first. Check this mapping before using a
     * group. This runs from onViewCreated, so binding is already set by onCreateView.
     */
    private void bindViews() {
        radioGroupOne = binding.fifthRadioGroup;
        radioGroupTwo = binding.thirdRadioGroup;
        permissionsGroup = binding.fourthRadioGroup;
        radioGroupFive = binding.secondRadioGroup;
        radioGroupFour = binding.firstRadioGroup;
        titleView = binding.labelText;
        saveButton = binding.submitButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_card_seal_change_password, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the fields are filled before any subclass code that follows its own
        // super.onViewCreated call.
        bindViews();
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig toolbarConfig = new ToolbarConfig(this);
        toolbarConfig.setTitle(getString(R.string.card_limits_password_title));
        toolbarConfig.setCustomViewId(R.layout.card_actions_custom_view);
        toolbarConfig.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        toolbarConfig.useBackKeyForClose();
        toolbarConfig.validate();
        return toolbarConfig;
    }
}
