/*
 * Displays one DetalheNotificacaoOutput as a scrolling column of text views built in code, and
 * marks it read on the server when it is unread. The notification arrives in the arguments from
 * newInstance and is kept in the saved state. onCreateView restores the object before building the
 * views. onViewCreated, which runs after it, sends the read request through ProfileRequests: the
 * success listener updates the object's read flag, and the error listener logs server codes or
 * passes transport errors to the common handler.
 */
package app.notifications;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.notifications.beans.DetalheNotificacaoOutput;
import com.rensatec.mobile.pt.notifications.beans.NotificationDo;
import com.rensatec.mobile.pt.notifications.beans.SetNotificacoesInput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import app.analytics.ProfileRequests;
import app.base.BaseFragment;
import dashboard.menu.MenuFragment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one notification: its description, date, sender, headline and detail fields. An unread
 * notification is marked read on the server when it is opened.
 */
public class NotificationDetailFragment extends BaseFragment {

    private static final String EXTRA_DETAIL = "com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL";

    private DetalheNotificacaoOutput notification;

    public NotificationDetailFragment() {
        setScreenTag(NotificationDetailFragment.class.getSimpleName());
    }

    /**
     * Passed in the arguments, so the fragment can be recreated from its arguments alone.
     */
    public static NotificationDetailFragment newInstance(DetalheNotificacaoOutput notification) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DETAIL, notification);
        NotificationDetailFragment fragment = new NotificationDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current object, so a recreated fragment takes it from the saved state rather
        // than from the arguments.
        outState.putSerializable(EXTRA_DETAIL, notification);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state wins over the arguments. With neither, notification stays null and only the
        // empty scroll view is shown.
        Bundle args = (savedInstanceState != null) ? savedInstanceState : getArguments();
        notification = args != null ? (DetalheNotificacaoOutput) args.getSerializable(EXTRA_DETAIL) : null;

        // Converts 16 dp to pixels for the screen density, for example 32 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        if (notification != null) {
            addText(content, notification.getDescricao(), 18);
            List<String> data = notification.getData();
            // The date list is used only with at least three entries. The month name comes from
            // the whole list through DateUtils, followed by entry 2 and then entry 0; a shorter
            // list shows no date lines.
            if (data != null && data.size() > 2) {
                addText(content, DateUtils.getMonthNameUpper(data), 14);
                addText(content, data.get(2), 14);
                addText(content, data.get(0), 16);
            }
            if (notification.getListaCampos() != null) {
                for (CodigoDescricao field : notification.getListaCampos()) {
                    // Each field shows as code, colon, description; string concatenation turns a
                    // null part into the text null.
                    addText(content, field.getCodigo() + ": " + field.getDescricao(), 14);
                }
            }
        }
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(content);
        return scrollView;
    }

    /**
     * Null or empty text adds no view, so missing fields leave no gaps. The bottom padding is half
     * the size number, taken in pixels: 18 gives 9 px and 14 gives 7 px after integer division.
     */
    private static void addText(LinearLayout parent, String text, int sizeSp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setPadding(0, 0, 0, sizeSp / 2);
        parent.addView(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // "N" marks an unread notification; opening it reads it.
        if (notification != null && SetNotificacoesInput.STATE_UNREAD.equals(notification.getIndLeitura())) {
            // Runs each time the view is created for a still-unread notification, so the request
            // repeats after recreation until a success has set the flag.
            ProfileRequests.updateNotifications(NotificationDo.changeNotification(notification, true, false),
                    createReadListener(), createReadErrorListener(), screenTag);
        }
    }

    private BBVARequestListenerJSON createReadListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // Changing the held object makes onSaveInstanceState save it as read, so a
                // recreated screen does not send the request again.
                notification.setIndLeitura(SetNotificacoesInput.STATE_READ);
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * The notification stays unread; the failure is only logged, since the detail is already
     * shown.
     */
    private BBVARequestListenerError createReadErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                // Server codes reach only the debug log, joined into one line.
                AppLog.debug(screenTag, "Error marking the notification read: " + AppUtils.joinCodes(errors));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors, unlike server codes, go to the shared request error handler
                // with the current activity.
                AppUtils.handleRequestError(error, getActivity(), screenTag);
            }
        };
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.DADOS_PESSOAIS;
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        // Puts a back button on the left, tied to the back key, and the menu button on the right;
        // validate is called last, after every part is set.
        ToolbarConfig toolbarConfig = new ToolbarConfig(getActivity());
        toolbarConfig.setTitleResId(R.string.notifications_and_alerts);
        toolbarConfig.setCustomViewId(R.layout.toolbar_custom_view);
        toolbarConfig.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        toolbarConfig.useBackKeyForBack();
        toolbarConfig.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        toolbarConfig.bindMenuToggle();
        toolbarConfig.validate();
        return toolbarConfig;
    }
}
