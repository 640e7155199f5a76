/*
 * Immutable result of one chooser click: the action, the clicked material if any, and the request
 * the caller should reopen or act on, with its page and filter copied out.
 */
package me.norrerio.foOrders.libs.core.material;

import org.bukkit.Material;

public record MaterialChooserClick(
        MaterialChooserActionType action,
        Material material,
        int page,
        String filter,
        MaterialChooserRequest nextRequest
) {
    /**
     * Click on filler or any other slot without a button or material; the current request is
     * carried on unchanged.
     */
    public static MaterialChooserClick none(MaterialChooserRequest request) {
        return new MaterialChooserClick(
                MaterialChooserActionType.NONE,
                null,
                request.page(),
                request.filter(),
                request
        );
    }

    /**
     * Keeps the current request, for actions such as back or search that change neither page nor
     * filter.
     */
    public static MaterialChooserClick action(MaterialChooserActionType action, MaterialChooserRequest request) {
        return new MaterialChooserClick(
                action,
                null,
                request.page(),
                request.filter(),
                request
        );
    }

    /**
     * Page, filter and nextRequest all come from nextRequest, and the current request is accepted
     * but not stored; e.g. a next-page click on page 1 reports page 2.
     */
    public static MaterialChooserClick action(MaterialChooserActionType action, MaterialChooserRequest request, MaterialChooserRequest nextRequest) {
        return new MaterialChooserClick(
                action,
                null,
                nextRequest.page(),
                nextRequest.filter(),
                nextRequest
        );
    }

    /**
     * Carries the clicked material with the unchanged request; the caller passes SELECT or TOGGLE
     * as the action.
     */
    public static MaterialChooserClick material(MaterialChooserActionType action, Material material, MaterialChooserRequest request) {
        return new MaterialChooserClick(
                action,
                material,
                request.page(),
                request.filter(),
                request
        );
    }
}
