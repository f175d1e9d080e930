package model;

import android.view.View;

import dashboard.menu.MenuFragment.MenuOption;

/**
 * One entry of the side menu: the option it stands for, its icon and title resources and the
 * action run when it is tapped. The setters return the entry so it can be built in one chain.
 */
public class MenuEntry {

    private final MenuOption option;
    private int icon;
    private int title;
    private View.OnClickListener onClick;

    public MenuEntry(MenuOption option) {
        this.option = option;
    }

    public MenuOption getOption() {
        return option;
    }

    public int getIcon() {
        return icon;
    }

    public MenuEntry setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public int getTitle() {
        return title;
    }

    public MenuEntry setTitle(int title) {
        this.title = title;
        return this;
    }

    public View.OnClickListener getOnClick() {
        return onClick;
    }

    public MenuEntry setOnClick(View.OnClickListener onClick) {
        this.onClick = onClick;
        return this;
    }
}
