// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package io.papermc.paper.registry.data.dialog;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.registry.data.dialog.type.DialogType;

public final class DialogRegistryEntry {
    private DialogRegistryEntry() {
    }

    /**
     * Hands out the builder that Dialog.create fills in.
     */
    public static final class Factory {
        private Builder builder;

        public Builder empty() {
            builder = new Builder();
            return builder;
        }

        public Builder builder() {
            return builder;
        }
    }

    public static final class Builder {
        private DialogBase base;
        private DialogType type;

        public Builder base(DialogBase base) {
            this.base = base;
            return this;
        }

        public Builder type(DialogType type) {
            this.type = type;
            return this;
        }

        public Dialog build() {
            if (base == null || type == null) {
                throw new IllegalStateException("A dialog needs a base and a type");
            }
            return new Dialog(base, type);
        }
    }
}
