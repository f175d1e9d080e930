/*
 * Lets the user pick a profile photo from a gallery chooser or the camera, crop it square, preview
 * it, and upload it as a Base64 JPEG, or delete the stored photo. onCreateView binds the views,
 * prepares a temporary file location and wires the buttons through setupViews. The click handlers
 * check permissions and then launch the gallery or camera through activity-result launchers. Every
 * OK result enters processActivityResult, which extracts a bitmap, starts the crop for gallery
 * picks, and for crop-coded results loads the cropped file, narrows it to at most 500 pixels wide
 * and passes it to handleImageResult for preview and encoding. The fields imageUri, cropUri and
 * encodedImage carry state between these steps, and the save and delete buttons send it through
 * ProfileRequests, whose listeners update the screen and the app-wide profile image.
 */
package app.contacts;

import app.databinding.ActionBarBinding;

import app.analytics.ProfileRequests;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.dadospessoais.beans.PerfilOutput;
import com.rensatec.mobile.pt.dadospessoais.beans.image.ImagemInput;
import com.rensatec.mobile.pt.dadospessoais.beans.image.ImagemPequenaOutput;
import com.rensatec.mobile.pt.dadospessoais.beans.image.PerfilImagemInput;
import com.rensatec.mobile.pt.dadospessoais.beans.image.PerfilImagemOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.PermissionUtils;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.BitmapUtils;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import dashboard.menu.MenuFragment;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.PrefsStore;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;
import com.soundcloud.android.crop.Crop;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements StateListener and registers itself as the hosting BaseActivity's permissionListener,
 * both in setupViews and in setupInitialUri.
 */
@SuppressWarnings("deprecation")
public class ProfileImageFragment extends BaseFragment implements StateListener {

    /**
     * Request codes compared in processActivityResult and handleImageResult. PICK_REQUEST_CODE
     * tags gallery results, and CROP_REQUEST_CODE tags both crop-screen results and camera
     * results, because handleCameraResult passes it.
     */
    private static final int PICK_REQUEST_CODE = 9162;
    private static final int CROP_REQUEST_CODE = 6709;
    /**
     * Width cap in pixels for the processed bitmap. Wider images are scaled down to this width and
     * keep their aspect ratio.
     */
    private static final int WINDOW_MAX_SIZE = 500;
    /**
     * JPEG quality passed to compressToBase64 when building encodedImage.
     */
    private static final int JPEG_COMPRESSION_QUALITY = 72;
    /**
     * Format string sent with the upload alongside encodedImage.
     */
    private static final String FORMAT_JPG = "jpg";

    /**
     * Kept as a field because the upload listener hides binding.bottomDivider after a successful
     * save.
     */
    ActionBarBinding binding;
    /**
     * Internal "bbva" directory under the app files dir. It is assigned in setupInitialUri and
     * must be set before createCameraUri runs, since that method creates its temp files here.
     */
    File imageDir;
    /**
     * Set by the click handlers (true for camera, false for gallery) and read by onRefresh2 to
     * decide which action to run again. createUploadListener has a parameter of the same name that
     * shadows this field.
     */
    boolean useCamera = false;
    private PerfilOutput profile;
    private ImageButton deleteButton;
    private Button galleryButton;
    private Button cameraButton;
    private Button saveButton;
    private View loadingView;
    private LinearLayout buttonsLayout;
    private LinearLayout imageContainer;
    private MyTextView titleText;
    private ImageView profileImage;
    private Button editButton;
    private MyTextView hintText;
    private ImageView currentImage;
    /**
     * Base64 JPEG of the latest processed image. handleImageResult writes it for crop-coded
     * results, the save button reads it, and onRemoveImage clears it. Null means there is nothing
     * to upload.
     */
    private String encodedImage;
    /**
     * Filled from AppUtils.hasCamera in onCreateView. When it is false, setupViews hides the
     * camera button.
     */
    private boolean cameraEnabled = false;
    /**
     * Set to true after each gallery or camera launch attempt and back to false when a result
     * arrives as RESULT_CANCELED. It is only consulted for non-OK crop-coded results.
     */
    private boolean awaitingResult = false;
    /**
     * Current source image. It starts as the value returned by setupInitialUri, is replaced in
     * extractBitmap by a URI the picker returns, and is replaced again by Crop.getOutput in
     * handleCropResult. startCrop uses it as the crop input.
     */
    private Uri imageUri = null;
    /**
     * Crop output location, created by startCrop via createImageUri. Once it is non-null,
     * handleImageResult reads the EXIF rotation from it instead of from the result intent, and
     * processActivityResult loads it when imageUri gives no bitmap.
     */
    private Uri cropUri = null;

    /**
     * Registered as field initialisers, so registration happens before the fragment is created,
     * which registerForActivityResult requires. Gallery results are routed to handleGalleryResult.
     */
    private final ActivityResultLauncher<Intent> galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::handleGalleryResult);
    /**
     * Camera results are routed to handleCameraResult, which treats them as crop results, so
     * camera photos are never passed to the crop screen.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::handleCameraResult);

    public ProfileImageFragment() {
        // The screen tag is the log tag used throughout the class and by the request calls.
        setScreenTag(ProfileImageFragment.class.getSimpleName());
    }

    /**
     * Stores the given profile on the new fragment. setupViews, handleImageResult, onRemoveImage
     * and the delete listener read its bitmap and image code.
     */
    public static ProfileImageFragment newInstance(final PerfilOutput profile) {
        final ProfileImageFragment fragment = new ProfileImageFragment();
        fragment.profile = profile;
        return fragment;
    }

    /**
     * Creates a fresh output URI into cropUri, then starts the square crop screen on imageUri with
     * this fragment as the result target, so the answer arrives in onActivityResult. A missing
     * crop activity, a SecurityException or any other RuntimeException is logged and no crop runs.
     * cropUri stays assigned even when the start fails.
     */
    private void startCrop() {
        try {
            cropUri = createImageUri();
            final Crop intentBuilder = Crop.of(imageUri, cropUri).asSquare();
            intentBuilder.start(getActivity(), this);
        } catch (final ActivityNotFoundException e) {
            AppLog.error(screenTag, "Your device doesn't support the crop action!");
        } catch (final SecurityException e) {
            AppLog.error(screenTag, "This device don't have permission to crop the photo");
        } catch (final RuntimeException e) {
            AppLog.error(screenTag, e.getMessage());
        }
    }

    /**
     * Accepts only four request codes: PICK, CROP and two numeric ones. It first rotates the
     * bitmap according to the EXIF data of the best-known file. Only the crop code and the numeric
     * codes then show the preview, reveal the save button and encode the image. For
     * PICK_REQUEST_CODE only the rotation runs, and encodedImage keeps its previous value.
     */
    private void handleImageResult(final int requestCode, final Intent data,
            Bitmap bitmap) {
        if ((requestCode == PICK_REQUEST_CODE) || (requestCode == 2561)
                || (requestCode == 2562) ||
                (requestCode == CROP_REQUEST_CODE)) {
            try {
                Uri imgWithPath = null;
                // The rotation source is cropUri when a crop has been started. Otherwise it is the
                // intent's data URI, falling back to imageUri, so data must be non-null on this
                // path.
                if (cropUri == null) {
                    imgWithPath = data.getData() != null ? data.getData() : imageUri;
                } else {
                    imgWithPath = cropUri;
                }
                if (imgWithPath != null && bitmap != null) {
                    final int rotation =
                            BitmapUtils.getExifRotation(this.getActivity(), imgWithPath);
                    bitmap = BitmapUtils.rotateBitmap(bitmap, rotation);
                }
            } catch (final OutOfMemoryError ex) {
                AppLog.error(screenTag, ex.getMessage());
            }
            if ((requestCode == 2561) ||
                    (requestCode == 2562) ||
                    (requestCode == CROP_REQUEST_CODE)) {
                if ((imageContainer != null) && (profileImage != null)) {
                    imageContainer.setVisibility(View.VISIBLE);
                    profileImage.setImageBitmap(bitmap);
                    profileImage.setVisibility(View.VISIBLE);
                    // The remove option is offered only when the profile already has an image to
                    // fall back to, because onRemoveImage puts that image back into the preview.
                    if (profile != null && profile.getImagemBitmap() != null) {
                        editButton.setVisibility(View.VISIBLE);
                        editButton.setText(getString(R.string.photo_remove_text));
                        editButton.setOnClickListener(this::onRemoveImage);
                    } else {
                        editButton.setVisibility(View.GONE);
                    }
                }
                saveButton.setVisibility(View.VISIBLE);
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                // Encoding happens after the preview is set, so encodedImage holds the same
                // rotated and scaled bitmap that the user sees.
                encodedImage =
                        BitmapUtils.compressToBase64(bitmap, JPEG_COMPRESSION_QUALITY);

            }
            AppLog.debug(screenTag, encodedImage);
        }
    }

    /**
     * Wires the buttons after onCreateView has bound the views and set cameraEnabled. The
     * current-image branch is guarded by currentImage but draws into profileImage; any exception
     * there, such as one from a null profile, is only logged. The delete button stays active only
     * for an image code that is non-null, not 0 and not -1; otherwise it is hidden. The save
     * button starts hidden and appears once handleImageResult has produced an image.
     */
    private void setupViews() {
        if (currentImage != null) {
            try {
                if (profile.getImagemBitmap() != null) {
                    profileImage.setImageBitmap(profile.getImagemBitmap());
                } else {
                    imageContainer.setVisibility(View.GONE);
                }
            } catch (final Exception ex) {
                AppLog.error(getClass().getSimpleName(), "current profile image load failed!");
            }
        }
        if (deleteButton != null) {
            if (profile != null && profile.getCodigoImagem() != null &&
                    profile.getCodigoImagem() != 0 && profile.getCodigoImagem() != -1) {
                deleteButton.setOnClickListener(createDeleteListener());
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }
        if (galleryButton != null) {
            // If the host is not a BaseActivity, the ClassCastException is ignored and the screen
            // works without the permission callback.
            try {
                ((BaseActivity) requireActivity()).permissionListener = this;
            } catch (final ClassCastException ex) {
                // Allow it to pass!
            }
        }
        galleryButton.setOnClickListener(this::onGalleryClick);
        if (cameraButton != null) {
            if (cameraEnabled) {
                try {
                    ((BaseActivity) requireActivity()).permissionListener = this;
                } catch (final ClassCastException ex) {
                    // Allow it to pass!
                }
                cameraButton.setOnClickListener(this::onCameraClick);
            } else {
                cameraButton.setVisibility(View.GONE);
            }
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Uploads only when an image has been encoded, and otherwise shows the
                    // empty-image message. The listener is built with false, so a successful save
                    // fetches the new image back from the server.
                    if (encodedImage != null) {
                        final PerfilImagemInput image = new PerfilImagemInput();
                        image.setImagem(encodedImage);
                        image.setFormato(FORMAT_JPG);
                        ProfileRequests.uploadProfileImage(image, createUploadListener(false),
                                createErrorListener(), this.getClass().getSimpleName());
                        // The overlay is shown after the request is queued. Both the upload
                        // listener and the error listener hide it again.
                        showProgressOverlay();
                    } else {
                        AppUtils.showMessage(getActivity(), getString(R.string.empty_image));
                    }
                }
            });
            saveButton.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends an ImagemInput carrying the profile's current image code. The listener is built with
     * true, so on success it clears the cached app image and shows the placeholder. No overlay is
     * shown for this request, although the listeners still call hideProgressOverlay.
     */
    private View.OnClickListener createDeleteListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                final ImagemInput image = new ImagemInput();
                image.setCodigoImagem(profile.getCodigoImagem());
                ProfileRequests.uploadImage(image, createUploadListener(true), createErrorListener(),
                        this.getClass().getSimpleName());
            }
        };
    }

    /**
     * Shared by save and delete. A network-level VolleyError shows the default message. A server
     * error list is logged and shown as codes, and a null or empty list falls back to the default
     * message. The overlay is hidden in every case.
     */
    private BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {

            @Override
            public void onErrorResponse(final VolleyError error) {
                AppUtils.showDefaultMessage(getActivity());
                hideProgressOverlay();
            }

            @Override
            public void onBBVAError(final List<CodigoDescricao> errors) {
                if (errors != null && !errors.isEmpty()) {
                    AppLog.debug(getScreenTag(),
                            "Error retrieving information: " + AppUtils.joinCodes(errors));
                    AppUtils.showCodeList(getActivity(), errors);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
                hideProgressOverlay();
            }
        };
    }

    /**
     * Queries the MediaStore for external images, newest first by DATE_TAKEN, and reads only the
     * first row. Columns 1 and 3 are DATA and DATE_TAKEN, following the order of the projection
     * array. The file is decoded only when currentDate minus the stored value is below 500 and the
     * file exists. Otherwise, or on any exception, the result is null.
     */
    private Bitmap getLastImageTaken() {
        Bitmap bitmap = null;
        try {
            final String[] projection =
                    { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA,
                            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.ImageColumns.DATE_TAKEN,
                            MediaStore.Images.ImageColumns.MIME_TYPE };
            final Cursor cursor =
                    requireActivity().getContentResolver()
                            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                                    null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
            if (cursor.moveToFirst()) {
                final String imageLocation = cursor.getString(1);
                final int dateTaken = cursor.getInt(3);
                // Current time in seconds since the epoch, narrowed to int.
                final int currentDate = (int) (System.currentTimeMillis() / 1000);
                final File imageFile = new File(imageLocation);
                if (((currentDate - dateTaken) < 500) && imageFile.exists()) {
                    bitmap = BitmapFactory.decodeFile(imageLocation);
                }
            }
        } catch (final Exception e) {
            AppLog.error(screenTag, "Could not get the last image taken: " + e.getMessage());
        }

        return bitmap;
    }

    /**
     * Builds the URI that startCrop uses for the crop output. Because isExternalStorageAvailable
     * returns false, the first branch is skipped and the file is created in the internal "bbva"
     * directory. The file name is the prefix, generated digits and ".jpg", and deleteOnExit only
     * marks the file for removal when the JVM exits. Returns a FileProvider content URI under the
     * app's authority, or null if the temp file cannot be created.
     */
    private Uri createImageUri() {
        if (isExternalStorageAvailable()) {
            try {
                File storageDir =
                        new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "bbva");
                if (!storageDir.exists()) {
                    if (!storageDir.mkdir()) {
                        AppLog.error(screenTag, "Could not gain access to the DCIM Directory!");
                    }
                }
                storageDir.deleteOnExit();
                final File tmpFile =
                        File.createTempFile("app_profilecropped", ".jpg", storageDir);
                return FileProvider.getUriForFile(requireActivity(),
                        "com.rensatec.mobile.pt.provider",
                        tmpFile);
            } catch (final SecurityException e) {
                AppLog.error("ProfileImageFragment", "This device don't have permission to save files");
            } catch (
                    final IOException e) {
                AppLog.error("ProfileImageFragment", "This device don't have permission to save files");
            }
        }
        // The internal path is also reached when the external branch catches an exception.
        File path =
                new File(MyApp.getInstance().getApplicationContext().getFilesDir(), "bbva");
        if (!path.exists()) {
            if (!path.mkdir()) {
                AppLog.error(screenTag, "Could not gain access to the directory!");
            }
        }
        path.deleteOnExit();
        try {
            final File tmpFile = File.createTempFile("app_profile", ".jpg", path);
            tmpFile.deleteOnExit();
            return FileProvider.getUriForFile(requireActivity(),
                    "com.rensatec.mobile.pt.provider",
                    tmpFile);
        } catch (final IOException e) {
            AppLog.error("ProfileImageFragment",
                    "This device don't have permission to save files");
            return null;
        }
    }

    /**
     * Called after a successful save. It sends ProfileRequests.fetchNotificationCount and parses
     * the JSON object response as ImagemPequenaOutput. A non-empty image string replaces the
     * app-wide profile image, and whenever parsing succeeds and the host is a BaseActivity, the
     * menu images are refreshed. Array responses are ignored, and errors are only logged.
     */
    private void fetchProfileImage() {
        final BBVARequestListenerJSON responseListener = new BBVARequestListenerJSON() {

            @Override
            public void onResponse(final JSONObject json) {

                final ImagemPequenaOutput pictureOutput =
                        AppUtils.parseJsonObject(json, ImagemPequenaOutput.class);
                if (pictureOutput != null) {
                    final String image = pictureOutput.getImagem();
                    if (!TextUtils.isEmpty(image)) {
                        MyApp.getInstance().setProfileImage(image);
                    }
                    if (getActivity() instanceof BaseActivity) {
                        MenuFragment.refreshProfileImages((BaseActivity) getActivity());
                    }
                }

            }

            @Override
            public void onResponse(final JSONArray response) {
            }
        };
        final BBVARequestListenerError errorListener = new BBVARequestListenerError() {

            @Override
            public void onErrorResponse(final VolleyError error) {
                if (error != null) {
                    AppLog.error(screenTag, error.getMessage());
                }
            }

            @Override
            public void onBBVAError(final List<CodigoDescricao> errors) {
                if (errors != null) {
                    AppLog.error(screenTag, errors.toString());
                }
            }
        };

        ProfileRequests.fetchNotificationCount(responseListener, errorListener, true,
                screenTag);
    }

    /**
     * Returns false, which sends createImageUri and setupInitialUri down their internal-storage
     * paths.
     */
    public boolean isExternalStorageAvailable() {
        return false;
    }

    /**
     * Called once from onCreateView, and its return value becomes the initial imageUri. On the
     * internal path it assigns imageDir, registers the permission listener and, when read-storage
     * permission is held, calls createCameraUri. The URI that call returns is not stored, and this
     * method then returns null, so imageUri starts as null.
     */
    private Uri setupInitialUri() {
        if (isExternalStorageAvailable()) {
            try {
                File storageDir =
                        new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "bbva");
                storageDir.deleteOnExit();
                if (!storageDir.exists()) {
                    if (!storageDir.mkdir()) {
                        AppLog.error(screenTag, "Could not gain access to the DCIM Directory!");
                    }
                }
                final File tmpFile = File.createTempFile("app_profile", ".jpg", storageDir);
                cropUri = FileProvider.getUriForFile(requireActivity(),
                        "com.rensatec.mobile.pt.provider",
                        File.createTempFile("app_profilecroped", ".jpg", storageDir));
                tmpFile.deleteOnExit();
                return FileProvider.getUriForFile(requireActivity(),
                        "com.rensatec.mobile.pt.provider",
                        tmpFile);
            } catch (final SecurityException e) {
                AppLog.error("ProfileImageFragment", "This device don't have permission to save files");
            } catch (
                    final IOException e) {
                AppLog.error("ProfileImageFragment", "This device don't have permission to save files");
            }
        }
        imageDir =
                new File(MyApp.getInstance().getApplicationContext().getFilesDir(), "bbva");
        imageDir.deleteOnExit();
        try {
            ((BaseActivity) this.requireActivity()).permissionListener = this;
        } catch (final ClassCastException ex) {
            // Allow it to pass!
        }
        if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            this.createCameraUri();
        }
        return null;
    }

    /**
     * Used when extractBitmap found nothing. For the two numeric codes it loads imageUri, or the
     * newest MediaStore image when imageUri is null. For CROP_REQUEST_CODE it reloads imageUri and
     * logs any memory error. PICK_REQUEST_CODE gets no fallback.
     */
    private Bitmap fallbackBitmap(final int requestCode, Bitmap bitmap) {
        if (bitmap == null && ((requestCode == 2561) ||
                (requestCode == 2562))) {
            if (imageUri != null) {
                bitmap = BitmapUtils.loadBitmap(getActivity(), imageUri);
            } else {
                bitmap = getLastImageTaken();
            }
        }
        if (requestCode == CROP_REQUEST_CODE) {
            if (bitmap == null) {
                try {
                    bitmap = BitmapUtils.loadBitmap(getActivity(), imageUri);
                } catch (final OutOfMemoryError e) {
                    AppLog.error(screenTag, e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Tries three sources in order and stops at the first bitmap: the intent's data URI, then the
     * extras, then a URI parsed from the action or data string. processActivityResult only calls
     * it with a non-null intent.
     */
    private Bitmap extractBitmap(final Intent data, Bitmap bitmap, final Bundle extras) {
        if (bitmap == null && (data.getData() != null)) {
            final Uri imgUri = data.getData();
            final String[] filePathColumn = { MediaStore.Images.Media.DATA };
            final Cursor cursor =
                    requireActivity().getContentResolver().query(imgUri, filePathColumn,
                            null, null, null);
            cursor.moveToFirst();
            cursor.close();
            bitmap = BitmapUtils.loadBitmap(getActivity(), imgUri);
            // Remembers the picked URI so that startCrop crops this image.
            if (bitmap != null) {
                imageUri = imgUri;
            }
        }

        if (bitmap == null) {
            try {
                // Looks in the "data" extra first, then the "bitmap-data" extra, and finally loads
                // the intent's data URI. A memory error ends this stage and falls through to the
                // URI attempt below.
                if (extras != null) {
                    bitmap = (Bitmap) extras.get("data");
                    if (bitmap != null) {
                        imageUri = (Uri) extras.get("data");

                    }
                    if (bitmap == null) {
                        bitmap = extras.getParcelable("data");
                    }
                    if (bitmap == null) {
                        bitmap = extras.getParcelable("bitmap-data");
                    }
                }
                if (bitmap == null && data.getData() != null) {
                    bitmap = BitmapUtils.loadBitmap(getActivity(), data.getData());
                }
            } catch (final OutOfMemoryError e) {
                // Fall back to loading from the intent's URI below.
            }
        }

        // If the action or data string passes isValidUri, it becomes imageUri. imageUri is then
        // loaded in either case, so if neither string qualifies, the imageUri from earlier is
        // loaded again.
        if (bitmap == null) {
            try {
                if (data.getAction() != null && isValidUri(data.getAction())) {
                    imageUri = Uri.parse(data.getAction());
                } else if (data.getData() != null &&
                        isValidUri(data.getData().toString())) {
                    imageUri = Uri.parse(data.getData().toString());
                }
                bitmap = BitmapUtils.loadBitmap(getActivity(), imageUri);
            } catch (final OutOfMemoryError e) {
                AppLog.error(screenTag, e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Requests any missing camera permission, and storage permission below Android 11, but does
     * not wait for the answers: the capture intent is launched straight away. EXTRA_OUTPUT carries
     * imageUri, which may be null. The "rotation" and "return-data" extras are passed as they are.
     */
    private void takePhoto() {
        if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            PermissionUtils.requestCameraPermission(getActivity());
        }
        // Only request storage permission for Android 10 and below
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                !PermissionUtils.hasPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtils.requestStoragePermission(getActivity());
        }
        try {
            final Intent returnFromCameraIntent =
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            returnFromCameraIntent.putExtra("rotation", 90);
            returnFromCameraIntent.putExtra("return-data", true);
            returnFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            try {
                cameraLauncher.launch(returnFromCameraIntent);
            } catch (final ActivityNotFoundException e) {
                AppLog.error(this.getClass().getSimpleName(), e.getMessage());
            }
            // Reached after the launch attempt even when no camera activity was found, because
            // that exception is caught just above.
            awaitingResult = true;
        } catch (final Exception ex) {
            AppLog.error(screenTag,
                    "Error getting picture from camera: " + ex.getLocalizedMessage());
        }
    }

    private void pickFromGallery() {
        // Only request storage permission for Android 10 and below
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                !PermissionUtils.hasPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtils.requestStoragePermission(getActivity());
        }
        try {
            final Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.putExtra("return-data", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            try {
                galleryLauncher.launch(Intent.createChooser(intent, "Complete action using"));
            } catch (final ActivityNotFoundException e) {
                AppLog.error(this.getClass().getSimpleName(), e.getMessage());
            }
            awaitingResult = true;
        } catch (final Exception ex) {
            AppLog.error(screenTag, "Error getting picture from gallery");
        }
    }

    /**
     * Success handler shared by save (flag false) and delete (flag true). When the response
     * parses, it shows a confirmation dialog. Delete then clears the app-wide image and shows the
     * placeholder resource, while save fetches the new image. If the view still exists, the screen
     * switches to a finished state: the save button becomes a back button and the other controls
     * are hidden. The overlay is hidden whether or not parsing succeeded.
     */
    private BBVARequestListenerJSON createUploadListener(final boolean useCamera) {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(final JSONObject json) {
                final PerfilImagemOutput pictureOutput =
                        AppUtils.parseJsonObject(json, PerfilImagemOutput.class);
                if (pictureOutput != null) {
                    final AlertBuilder.AlertOptions alertOptions =
                            new AlertBuilder.AlertOptions().addAlert(
                                    new AlertMessage(getString(R.string.profile_alert_message),
                                            AlertBuilder.AlertType.CONFIRMATION)).showInDialog();
                    AlertBuilder.showWithOptions(getActivity(), alertOptions);
                    if (useCamera) {
                        MyApp.getInstance().setProfileImage(null);
                        if (profileImage != null) {
                            profileImage.setImageResource(R.drawable.messageperson);
                        }
                        if (getActivity() instanceof BaseActivity) {
                            MenuFragment.refreshProfileImages((BaseActivity) getActivity());
                        }
                    } else {
                        fetchProfileImage();
                    }
                    // getView returns null once the fragment's view is gone, so the view changes
                    // are skipped in that case.
                    if (getView() != null) {
                        saveButton.setText(getString(R.string.new_photo_text));
                        saveButton.setOnClickListener(view -> onBackClick(view));
                        saveButton.setVisibility(View.VISIBLE);
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        cameraButton.setVisibility(View.GONE);
                        galleryButton.setVisibility(View.GONE);
                        editButton.setVisibility(View.GONE);
                        buttonsLayout.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                        if (titleText != null) {
                            titleText.setVisibility(View.GONE);
                        }
                        hintText.setVisibility(View.GONE);
                        binding.bottomDivider.setVisibility(View.GONE);
                    }
                }
                hideProgressOverlay();

            }

            @Override
            public void onResponse(final JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: " + JSONArray.class.getSimpleName());
                hideProgressOverlay();
            }

            private void onBackClick(final View view) {
                requireActivity().onBackPressed();
            }
        };
    }

    /**
     * On RESULT_OK, imageUri becomes the crop output, so the load that follows in
     * processActivityResult reads the cropped file.
     */
    private void handleCropResult(final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            imageUri = Crop.getOutput(data);
        }
    }

    /**
     * Only OK results are forwarded. A cancelled gallery pick returns here without resetting
     * awaitingResult.
     */
    private void handleGalleryResult(final ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            processActivityResult(PICK_REQUEST_CODE, result.getResultCode(),
                    result.getData());
        }
    }

    /**
     * Forwards OK camera results with CROP_REQUEST_CODE. The photo therefore takes the crop-result
     * path and is loaded from imageUri or cropUri instead of being cropped.
     */
    private void handleCameraResult(final ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            processActivityResult(CROP_REQUEST_CODE, result.getResultCode(),
                    result.getData());
        }
    }

    /**
     * The crop screen, which startCrop starts from this fragment, answers here with
     * CROP_REQUEST_CODE.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is forwarded; handleImageResult ignores codes outside its four.
        processActivityResult(requestCode, resultCode, data);
    }

    /**
     * For OK results, it extracts a bitmap from the intent or falls back to fallbackBitmap.
     * Non-crop codes then start the crop, while the crop code loads the cropped file from imageUri
     * or cropUri. The bitmap is narrowed to WINDOW_MAX_SIZE and passed to handleImageResult. A
     * null bitmap at that point ends processing silently. Runtime failures in the preview step are
     * logged and the bitmap is recycled.
     */
    private void processActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                Bitmap bitmap = null;
                try {
                    if (data != null) {
                        final Bundle extras = data.getExtras();
                        bitmap = extractBitmap(data, null, extras);
                    }
                    if (bitmap == null) {
                        bitmap = fallbackBitmap(requestCode, null);
                    }
                    // For non-crop codes the crop screen opens while the bitmap found so far
                    // continues to the preview step. For the crop code, the cropped image replaces
                    // that bitmap.
                    if (requestCode != CROP_REQUEST_CODE) {
                        startCrop();
                    } else {
                        handleCropResult(resultCode, data);
                        bitmap = BitmapUtils.loadBitmap(getActivity(), imageUri);
                        if (bitmap == null) {
                            bitmap = BitmapUtils.loadBitmap(getActivity(), cropUri);
                        }
                    }
                    if (bitmap == null) {
                        return;
                    }
                    // For example, 1200x900 gives h2 = 900 * (500 / 1200) = 375 and is scaled to
                    // 500x375, while a 400-pixel-wide image is kept as is. The h2 > 0 check skips
                    // extreme shapes: 3000x2 gives 0.33, which truncates to 0.
                    final double w1 = bitmap.getWidth();
                    final double h1 = bitmap.getHeight();
                    final int w2 = WINDOW_MAX_SIZE;
                    int h2 = (int) (h1 * (w2 / w1));
                    if (h2 > 0 && bitmap.getWidth() > WINDOW_MAX_SIZE) {
                        bitmap =
                                Bitmap.createScaledBitmap(bitmap, WINDOW_MAX_SIZE, h2, true);
                    }
                } catch (final ActivityNotFoundException e) {
                    Log.e(screenTag,
                            "Problem with getting the image handling app from the system!");
                    return;
                }
                try {
                    handleImageResult(requestCode, data, bitmap);
                    // The delete button is hidden while a new image is pending. onRemoveImage
                    // shows it again.
                    deleteButton.setVisibility(View.GONE);
                } catch (final RuntimeException ex) {
                    Log.e(screenTag, ex.getMessage());
                    if (bitmap != null) {
                        // Recycling releases the bitmap's pixel memory after a failed preview.
                        bitmap.recycle();
                    }
                }
            } catch (
                    final Exception e) {
                Log.e(screenTag, "Problem with getting the image from the system!");
            }
        } else {
            // A cancellation clears awaitingResult; other non-OK codes leave it unchanged.
            if (resultCode == Activity.RESULT_CANCELED) {
                awaitingResult = false;
            }
            if (requestCode == CROP_REQUEST_CODE) {
                if (awaitingResult) {
                    handleCropResult(resultCode, data);
                }
            }
        }
    }

    /**
     * Discards the pending image, puts the profile's stored bitmap back into the preview, shows
     * delete again and hides save. It is attached to editButton by handleImageResult.
     */
    private void onRemoveImage(final View view) {
        encodedImage = null;
        if (profile != null && profile.getImagemBitmap() != null) {
            profileImage.setImageBitmap(profile.getImagemBitmap());
        }
        editButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Records that the gallery was chosen, for onRefresh2. On Android 11 and later the picker
     * opens directly. Below that, it opens only if read-storage permission is already held;
     * otherwise a permission request is made instead.
     */
    private void onGalleryClick(final View view) {
        useCamera = false;
        // On Android 11+ (SDK 30) no storage permission is requested
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pickFromGallery();
        } else if (!PermissionUtils.hasPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtils.requestStoragePermission(getActivity());
        } else {
            pickFromGallery();
        }

    }

    /**
     * takePhoto is called directly once the permissions needed on this Android version are held.
     * Otherwise only permission requests are made here.
     */
    private void onCameraClick(final View view) {
        // Records that the camera was chosen, so onRefresh2 retakes the photo instead of reopening
        // the gallery.
        useCamera = true;
        if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            PermissionUtils.requestCameraPermission(getActivity());
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (!PermissionUtils.hasPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionUtils.requestStoragePermission(getActivity());
            } else {
                takePhoto();
            }
        } else {
            takePhoto();
        }
    }

    /**
     * Binding field names differ from the roles given to them here, and the rest of the class uses
     * these role fields. The order matters: cameraEnabled and imageUri must be set before
     * setupViews reads them, and imageDir is assigned inside setupInitialUri before
     * createCameraUri can run.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(inflater, R.layout.activity_profile_image, container,
                        false);
        final View rootView = binding.getRoot();
        galleryButton = binding.buttonTwo;
        cameraButton = binding.buttonFour;
        profileImage = binding.rightIcon;
        deleteButton = binding.closeButton;
        editButton = binding.buttonOne;
        buttonsLayout = binding.bottomLayout;
        imageContainer = binding.topLayout;
        currentImage = binding.leftIcon;
        hintText = binding.titleText;
        saveButton = binding.buttonThree;
        titleText = binding.subtitleText;
        loadingView = binding.topDivider;
        cameraEnabled = AppUtils.hasCamera(requireActivity());
        imageUri = setupInitialUri();
        setupViews();
        return rootView;
    }

    @Override
    public void onDataLoaded() {
        // Do nothing.
    }

    /**
     * Requires imageDir to be set, which setupInitialUri does. Creates the directory if it is
     * missing, then a new "app_profile" temp JPEG inside it, and returns its FileProvider URI. A
     * failure to create the file only prints the stack trace.
     */
    public Uri createCameraUri() {
        if (!imageDir.exists()) {
            if (!imageDir.mkdir()) {
                AppLog.error(screenTag, "Could not gain access to the directory!");
            }
        }
        File imageFile = null;
        try {
            imageFile = File.createTempFile("app_profile", ".jpg", imageDir);
            imageFile.deleteOnExit();
        } catch (
                final IOException e) {
            e.printStackTrace();
        }
        return FileProvider.getUriForFile(requireActivity(),
                "com.rensatec.mobile.pt.provider", imageFile);
    }

    @Override
    public void onInit() {
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.DADOS_PESSOAIS;
    }

    @Override
    public void onOpen() {
        // Below Android 11, requests storage permission when PrefsStore.storageRequestState is
        // exactly "enabled".
        if (PrefsStore.storageRequestState.equals("enabled") && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            PermissionUtils.requestStoragePermission(getActivity());
        }
    }

    @Override
    public void onRefresh2() {
        // When PrefsStore.captureRequestState is "enabled", it runs the last chosen action again,
        // as recorded in the useCamera field by the click handlers.
        if (PrefsStore.captureRequestState.equals("enabled")) {
            if (!useCamera) {
                pickFromGallery();
            } else {
                takePhoto();
            }
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        // Toolbar with the profile-photo title, a back button on the left handled by the back key,
        // and a menu toggle on the right.
        final ToolbarConfig toolbarConfig = new ToolbarConfig(this.getActivity());
        toolbarConfig.setTitleResId(R.string.profile_photo_title);
        toolbarConfig.setCustomViewId(R.layout.tool_bar_generic_opened);
        toolbarConfig.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        toolbarConfig.useBackKeyForBack();
        toolbarConfig.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        toolbarConfig.bindMenuToggle();
        toolbarConfig.validate();
        return toolbarConfig;
    }

    @Override
    public void onTimeout() {
    }

    public boolean isValidUri(final String input) {

        if (TextUtils.isEmpty(input)) {
            return false;
        }

        if (input.contains("/")) {
            if (input.contains(":")) {
                return true;
            }
        }

        return false;
    }

}
