/*
 * Checks FoText: & codes, six-digit hex written as &# or bare #, and known {token} names become
 * section-sign codes. Unknown tokens are kept, and null becomes an empty string. stripColor and
 * plain remove only formatting.
 */
package me.norrerio.foOrders.libs.core.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class FoTextTest {
    @Test
    void legacyHexAndTokensColouredAndStripped() {
        assertEquals("§aHi §x§f§f§d§9§6§6x §x§0§3§f§c§8§8y §x§A§B§C§D§E§F!", FoText.color("&aHi &#ffd966x {theme}y #ABCDEF!"));
        // stripColor drops the known {good} token but keeps {other}.
        assertEquals("Hi x {other}", FoText.stripColor("&aHi {good}x {other}"));
        assertEquals("plain", FoText.color("plain"));
        assertEquals("", FoText.color((String) null));
        assertEquals(List.of("§cNo", ""), FoText.color(List.of("&cNo", "")));
        assertEquals("# not a colour", FoText.plain("# not a colour"));
    }
}
