// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package io.papermc.paper.registry.data.dialog.body;

import net.kyori.adventure.text.Component;

import org.bukkit.inventory.ItemStack;

public interface DialogBody {
    static PlainMessage plainMessage(Component contents) {
        return new PlainMessage(contents, 200);
    }

    /**
     * Unlike Paper, which rejects a plain message width outside 1 to 1024, this stub takes any
     * width.
     */
    static PlainMessage plainMessage(Component contents, int width) {
        return new PlainMessage(contents, width);
    }

    static ItemBuilder item(ItemStack item) {
        return new ItemBuilder(item);
    }

    record PlainMessage(Component contents, int width) implements DialogBody {
    }

    record Item(ItemStack item, boolean showDecorations, boolean showTooltip, int width, int height) implements DialogBody {
    }

    final class ItemBuilder {
        private final ItemStack item;
        private boolean showDecorations = true;
        private boolean showTooltip = true;
        private int width = 16;
        private int height = 16;

        private ItemBuilder(ItemStack item) {
            this.item = item;
        }

        public ItemBuilder showDecorations(boolean value) {
            this.showDecorations = value;
            return this;
        }

        public ItemBuilder showTooltip(boolean value) {
            this.showTooltip = value;
            return this;
        }

        public ItemBuilder width(int value) {
            this.width = value;
            return this;
        }

        public ItemBuilder height(int value) {
            this.height = value;
            return this;
        }

        /**
         * Unlike Paper, which limits item width and height to 1 to 256, this stub takes any size.
         */
        public Item build() {
            return new Item(item, showDecorations, showTooltip, width, height);
        }
    }
}
