// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package io.papermc.paper.registry.data.dialog.action;

import io.papermc.paper.dialog.DialogResponseView;
import net.kyori.adventure.audience.Audience;

@FunctionalInterface
public interface DialogActionCallback {
    void accept(DialogResponseView response, Audience audience);
}
