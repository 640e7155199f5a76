/*
 * Immutable result of one chooser click: the action, the clicked entity type if any, and the
 * request to render or act on next. Each static factory copies page and filter from the request it
 * bases the click on, so they always agree with nextRequest.
 */
package me.norrerio.foOrders.libs.core.entity;

import org.bukkit.entity.EntityType;

public record EntityTypeChooserClick(
        EntityTypeChooserActionType action,
        EntityType entityType,
        int page,
        String filter,
        EntityTypeChooserRequest nextRequest
) {

    public static EntityTypeChooserClick none(EntityTypeChooserRequest request) {
        return new EntityTypeChooserClick(
                EntityTypeChooserActionType.NONE,
                null,
                request.page(),
                request.filter(),
                request
        );
    }

    /**
     * For actions that leave the view as it is, such as back or search; page, filter and next
     * request all come from the current request.
     */
    public static EntityTypeChooserClick action(
            EntityTypeChooserActionType action,
            EntityTypeChooserRequest request
    ) {
        return new EntityTypeChooserClick(
                action,
                null,
                request.page(),
                request.filter(),
                request
        );
    }

    /**
     * For page turns and clearing search: page, filter and next request are all taken from
     * nextRequest, so the click reports the state after the action.
     */
    public static EntityTypeChooserClick action(
            EntityTypeChooserActionType action,
            EntityTypeChooserRequest request,
            EntityTypeChooserRequest nextRequest
    ) {
        return new EntityTypeChooserClick(
                action,
                null,
                nextRequest.page(),
                nextRequest.filter(),
                nextRequest
        );
    }

    public static EntityTypeChooserClick entityType(
            EntityTypeChooserActionType action,
            EntityType entityType,
            EntityTypeChooserRequest request
    ) {
        return new EntityTypeChooserClick(
                action,
                entityType,
                request.page(),
                request.filter(),
                request
        );
    }
}
