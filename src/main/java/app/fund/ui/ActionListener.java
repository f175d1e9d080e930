package app.fund.ui;

/**
 * Marks a fund subscription form whose confirmation screen is told so through the
 * isFundoComECC flag of the confirmation intent. It declares no members.
 */
public interface ActionListener {
}
