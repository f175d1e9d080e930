package ui.alert;

import android.view.View;

import ui.alert.AlertBuilder.AlertType;

public class AlertMessage implements Comparable<AlertType>
{
	/**
	 * the text body for the alert message
	 */
	String				text;

	/**
	 * an on click listener for the alert message
	 */
	View.OnClickListener	listener;

	/**
	 * the alert type for the message
	 */
	AlertType			type;

	public String getText()
	{
		return text;
	}

	public AlertType getType()
	{
		return type;
	}
	
	public View.OnClickListener getListener()
	{
		return listener;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setType(AlertType type)
	{
		this.type = type;
	}

	/**
	 * Convenience constructor for an alert message with default type ERROR
	 * 
	 * @param text
	 *            body of the message
	 */
	public AlertMessage(String text)
	{
		this(text, AlertType.ERROR);
	}

	/**
	 * Convenience constructor for alert message with no onClick behavior
	 * 
	 * @param text
	 *            body of message
	 * @param alertType
	 *            type of alert
	 */
	public AlertMessage(String text, AlertType alertType)
	{
		this(text, alertType, null);
	}

	/**
	 * Convenience constructor for an alert message with default type ERROR and onClick handler
	 * 
	 * @param text
	 *            body of message
	 * @param onClickListener
	 *            action to be performed if message is clicked
	 */
	public AlertMessage(String text, View.OnClickListener onClickListener)
	{
		this(text, AlertType.ERROR, onClickListener);
	}

	public AlertMessage()
	{
		// This gives null text with type ERROR.
		this(null, AlertType.ERROR);
	}

	/**
	 * Creates an alert message
	 * 
	 * @param text
	 *            body of message
	 * @param alertType
	 *            type of message
	 * @param onClickListener
	 *            action to be performed if message is clicked
	 */
	public AlertMessage(String text, AlertType alertType, View.OnClickListener onClickListener)
	{
		this.text = text;
		this.listener = onClickListener;
		type = alertType;
	}

	public boolean matches(AlertMessage message)
	{
		// Null text or null type on the argument acts as a wildcard, so an argument with both null
		// matches any message. A null argument never matches.
		return message != null && 
				(message.getText() == null || message.getText().equals(this.getText())) 
						&&
				(message.getType() == null || message.getType().equals(this.getType()));
	}
	
	@Override
	public int compareTo(AlertType another)
	{
		// Returns 0 when the type equals the argument and 1 otherwise. It never returns a negative
		// value, so this is an equality test rather than an ordering.
		return getType().equals(another)? 0 : 1; 
	}

}
