/*
 * Exposes the repository's slide list to the UI. The singleton repository is fetched once with the
 * application context, and its MutableLiveData is read in the constructor. getContracts returns
 * that same object typed as LiveData, which hides its setters.
 */
package viewmodel2;

import app.onboarding.model.SlideItem;
import app.onboarding.repo.SlideRepository;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class LoanViewModel extends AndroidViewModel {
    private SlideRepository repository;
    private MutableLiveData<List<SlideItem>> contractsLiveData;

    public LoanViewModel(Application application) {
        super(application);
        repository = SlideRepository.getInstance(application.getApplicationContext());
        contractsLiveData = repository.getSlides();
    }

    public LiveData<List<SlideItem>> getContracts() {
        return contractsLiveData;
    }
}
