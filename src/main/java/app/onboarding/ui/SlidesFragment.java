/*
 * Shows the onboarding slides in a ViewPager with a progress bar. onViewCreated observes the
 * activity-scoped LoanViewModel's getContracts list and turns off the sliding menu; onStop turns
 * it back on. bindSlides handles each emitted list: it appends a finishing slide, builds a
 * SlidesAdapter and ties the progress bar to the selected page.
 */
package app.onboarding.ui;

import app.databinding.PagerBinding;

import app.onboarding.model.SlideItem;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.navigation.FragmentNavigator;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import java.util.List;

import viewmodel2.LoanViewModel;

public class SlidesFragment extends BaseFragment {


    PagerBinding binding;

    public SlidesFragment() {
        // Required empty public constructor
        setScreenTag(SlidesFragment.class.getSimpleName());
    }


    /**
     * The View argument is unused. The signature lets this method serve as the finish slide's
     * click listener, which ends the host activity.
     */
    private void closeScreen(View view) {
        requireActivity().finish();
    }

    public static SlidesFragment newInstance(Bundle extras) {
        SlidesFragment fragment = new SlidesFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    private void bindSlides(List<SlideItem> slides) {

        // When getView() returns null, nothing is appended and the pager is left as it was.
        if (getView() != null) {

            // Appends to the emitted list itself, so the adapter and progress bar count the finish
            // slide too; for example, six loaded slides become seven pages.
            slides.add(new SlideItem(getString(R.string.slide_finish_title),
                    getString(R.string.slide_finish_subtitle),
                    R.drawable.exoplayer_icon_play,this::closeScreen));

            SlidesAdapter slidesAdapter = new SlidesAdapter(requireActivity(), slides);

            // Max is the last page index. With seven pages max is 6, and onPageSelected sets
            // progress to the position, so page 6 fills the bar.
            binding.progressBar.setMax(slides.size() - 1);

            binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    binding.progressBar.setProgress(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            binding.pager.setAdapter(slidesAdapter);

            // Requests a redraw so the pager shows the new adapter's pages.
            binding.pager.refreshDrawableState();
            binding.pager.invalidate();

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Also done again in onViewCreated after the slides observer is set up.
        FragmentNavigator.closeSlidingMenu(getActivity());

        // Kept in a field because bindSlides reaches the pager and progress bar through it once
        // the view exists.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.pager, container, false);

        return binding.getRoot();

    }

    @Override
    public void onStop() {
        ((BaseActivity) requireActivity()).setSlidingEnabled(true);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The ViewModel is scoped to the activity, while the observer is tied to the view
        // lifecycle and is removed when the view is destroyed.
        new ViewModelProvider(requireActivity())
                .get(LoanViewModel.class)
                .getContracts()
                .observe(getViewLifecycleOwner(), slideItems -> bindSlides(slideItems));

        FragmentNavigator.closeSlidingMenu(getActivity());
        ((BaseActivity) requireActivity()).setSlidingEnabled(false);


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        // Builds a toolbar with the loan title and a custom layout, a right-side menu toggle and a
        // left back button driven by the back key, and validates it before returning it.
        ToolbarConfig toolbar = new ToolbarConfig(getActivity());

        toolbar.setTitle(getString(R.string.loan_title));
        toolbar.setCustomViewId(R.layout.loan_toolbar);

        toolbar.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        toolbar.bindMenuToggle();

        toolbar.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);

        toolbar.useBackKeyForBack();

        toolbar.validate();

        return toolbar;
    }
}
