// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package io.papermc.paper.registry.data.dialog.action;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.nbt.api.BinaryTagHolder;
import net.kyori.adventure.text.event.ClickCallback;

/**
 * What a dialog button does: send a custom click with a key to the server, or run a callback as
 * often and as long as its options allow.
 */
public interface DialogAction {
    static CustomClick customClick(Key id, BinaryTagHolder additions) {
        return new CustomClick(id, additions);
    }

    static Callback customClick(DialogActionCallback callback, ClickCallback.Options options) {
        return new Callback(callback, options, System.nanoTime());
    }

    record CustomClick(Key id, BinaryTagHolder additions) implements DialogAction {
    }

    final class Callback implements DialogAction {
        private final DialogActionCallback callback;
        private final ClickCallback.Options options;
        private final long created;
        private int uses;

        Callback(DialogActionCallback callback, ClickCallback.Options options, long created) {
            this.callback = callback;
            this.options = options;
            this.created = created;
        }

        public DialogActionCallback callback() {
            return callback;
        }

        /**
         * Takes one use; false when the uses are spent or the lifetime is over.
         */
        public synchronized boolean use() {
            if (System.nanoTime() - created > options.lifetime().toNanos()) {
                return false;
            }
            if (options.uses() != ClickCallback.UNLIMITED_USES && uses >= options.uses()) {
                return false;
            }
            uses++;
            return true;
        }
    }
}
