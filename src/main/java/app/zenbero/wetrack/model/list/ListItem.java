package app.zenbero.wetrack.model.list;

/**
 * A row of a sectioned list: a header or an entry under it.
 */
public interface ListItem {
}
