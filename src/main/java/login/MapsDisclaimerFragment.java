package login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.base.BaseFragment;

import com.rensatec.mobile.pt.R;

/**
 * Read-only legal notice for the location and map services. The text comes as HTML in the
 * EXTRA_LEGAL_TERMS string; without it the notice bundled with the app is shown. There is nothing
 * to accept and nothing to send.
 */
public class MapsDisclaimerFragment extends BaseFragment {

    public MapsDisclaimerFragment() {
        setScreenTag(MapsDisclaimerFragment.class.getSimpleName());
    }

    public static MapsDisclaimerFragment newInstance(Bundle args) {
        MapsDisclaimerFragment fragment = new MapsDisclaimerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_disclaimer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String terms = getArguments() != null
                ? getArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_LEGAL_TERMS")
                : null;
        if (TextUtils.isEmpty(terms)) {
            terms = getString(R.string.maps_legal_notice);
        }

        view.findViewById(R.id.aceitar_operacao).setVisibility(View.GONE);
        view.findViewById(R.id.enviar_termos).setVisibility(View.GONE);
        // Base64 keeps characters such as '#' or '%' in the HTML from being read as URL syntax.
        ((WebView) view.findViewById(R.id.termos)).loadData(
                Base64.encodeToString(terms.getBytes(), Base64.DEFAULT), "text/html; charset=UTF-8", "base64");
    }
}
