// Replacement for SlimAdapter's IViewInjector (library not served): sets up the views of one row by id.
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

public interface IViewInjector {

    interface Action<V extends View> {
        void action(V view);
    }

    IViewInjector text(int id, CharSequence text);

    <V extends View> IViewInjector with(int id, Action<V> action);

    IViewInjector clicked(int id, View.OnClickListener listener);

    IViewInjector longClicked(int id, View.OnLongClickListener listener);
}
