/*
 * Supplies the onboarding slide list built from string and drawable resources. The first
 * getInstance call creates one shared instance and keeps that call's Context; later calls return
 * the same instance and ignore their argument. Each getSlides call rebuilds the six slides through
 * loadSlides and hands them out in a fresh MutableLiveData.
 */
package app.onboarding.repo;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.MutableLiveData;

import app.onboarding.model.SlideItem;

import com.rensatec.mobile.pt.R;

import java.util.ArrayList;
import java.util.List;

public class SlideRepository {

    private static SlideRepository instance;
    private List<SlideItem> slides = new ArrayList<SlideItem>();

    /**
     * Used only to reach Resources when the slides are rebuilt.
     */
    private Context context;

    private SlideRepository(Context context) {
        this.context = context;
    }

    public static SlideRepository getInstance(Context context) {


        if (instance == null)
            instance = new SlideRepository(context);

        return instance;

    }

    /**
     * Fills a new list with six slides in the order shown. Each slide gets a subtitle string as
     * its title and a title string as its description.
     */
    private void loadSlides() {

        Resources resources = context.getResources();
        // A new list each time, so a second showing starts again from the six slides.
        slides = new ArrayList<SlideItem>();

        // SlidesAdapter shows getTitle in its subtitleText and getDescription in its titleText, so
        // each string still ends up in the view whose name matches.
        slides.add(new SlideItem(
                resources.getString(R.string.loan_sliding_subtitle1),
                resources.getString(R.string.loan_sliding_title1),
                R.drawable.imagen_dialogo_explicacion));

        slides.add(new SlideItem(
                resources.getString(R.string.loan_sliding_subtitle2),
                resources.getString(R.string.loan_sliding_title2),
                R.drawable.imagen_dialogo_clave));

        slides.add(new SlideItem(
                resources.getString(R.string.loan_sliding_subtitle3),
                resources.getString(R.string.loan_sliding_title3),
                R.drawable.imagen_dialogo_magia));

        slides.add(new SlideItem(
                resources.getString(R.string.loan_sliding_subtitle4),
                resources.getString(R.string.loan_sliding_title4),
                R.drawable.imagen_dialogo_trebol));

        slides.add(new SlideItem(
                resources.getString(R.string.loan_sliding_subtitle5),
                resources.getString(R.string.loan_sliding_title5),
                R.drawable.imagen_dialogo_globo));

        slides.add(new SlideItem(
                resources.getString(R.string.loan_sliding_subtitle6),
                resources.getString(R.string.loan_sliding_title6),
                R.drawable.imagen_dialogo_escalera));


    }

    public MutableLiveData<List<SlideItem>> getSlides() {

        loadSlides();

        MutableLiveData<List<SlideItem>> liveData = new MutableLiveData<List<SlideItem>>();
        // postValue delivers the list later on the main thread, so observers receive it after this
        // method returns. Each call makes a new LiveData, so observers of an earlier one never see
        // later lists.
        liveData.postValue(slides);

        return liveData;

    }

}
