/*
 * Turns a list of operator groups into one flat list of rows for a RecyclerView, with each group's
 * header row followed by its operators. setSections stores the groups and rebuildItems maps every
 * position to its item. notifyDataSetChanged then makes the list ask again for getItemCount,
 * getItemViewType (1 for a header, 2 for an operator), onCreateViewHolder and onBindViewHolder.
 * Header titles go through a country-name translation map built once in the constructor, and taps
 * on operator rows go to the listener.
 */
package app.zenbero.wetrack.screen.operators;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zenbero.wetrack.R;
import core.app.common.model.Country;
import core.app.common.model.Operator;
import app.zenbero.wetrack.model.OperatorGroup;
import app.zenbero.wetrack.model.list.ListItem;
import app.zenbero.wetrack.screen.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OperatorsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<OperatorGroup> sections;
    private Context context;
    /**
     * Maps each position to its row item, and it only matches sections after rebuildItems has run.
     */
    private HashMap<Integer, ListItem> items;
    private OnOperatorSelectedListener listener;

    private List<Country> translationEntries;
    /**
     * Keys are country names lowercased and trimmed, values their translations; when two countries
     * share a key, the later one wins.
     */
    private HashMap<String, String> translationMap;

    public interface OnOperatorSelectedListener{
        void onOperatorSelected(Operator operator);
    }

    public OperatorsAdapter(Context context, OnOperatorSelectedListener listener) {
        this.context = context;
        sections = new ArrayList<>();
        this.listener = listener;

        translationEntries = Country.getAll(context);

        // Create map
        translationMap = new HashMap<>();
        for(Country country : translationEntries) {
            translationMap.put(country.getName().toLowerCase().trim(), country.getTranslation());
        }

        // Runs on the empty section list, so getItemCount is 0 until setSections is called.
        rebuildItems();
    }

    // Flattens each group header and its operators into consecutive positions
    public void rebuildItems() {
        items = new HashMap<>();

        // Example: group A with two operators and group B with one give 0:A, 1 and 2:A's
        // operators, 3:B, 4:B's operator, so getItemCount returns 5.
        int actualIndex = 0;
        for(OperatorGroup section: sections) {
            items.put(actualIndex, section);
            actualIndex++;

            for(Operator operator: section.getOperators()) {
                items.put(actualIndex, operator);
                actualIndex++;
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final ListItem listItem = items.get(position);

        switch (holder.getItemViewType()) {
            case 1: {
                OperatorGroup group = (OperatorGroup) listItem;
                OperatorHeaderViewHolder operatorHeaderViewHolder = (OperatorHeaderViewHolder) holder;
                // The title is normalised like the map keys, so " France" and "france" find the
                // same entry, and a title with no entry is shown unchanged.
                String name = group.getTitle().toLowerCase().trim();
                operatorHeaderViewHolder.setHeader(translationMap.get(name) != null ? translationMap.get(name) : group.getTitle());
                break;
            }

            case 2: {
                Operator operator = (Operator) listItem;
                OperatorViewHolder operatorViewHolder = (OperatorViewHolder) holder;
                operatorViewHolder.setOperatorName(operator.getName());
                // The listener is set again on every bind, so a recycled row always reports the
                // operator it currently shows.
                operatorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onOperatorSelected(operator);
                    }
                });
                break;
            }
        }
    }

    public void setSections(List<OperatorGroup> sections) {
        this.sections = sections;

        rebuildItems();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not an Operator, headers included, counts as type 1; these are the only
        // two values onCreateViewHolder handles.
        if (items.get(position) instanceof Operator) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own row layout without attaching it, leaving RecyclerView to add
        // it to parent.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listItem;

        switch(viewType) {
            case 1:
                listItem = inflater.inflate(R.layout.item_operator_header, parent, false);
                return new OperatorHeaderViewHolder(listItem);

            case 2:
                listItem = inflater.inflate(R.layout.item_operator, parent, false);
                return new OperatorViewHolder(listItem);
            default:
                return null;
        }
    }
}
