// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package io.papermc.paper.registry.data.dialog.type;

import java.util.ArrayList;
import java.util.List;

import io.papermc.paper.registry.data.dialog.ActionButton;

/**
 * The buttons of a dialog: one to close a notice, yes and no of a confirmation, or a grid of actions
 * with an optional exit button.
 */
public record DialogType(String kind, List<ActionButton> actions, ActionButton exitAction, int columns) {
    public static DialogType notice(ActionButton action) {
        return new DialogType("notice", List.of(action), null, 1);
    }

    public static DialogType confirmation(ActionButton yes, ActionButton no) {
        return new DialogType("confirmation", List.of(yes, no), null, 2);
    }

    public static DialogType multiAction(List<ActionButton> actions, ActionButton exitAction, int columns) {
        if (actions.isEmpty()) {
            throw new IllegalArgumentException("actions cannot be empty");
        }
        if (columns < 1) {
            throw new IllegalArgumentException("columns must be at least 1");
        }
        return new DialogType("multi_action", List.copyOf(actions), exitAction, columns);
    }

    /**
     * Every button, the exit button last.
     */
    public List<ActionButton> buttons() {
        List<ActionButton> all = new ArrayList<>(actions);
        if (exitAction != null) {
            all.add(exitAction);
        }
        return all;
    }
}
