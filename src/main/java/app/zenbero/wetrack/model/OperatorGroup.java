package app.zenbero.wetrack.model;

import app.zenbero.wetrack.model.list.ListItem;

import core.app.common.model.Operator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The operators of one country under its header, titled with the country name.
 */
public class OperatorGroup implements ListItem {

    private String title;
    private List<Operator> operators = new ArrayList<>();

    private OperatorGroup(String title) {
        this.title = title;
    }

    /** One group per country, in the order the countries first come. */
    public static ArrayList<OperatorGroup> group(List<Operator> operators) {
        Map<String, OperatorGroup> groups = new LinkedHashMap<>();
        for (Operator operator : operators) {
            OperatorGroup group = groups.get(operator.getCountry());
            if (group == null) {
                group = new OperatorGroup(operator.getCountry());
                groups.put(operator.getCountry(), group);
            }
            group.operators.add(operator);
        }
        return new ArrayList<>(groups.values());
    }

    public String getTitle() {
        return title;
    }

    public List<Operator> getOperators() {
        return operators;
    }
}
