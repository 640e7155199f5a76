// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package io.papermc.paper.dialog;

import java.util.function.Consumer;

import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.DialogRegistryEntry;
import io.papermc.paper.registry.data.dialog.type.DialogType;
import net.kyori.adventure.dialog.DialogLike;

/**
 * A dialog shown to a player: its base (title, body, inputs) and its type (buttons).
 */
public record Dialog(DialogBase base, DialogType type) implements DialogLike {
    public static Dialog create(Consumer<DialogRegistryEntry.Factory> value) {
        DialogRegistryEntry.Factory factory = new DialogRegistryEntry.Factory();
        value.accept(factory);
        return factory.builder().build();
    }
}
