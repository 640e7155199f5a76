// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package io.papermc.paper.registry.data.dialog;

import java.util.List;

import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import net.kyori.adventure.text.Component;

public record DialogBase(Component title, Component externalTitle, boolean canCloseWithEscape, boolean pause,
                         DialogAfterAction afterAction, List<DialogBody> body, List<DialogInput> inputs) {

    public enum DialogAfterAction {
        CLOSE, NONE, WAIT_FOR_RESPONSE
    }

    public static Builder builder(Component title) {
        return new Builder(title);
    }

    public static final class Builder {
        private final Component title;
        private Component externalTitle;
        private boolean canCloseWithEscape = true;
        private boolean pause = true;
        private DialogAfterAction afterAction = DialogAfterAction.CLOSE;
        private List<DialogBody> body = List.of();
        private List<DialogInput> inputs = List.of();

        private Builder(Component title) {
            this.title = title;
        }

        public Builder externalTitle(Component value) {
            this.externalTitle = value;
            return this;
        }

        public Builder canCloseWithEscape(boolean value) {
            this.canCloseWithEscape = value;
            return this;
        }

        public Builder pause(boolean value) {
            this.pause = value;
            return this;
        }

        public Builder afterAction(DialogAfterAction value) {
            this.afterAction = value;
            return this;
        }

        public Builder body(List<? extends DialogBody> value) {
            this.body = List.copyOf(value);
            return this;
        }

        public Builder inputs(List<? extends DialogInput> value) {
            this.inputs = List.copyOf(value);
            return this;
        }

        public DialogBase build() {
            return new DialogBase(title, externalTitle, canCloseWithEscape, pause, afterAction, body, inputs);
        }
    }
}
