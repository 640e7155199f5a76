// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package io.papermc.paper.dialog;

import java.util.Map;

/**
 * The values of a dialog's inputs when a button was pressed.
 */
public final class DialogResponseView {
    private final Map<String, Object> values;

    public DialogResponseView(Map<String, Object> values) {
        this.values = Map.copyOf(values);
    }

    public String getText(String key) {
        return values.get(key) instanceof String text ? text : null;
    }
}
