package com.rensatec.mobile.pt.util.alert;

import android.view.View;

import com.rensatec.mobile.pt.util.alert.AlertBuilder.AlertType;

/**
 * Represents a message to be displayed by AlertBuilder; A single AlertMessage (with or without a
 * click listener) is rendered as a single alert; Groups of AlertMessages are rendered as group
 * of alerts, grouped by type.
 */
public class AlertMessage implements Comparable<AlertType> {

    String message;
    View.OnClickListener clickListener;
    AlertType type;

    /**
     * Creates an AlertMessage of type ERROR without text.
     */
    public AlertMessage() {
        // Delegates with a null message.
        this(null, AlertType.ERROR);
    }

    /**
     * Creates an AlertMessage of type ERROR
     * @param mensagem String with the text of the alert.
     */
    public AlertMessage(String mensagem) {
        this(mensagem, AlertType.ERROR, null);
    }

    /**
     * Creates an alert message
     * @param mensagem String with the text of the alert.
     * @param type AlertType enum
     */
    public AlertMessage(String mensagem, AlertType type) {
        this(mensagem, type, null);
    }

    /**
     * Creates an AlertMessage of type ERROR with an OnClickListener
     * @param mensagem String with the text of the alert.
     * @param clickListener OnClick implementation
     */
    public AlertMessage(String mensagem, View.OnClickListener clickListener) {
        this(mensagem, AlertType.ERROR, clickListener);
    }

    /**
     * Creates an AlertMessage
     * @param mensagem String with the text of the alert.
     * @param type Alert type
     * @param clickListener OnClick implementation
     */
    public AlertMessage(String mensagem, AlertType type, View.OnClickListener clickListener) {
        super();
        this.message = mensagem;
        this.clickListener = clickListener;
        this.type = type;
    }

    /**
     * Returns 0 when the given type equals this alert's type, 1 otherwise.
     */
    @Override
    public int compareTo(AlertType another) {

        if (getType().equals(another)){
            return 0;
        }

        return 1;
    }

    public View.OnClickListener getClickListener() {

        return clickListener;
    }

    /**
     * Gets the alert message
     */
    public String getMessage() {

        return message;
    }

    /**
     * Gets the alert type
     */
    public AlertType getType() {

        return type;
    }

    /**
     * Checks if the given alert has the same message and type
     */
    public boolean matches(AlertMessage alert) {

        if (alert == null) {
            return false;
        }

        // A null message or null type on the given alert acts as a wildcard. For example, (null,
        // ERROR) matches any ERROR alert, and (null, null) matches every alert.
        if (alert.getMessage() == null || alert.getMessage().equals(getMessage())) {

            if (alert.getType() == null || alert.getType().equals(getType())) {
                return true;
            }
        }

        return false;
    }

    public void setMessage(String message) {

        this.message = message;
    }

    public void setType(AlertType type) {

        this.type = type;
    }

}
