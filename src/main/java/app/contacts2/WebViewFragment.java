/*
 * Shows a URL from the fragment arguments in a JavaScript-enabled WebView, with a progress overlay
 * covering it until the page finishes or fails. A WebViewClient puts the page's title in the
 * action bar when no title was given. On a load error it replaces the page with a short message.
 * getSlidingConfig builds the toolbar from the title and the shared static locationRight flag.
 */
package app.contacts2;

import app.databinding.BaseWebViewBinding;

import app.navigation.FragmentNavigator;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.sqlite.BBVADatabaseHelper;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import app.base.BaseFragment;

public class WebViewFragment extends BaseFragment {

    /**
     * Static and package-visible, so one value is shared by every instance and read each time
     * getSlidingConfig runs.
     */
    static boolean locationRight;

    private String url;
    /**
     * Set only from the arguments in newInstance or by onReceivedError; while it is null,
     * onPageFinished uses the page's own title instead.
     */
    private String title;

    BaseWebViewBinding binding;

    public WebViewFragment() {
        super();
        setScreenTag(WebViewFragment.class.getSimpleName());
    }

    public static WebViewFragment newInstance(Bundle bundle) {
        final WebViewFragment webViewFragment = new WebViewFragment();

        webViewFragment.setArguments(bundle);

        // Both extras are read with a null default, and a null bundle leaves url and title null.
        // The bundle is also kept as the arguments so onViewCreated can read the URL again.
        webViewFragment.url = bundle != null ? bundle.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_WEBVIEW_URL", null) : null;
        webViewFragment.title = bundle != null ? bundle.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_WEBVIEW_TITLE", null) : null;

        return webViewFragment;
    }

    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.base_web_view, container, false);

        return binding.getRoot();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() == null || getView() == null) {
            return;
        }

        // requireArguments throws IllegalStateException when no arguments were set, so newInstance
        // must be given a non-null bundle.
        url = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_WEBVIEW_URL");

        // On a load error, release notes pages close themselves after a short delay
        final String releaseNotesUrl =  BBVADatabaseHelper.getInstance().getUrlReleaseNotes();
        // For example, with a stored release notes address of "/notes", any url containing
        // "/notes" sets goBack; a null url or a null stored address keeps it false.
        final boolean goBack = url != null && releaseNotesUrl != null && url.contains(releaseNotesUrl);

        final WebView webView = binding.webView;
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            // Calls onBackPressed only when backOnError is true and the fragment is still
            // attached, because the delayed call may run after the user has left.
            private void goBackIfAllowed(WebView view, boolean backOnError) {
                if (getActivity() != null && view != null) {
                    if (backOnError) {
                        getActivity().onBackPressed();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (getActivity() != null) {
                    try {
                        // A caller-supplied title takes priority; otherwise the page's own title
                        // goes to the action bar once loading ends.
                        if (title == null) {
                            FragmentNavigator.setActionBarTitle(getActivity(), view.getTitle());
                        }

                        hideProgressOverlay();
                    } catch (final Exception e) {
                        AppLog.info(screenTag, "The user left the webview fragment");
                    }
                }
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
                if (getActivity() != null) {
                    try {
                        final String html = "<html><h2>" + getActivity().getString(R.string.text_web_view_empty_data) + "</h2></html>";
                        // The message is Base64-encoded so that loadData, given the base64
                        // encoding, shows it without characters such as # or % being read as URL
                        // syntax.
                        final String encodedHtml = Base64.encodeToString(html.getBytes(), Base64.DEFAULT);
                        webView.loadData(encodedHtml, "text/html; charset=UTF-8", "base64");

                        hideProgressOverlay();

                        // Storing the message as title stops later onPageFinished calls from
                        // replacing it with the failed page's title, and getSlidingConfig picks it
                        // up.
                        title = getString(R.string.text_web_view_empty_data);
                        FragmentNavigator.setActionBarTitle(getActivity(), title);

                        // The Handler posts to this callback's thread. After 1000 ms it passes
                        // goBack on, so pages that are not release notes keep the message on
                        // screen.
                        new Handler().postDelayed(() -> goBackIfAllowed(view, goBack), 1000);
                    } catch (final Exception e) {
                        AppLog.info(screenTag, "The user left the webview fragment");
                    }
                }
            }
        });
        showProgressOverlay();
        webView.loadUrl(url);
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig toolbarConfig = new ToolbarConfig(getActivity());

        if (title != null) {
            toolbarConfig.setTitle(title);
        }

        toolbarConfig.setCustomViewId(R.layout.merge_nav_button_custom_view);
        // Both branches put the back button on the left and use the back key; the right-hand menu
        // button bound to the menu toggle is added only when locationRight is set.
        if (locationRight) {
            toolbarConfig.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
            toolbarConfig.bindMenuToggle();
            toolbarConfig.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
            toolbarConfig.useBackKeyForBack();
        } else {
            toolbarConfig.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
            toolbarConfig.useBackKeyForBack();
        }

        toolbarConfig.validate();

        return toolbarConfig;
    }
}
