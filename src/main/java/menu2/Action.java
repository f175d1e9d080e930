package menu2;

/**
 * The callback of an ActionItem, run when the action is chosen.
 */
public interface Action {
    void perform();
}
