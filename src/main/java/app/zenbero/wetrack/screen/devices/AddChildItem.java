/*
 * Inflates the add-device panel into a given container and shows or hides that container as a
 * whole.
 */
package app.zenbero.wetrack.screen.devices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zenbero.wetrack.R;

/**
 * The panel shown while the add-device card is the current one.
 */
public class AddChildItem {
    private View view;

    public AddChildItem(ViewGroup root) {
        // The layout is attached to root, so view is the container itself and not the inflated
        // layout.
        view = root;
        LayoutInflater.from(root.getContext()).inflate(R.layout.partial_add_child, root, true);
    }

    public View getView() {
        return view;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void show() {
        setVisible(true);
    }
}
