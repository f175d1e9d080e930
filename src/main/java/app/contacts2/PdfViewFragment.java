/*
 * Displays a PDF in the pdfviewer library's PDFView and can let the user save, share or accept it.
 * newInstance copies the arguments into fields. onViewCreated then picks the file source: an
 * already downloaded File, a local path, or a FileDownloader fetch that ends in onPdfLoaded or
 * onPdfError. displayPdf renders localFile, which the save and share actions also read, so it must
 * be set before they run. When acceptance is required, the accept button is enabled on reaching
 * the last page, back asks for confirmation, and acceptAndClose records the file name and the read
 * flag in PrefsStore before finishing the host activity.
 */
package app.contacts2;

import app.databinding.PdfBinding;

import download.FileDownloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import app.base.BaseFragment;
import app.base.PrefsStore;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

/**
 * The pdf viewer fragment
 *
 */
public class PdfViewFragment extends BaseFragment {
    private PDFView pdfView;
    private Button acceptButton;
    private String title;
    private String url;
    private String savedFileName;
    private boolean showSaveButton;
    private boolean showShareButton;
    /**
     * True when the caller passes a ready File in pdfFile, which onViewCreated then shows without
     * downloading.
     */
    private boolean pdfDownloaded;
    private File pdfFile;
    /**
     * The file that is displayed, saved and shared; null until a source is chosen or the download
     * completes.
     */
    private File localFile;
    private boolean acceptRequired;
    /**
     * Set only by the accept button; acceptAndClose stores it as the full-read flag.
     */
    private boolean backConfirmed = false;
    /**
     * Last zero-based page index reported by onPageChanged; null before the first report.
     */
    private Integer pageNumber = null;
    PdfBinding binding;
    /**
     * Static, so it applies to every instance; when true, getSlidingConfig adds the menu toggle.
     */
    static boolean showHelp;

    /**
     * Both launchers are registered in field initialisers because AndroidX requires
     * registerForActivityResult to be called before the fragment is created.
     */
    private final ActivityResultLauncher<Intent> saveLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSaveResult);

    private final ActivityResultLauncher<Intent> shareLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onShareResult);

    public PdfViewFragment() {

        setScreenTag(PdfViewFragment.class.getSimpleName());
    }

    /**
     * Asks for confirmation before leaving an unaccepted document. The accept button dismisses the
     * dialog and closes through acceptAndClose with backConfirmed still false; cancel only
     * dismisses, and the viewer stays open.
     */
    private void showRetryDialog() {
        DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_ERROR_WITH_TITLE)
                .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                .setTitle(getString(R.string.menuAlertTitle))
                .setMessage(getString(R.string.pdf_accept_confirm))
                .addButton(new DialogFactory.DialogClickListener() {
                    @Override
                    public void onClick(@NonNull Dialog dialog) {
                        dialog.dismiss();
                        acceptAndClose();
                    }
                }, getString(R.string.pdf_accept))
                .addButton(Dialog::dismiss, getString(R.string.pdf_cancel));

        DialogFactory.createDialog(getActivity(), dialogBuilder).show();
    }

    /**
     * Clears localFile, then hands savedFileName, url and the two callbacks to a new
     * FileDownloader. The progress overlay shown here is hidden by displayPdf or by onPdfError.
     */
    private void loadPdfFile() {
        localFile = null;
        new FileDownloader(savedFileName,
                           url,
                           this::onPdfLoaded,
                           this::onPdfError,
                           getContext());
        showProgressOverlay();
    }

    /**
     * Stores the file name without its extension, for example "Precario.pdf" gives "Precario",
     * when there is one. The acceptance flag is stored before the host finishes.
     */
    private void acceptAndClose() {
        if (savedFileName != null) {
            int dot = savedFileName.lastIndexOf(".");
            PrefsStore.setPdfFileName(dot >= 0 ? savedFileName.substring(0, dot) : savedFileName);
        }
        // backConfirmed is true only after the accept button, so leaving through back or the
        // dialog records the document as not fully read.
        PrefsStore.setPdfFullRead(backConfirmed);
        requireActivity().finish();
    }

    /**
     * Name of the file to be saved. It can be the one passed by the caller
     * on instantiation or extracted from the url as a fail-safe fallback
     * @return file name
     */
    private String getFileName() {
        if (savedFileName != null) {
            return savedFileName;
        }
        // For example, a url ending in /docs/Precario.pdf yields Precario.pdf; with no slash,
        // lastIndexOf gives -1 and the whole url is returned.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Open the write file chooser
     */
    private void launchSaveFileChooser() {
        // ACTION_CREATE_DOCUMENT lets the user pick the destination; the suggested name comes from
        // getFileName and the result arrives in onSaveResult.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, getFileName());
        saveLauncher.launch(intent);
    }

    /**
     * The result is dropped when getActivity() is null.
     */
    private void onPdfLoaded(File file) {
        if (getActivity() != null) {
            // localFile must be set before displayPdf, which loads from it.
            localFile = file;
            displayPdf();
        }
    }

    /**
     * Hides the overlay and shows an error alert. An exception here, for example from getString
     * once the fragment is detached, is logged as the user having left.
     */
    private void onPdfError(@Nullable String error) {
        if (getActivity() != null) {
            try {
                hideProgressOverlay();
                AlertMessage messageError = new AlertMessage(getString(R.string.pdf_view_error),
                                                             AlertBuilder.AlertType.ERROR);
                AlertBuilder.show2(getActivity(), messageError);
            } catch (Exception e) {
                AppLog.info(screenTag,"The user left the pdfview fragment");
            }
        }
    }

    private void onSaveResult(ActivityResult result) {
        // Saving needs RESULT_OK and a returned intent; the URI of the chosen document comes from
        // that intent's data.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Uri uri = result.getData().getData();
            AlertMessage messageSuccess;
            AlertMessage messageSaveError = new AlertMessage(getString(R.string.pdf_cannot_be_saved),
                                                             AlertBuilder.AlertType.ERROR);

            try {
                OutputStream resolverOutputStream = requireContext().getContentResolver().openOutputStream(uri);
                byte[] bytesArray;

                // From API 26 the whole file is read with Files.readAllBytes. On earlier versions
                // a buffer sized to the file length is filled by one FileInputStream read, and
                // read failures are only printed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    bytesArray = Files.readAllBytes(localFile.toPath());
                } else {
                    bytesArray = new byte[(int) localFile.length()];
                    try {
                        FileInputStream fis = new FileInputStream(localFile);
                        fis.read(bytesArray);
                        fis.close();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                // The bytes are written in one call and the stream is closed; any exception in
                // this block shows the save-error alert instead of the success alert.
                if (resolverOutputStream != null) {
                    resolverOutputStream.write(bytesArray);
                    resolverOutputStream.close();
                }

                messageSuccess = new AlertMessage(getString(R.string.pdf_saved),
                                                  AlertBuilder.AlertType.INFORMATION);
                AlertBuilder.show2(getActivity(), messageSuccess);
            } catch (Exception e) {
                e.printStackTrace();
                AlertBuilder.show2(getActivity(), messageSaveError);
            }
        }
        else {
            // A cancelled chooser or a missing returned intent is reported as a save error.
            AlertMessage messageSaveError = new AlertMessage(getString(R.string.pdf_cannot_be_saved),
                                                             AlertBuilder.AlertType.ERROR);
            AlertBuilder.show2(getActivity(), messageSaveError);
        }
    }

    private void onShareResult(ActivityResult result) {
        AlertMessage messageSuccess;
        // Only a RESULT_OK share with returned data produces a confirmation; other outcomes stay
        // silent.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            messageSuccess = new AlertMessage(getString(R.string.pdf_shared),
                                              AlertBuilder.AlertType.INFORMATION);
            AlertBuilder.show2(getActivity(), messageSuccess);
        }

    }

    private void onBackClick(View view) {
        // The dialog appears only when acceptance is required and not yet given; otherwise back
        // closes directly through acceptAndClose.
        if (!backConfirmed && acceptRequired) {
            showRetryDialog();
        }
        else {
            acceptAndClose();
        }
    }

    private void onShareClick(View view) {
        shareFile(title);
    }

    private void onSaveClick(View view) {
        launchSaveFileChooser();
    }

    private void onAcceptClick(View view) {
        // Marks the document as accepted before closing, so PrefsStore records it as fully read.
        backConfirmed = true;
        acceptAndClose();
    }

    /**
     * The accept button is enabled once the last page is reported. Nothing here disables it again.
     */
    private void onPageChanged(int page) {
        pageNumber = page;
        // Page indices are zero-based, so in a 5-page document page 4 enables the button.
        if (pageNumber == pdfView.getPageCount() - 1) {
            acceptButton.setEnabled(true);
        }
    }

    private void onPageScrolled(int page, float positionOffset) {
        // For example, after onPageChanged has reported page 4, scrolling page 3 past an offset of
        // 0.98 also enables the button.
        if (positionOffset > 0.98 && pageNumber == page + 1) {
            acceptButton.setEnabled(true); // the end of the last page has been reached
        }
    }

    /**
     * The fields are set directly on the new instance. onViewCreated later reads url and savedFileName again
     * from requireArguments().
     */
    public static PdfViewFragment newInstance(Bundle arguments) {
        PdfViewFragment fragment = new PdfViewFragment();
        fragment.setArguments(arguments);
        // Each string or flag falls back to null or false when the bundle is null.
        fragment.url = arguments != null ? arguments.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_URL", null) : null;
        fragment.savedFileName = arguments != null ? arguments.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_SAVED_FILE_NAME", null) : null;
        fragment.title = arguments != null ? arguments.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_TITLE", null) : null;
        fragment.showSaveButton = arguments != null ? arguments.getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_SHOW_SAVE_BUTTON", false) : false;
        fragment.showShareButton = arguments != null ? arguments.getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_SHOW_SHARE_BUTTON", false) : false;
        fragment.pdfDownloaded = arguments != null ? arguments.getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_PDF_DOWNLOADED", false) : false;
        fragment.pdfFile = (File) arguments.getSerializable("PDF_FILE");
        fragment.acceptRequired = arguments.getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_PDF_ACCEPT", false);
        return fragment;
    }

    private void shareFile(@Nullable String title) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");
        // The subject falls back to the actionSignContractSubject string when title is null or
        // empty.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title == null || title.isEmpty() ? MyApp.getInstance().getApplicationContext().getString(R.string.actionSignContractSubject) : title);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // FileProvider.getUriForFile needs this authority to match a provider declared in the
        // manifest and localFile to lie under that provider's configured paths. The read grant
        // added above lets the receiving app open the content URI.
        Uri docUri = FileProvider.getUriForFile(requireActivity(), "com.rensatec.mobile.pt.provider", localFile);
        AppLog.debug("PdfShare","attaching " + docUri);
        shareIntent.putExtra(Intent.EXTRA_STREAM, docUri);
        shareLauncher.launch(shareIntent);
    }

    private void bindViews() {
        // The full-read flag is reset first, even without a view, so a value left from an earlier
        // document does not carry over.
        PrefsStore.resetPdfFullRead();
        if (getView() != null) {
            pdfView = binding.pdfView;

            // The save row is shown only when showSaveButton is set. Its divider view takes the
            // click and holds the item_icon and item_tv children filled in below.
            binding.containerLayout.setVisibility(showSaveButton ? View.VISIBLE : View.GONE);
            View layout = binding.divider;
            layout.setOnClickListener(this::onSaveClick);

            acceptButton = binding.actionButton;
            // The accept button is visible only when acceptance is required; onPageChanged and
            // onPageScrolled enable it.
            if (acceptRequired) {
                acceptButton.setVisibility(View.VISIBLE);
            } else {
                acceptButton.setVisibility(View.GONE);
            }
            acceptButton.setOnClickListener(this::onAcceptClick);

            ImageView iconView = layout.findViewById(R.id.item_icon);
            iconView.setImageResource(R.drawable.ico_download);

            TextView labelView = layout.findViewById(R.id.item_tv);
            labelView.setText(R.string.pdf_save);
        }
    }

    private void displayPdf() {
        try {
            hideProgressOverlay();
            // Renders from page 0 with vertical swiping, double tap and no annotations, and the
            // page callbacks drive the accept button. Exceptions, for example after the fragment
            // has gone, are only logged.
            pdfView.fromFile(localFile)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .enableAnnotationRendering(false)
                    .password(null)
                    .scrollHandle(null)
                    .onPageChange(this::onPageChanged)
                    .onPageScroll(this::onPageScrolled)
                    .load();
        } catch (Exception e) {
            AppLog.info(screenTag,"The user left the pdfview fragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (PdfBinding) DataBindingUtil.inflate(inflater, R.layout.pdf, container, false);
        return binding.getRoot();
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null && getView() != null) {
            // url and savedFileName are read again from the arguments, which survive fragment
            // recreation, unlike the fields set in newInstance.
            url = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_URL");
            savedFileName = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_SAVED_FILE_NAME");

            bindViews();

            // Source order: the passed File when pdfDownloaded is set; otherwise a local path from
            // EXTRA_PDFVIEW_SAVED_FILE when url is null or empty; otherwise a download.
            if (pdfDownloaded) {
                localFile = pdfFile;
                displayPdf();
            }
            else if (url == null || url.equals("")) {
                localFile = new File(getArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_PDFVIEW_SAVED_FILE"));
                displayPdf();
            }
            else {
                loadPdfFile();
                if (localFile != null) {
                    localFile.deleteOnExit(); // schedule the PDF-file to be deleted when the process terminates
                }
            }

        }
    }

    @NonNull
    @Override
    public ToolbarConfig getSlidingConfig() {

        ToolbarConfig config = new ToolbarConfig(getActivity());

        if (title != null) {
            config.setTitle(title);
        }
        config.setCustomViewId(R.layout.toolbar_base);

        if (showHelp) {
            config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
            config.bindMenuToggle();
        }
        config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        config.useBackKeyForBack();
        // Back goes through onBackClick so the acceptance check runs first.
        config.setBackListener(this::onBackClick);

        // Share appears on the right only when showShareButton is set, and its click shares
        // localFile.
        if (showShareButton) {
            config.setShareButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
            config.setShareListener(this::onShareClick);
        }

        config.validate();

        return config;
    }
}
