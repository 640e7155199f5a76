/*
 * Tests DialogIcons, which turns :name: tokens in legacy-coloured text into sprite components,
 * strips them for clients that can't show sprites, and normalises many icon spellings into one
 * token form. Sprite support is checked server-wide without a player, then per player, where it
 * depends on the protocol version.
 */
package me.norrerio.foOrders.libs.core.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.norrerio.foOrders.StandInServerTest;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class DialogIconTokensTest extends StandInServerTest {
    @Test
    void tokensBecomeSpritesOrAreStripped() {
        assertTrue(DialogIcons.supportsSprites());
        Component diamond = DialogIcons.component(":diamond:").orElseThrow();
        // The "&a" colour carries to the text on both sides of the sprite, so the result has three
        // children: green text, the sprite, green text.
        assertEquals(List.of(Component.text("Buy ", NamedTextColor.GREEN), diamond, Component.text(" now", NamedTextColor.GREEN)),
                DialogIcons.render("&aBuy :diamond: now").children());
        assertEquals(":diamond: Buy", DialogIcons.withIcon("Buy", "minecraft:diamond"));
        // An unknown icon id leaves the label unchanged.
        assertEquals("Buy", DialogIcons.withIcon("Buy", "no_such_icon"));

        Player alex = server.join("Alex");
        assertFalse(DialogIcons.supportsSprites(alex));
        assertEquals(List.of(Component.text("Buy", NamedTextColor.GREEN), Component.text(" now", NamedTextColor.GREEN)),
                DialogIcons.render(alex, "&aBuy :diamond:  now").children());
        assertEquals("§aBuy now", DialogIcons.fallbackText("&aBuy :diamond:  now"));
        // Colon-separated digits in a time are not taken for a token, so the text stays as it is.
        assertEquals("Opens at 12:30:45", DialogIcons.fallbackText("Opens at 12:30:45"));
    }

    @Test
    void spritesKeptOnlyForClientsThatShowThem() {
        Player alex = server.join("Alex");
        alex.setProtocolVersion(773);
        Component diamond = DialogIcons.component(":diamond:").orElseThrow();
        Component rendered = DialogIcons.render(alex, "Buy :diamond: now");
        assertEquals(List.of(Component.text("Buy "), diamond, Component.text(" now")), rendered.children());

        // inlineTokens checks an already rendered component against another player, Steve, who has
        // no sprite support, so the sprite child is dropped.
        assertEquals(List.of(Component.text("Buy"), Component.text(" now")),
                DialogIcons.inlineTokens(server.join("Steve"), rendered).children());
        assertEquals("Buy now", DialogIcons.fallbackText(rendered));
    }

    @Test
    void tokensNormalised() {
        // Namespace, atlas, the item/ path, case and dashes are all normalised away, while head/
        // tokens keep their case. "none" and names containing spaces or punctuation give the empty
        // string.
        assertEquals(":clock_00:", DialogIcons.token("minecraft:items|minecraft:item/clock_00"));
        assertEquals(":diamond_ore:", DialogIcons.token("<sprite:minecraft:Diamond-Ore>"));
        assertEquals(":head/Notch:", DialogIcons.token("head/Notch"));
        assertEquals("", DialogIcons.token("none"));
        assertEquals("", DialogIcons.token("bad token!"));
        assertEquals(":player_head:", DialogIcons.token(Material.PLAYER_HEAD));
        // Both sides are compared in normalised form, so DIAMOND in a sprite tag matches
        // minecraft:diamond, but diamond_ore does not match diamond.
        assertTrue(DialogIcons.containsToken("Buy <sprite:DIAMOND>", "minecraft:diamond"));
        assertFalse(DialogIcons.containsToken("Buy :diamond_ore:", "diamond"));
    }
}
