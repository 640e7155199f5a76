/*
 * An immutable result of one click in the mob chooser. It pairs the action with the clicked mob,
 * or null for clicks that are not on a mob, and with the page, filter and request the menu should
 * show next. Every factory copies page and filter from the request it stores as nextRequest, so
 * those three fields always agree.
 */
package me.norrerio.foOrders.libs.core.mob;

import org.bukkit.entity.EntityType;

/** Result of clicking a mob chooser inventory. */
public record MobChooserClick(
    MobChooserActionType action,
    EntityType entityType,
    int page,
    String filter,
    MobChooserRequest nextRequest
) {
    public static MobChooserClick none(MobChooserRequest request) {
        return new MobChooserClick(MobChooserActionType.NONE, null, request.page(), request.filter(), request);
    }

    public static MobChooserClick action(MobChooserActionType action, MobChooserRequest request) {
        return new MobChooserClick(action, null, request.page(), request.filter(), request);
    }

    public static MobChooserClick action(
        MobChooserActionType action,
        MobChooserRequest request,
        MobChooserRequest nextRequest
    ) {
        return new MobChooserClick(action, null, nextRequest.page(), nextRequest.filter(), nextRequest);
    }

    public static MobChooserClick mob(MobChooserActionType action, EntityType entityType, MobChooserRequest request) {
        return new MobChooserClick(action, entityType, request.page(), request.filter(), request);
    }
}
