// Replacement for SlimAdapter (library not served): a RecyclerView adapter that picks each row's
// layout and injector by the item's class (the injector's type argument), else the default one.
package net.idik.lib.slimadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SlimAdapter extends RecyclerView.Adapter<SlimAdapter.SlimViewHolder> {

    // One row kind per registration; its index is the view type, and the default one has no class.
    private final List<Class<?>> types = new ArrayList<>();
    private final List<Integer> layouts = new ArrayList<>();
    private final List<SlimInjector> injectors = new ArrayList<>();
    private List<?> data = new ArrayList<>();

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    public <T> SlimAdapter register(int layoutRes, SlimInjector<T> injector) {
        Class<?> type = Object.class;
        for (Type t : injector.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == SlimInjector.class) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    type = (Class<?>) arg;
                }
            }
        }
        types.add(type);
        layouts.add(layoutRes);
        injectors.add(injector);
        return this;
    }

    public SlimAdapter registerDefault(int layoutRes, SlimInjector injector) {
        types.add(null);
        layouts.add(layoutRes);
        injectors.add(injector);
        return this;
    }

    public SlimAdapter attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    public SlimAdapter updateData(List<?> data) {
        this.data = data;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = data.get(position);
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i) != null && types.get(i).isInstance(item)) {
                return i;
            }
        }
        return types.indexOf(null);
    }

    @Override
    public SlimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlimViewHolder(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(SlimViewHolder holder, int position) {
        injectors.get(holder.getItemViewType()).onInject(data.get(position), holder);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The library's injector offers many more setters, such as for images and visibility; this
     * holder implements only text, with, clicked and longClicked.
     */
    public static class SlimViewHolder extends RecyclerView.ViewHolder implements IViewInjector {

        SlimViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public IViewInjector text(int id, CharSequence text) {
            ((TextView) itemView.findViewById(id)).setText(text);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <V extends View> IViewInjector with(int id, Action<V> action) {
            action.action((V) itemView.findViewById(id));
            return this;
        }

        @Override
        public IViewInjector clicked(int id, View.OnClickListener listener) {
            itemView.findViewById(id).setOnClickListener(listener);
            return this;
        }

        @Override
        public IViewInjector longClicked(int id, View.OnLongClickListener listener) {
            itemView.findViewById(id).setOnLongClickListener(listener);
            return this;
        }
    }
}
