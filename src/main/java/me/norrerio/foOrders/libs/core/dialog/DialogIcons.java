package me.norrerio.foOrders.libs.core.dialog;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.norrerio.foOrders.libs.core.text.FoText;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/** Renders dialog icon tokens as sprite components, with text fallbacks stripped on unsupported clients and Bedrock. */
public final class DialogIcons {
    /**
     * A token is either ":name:" (group 1, up to 80 letters, digits, "_", ".", "/" or "-") or
     * "<sprite:...>" (group 2, up to 160 characters other than ">"). rawToken() reads whichever
     * group matched. A name of digits alone, as in the clock time 12:30:45, is no token.
     */
    private static final Pattern ICON_TOKEN = Pattern.compile("(?::(?![0-9]+:)([A-Za-z0-9_./-]{1,80}):|<sprite:([^>]{1,160})>)",
            Pattern.CASE_INSENSITIVE);
    /**
     * This is a full "atlas|sprite" pair where both sides are namespaced keys, e.g.
     * "minecraft:items|minecraft:item/clock_00". parseIcon() rejects any "|" form that does not
     * match it completely.
     */
    private static final Pattern EXPLICIT_SPRITE = Pattern.compile("[a-z0-9_.-]+:[a-z0-9_./-]+\\|[a-z0-9_.-]+:[a-z0-9_./-]+",
            Pattern.CASE_INSENSITIVE);
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.legacySection();
    /**
     * The first detection uses this library's class loader. configureSpriteSupport() can replace
     * the result later, and volatile lets other threads see the new value.
     */
    private static volatile SpriteSupport spriteSupport = detectSpriteSupport(DialogIcons.class.getClassLoader());

    private DialogIcons() {
    }

    /**
     * Detects sprite support again using the plugin's class loader and stores the result.
     *
     * @param plugin consuming plugin supplied by Bukkit
     * @return detected support
     */
    public static SpriteSupport configureSpriteSupport(JavaPlugin plugin) {
        Objects.requireNonNull(plugin, "plugin");
        // The plugin's loader may see a different Adventure version than this class's loader, so
        // detection is repeated with it.
        var support = detectSpriteSupport(plugin.getClass().getClassLoader());
        spriteSupport = support;
        return support;
    }

    /**
     * Returns the last detected sprite support.
     *
     * @return immutable support result
     */
    public static SpriteSupport spriteSupport() {
        return spriteSupport;
    }

    /**
     * Reports whether configured text may become server-side sprite components.
     *
     * @return {@code true} when the verified sprite API is present
     */
    public static boolean supportsSprites() {
        return spriteSupport.supported();
    }

    /**
     * Applies server, Bedrock and client checks before allowing sprite components.
     *
     * @param player target player, possibly {@code null}
     * @return {@code true} when components may include sprites
     */
    public static boolean supportsSprites(Player player) {
        return supportsSprites() && !BedrockPlayerDetector.isBedrock(player)
                && ClientSpriteSupport.supports(player);
    }

    /**
     * Converts sprite tokens to components without checking player capability.
     *
     * @param component dialog text
     * @return converted component, or stripped text when unsupported
     */
    public static Component inlineTokens(Component component) {
        if (component == null) {
            return Component.empty();
        }
        if (!supportsSprites()) {
            return normalizeStrippedWhitespace(stripIconTokens(component));
        }
        // The root is processed without its children, and each child is converted recursively and
        // appended after it. This keeps tokens in children from being scanned twice.
        var result = replaceIconTokens(component.children(List.of()));
        for (var child : component.children()) {
            result = result.append(inlineTokens(child));
        }
        return result;
    }

    /**
     * Converts tokens only for Java clients when verified support is present.
     *
     * @param player target dialog viewer
     * @param component dialog text
     * @return sprite component or generic text
     */
    public static Component inlineTokens(Player player, Component component) {
        if (component == null) {
            return Component.empty();
        }
        // A null player always gets the stripped text, even when the server supports sprites.
        if (player == null || !supportsSprites(player)) {
            return normalizeStrippedWhitespace(stripIconTokens(component));
        }
        return inlineTokens(component);
    }

    /**
     * Colors legacy text, then resolves its icon tokens for the player.
     *
     * @param player target player
     * @param text plugin-authored or configured text
     * @return component safe for the player's client capability
     */
    public static Component render(Player player, String text) {
        return inlineTokens(player, LEGACY.deserialize(FoText.color(text)));
    }

    /**
     * Colors legacy text and keeps tokens when the server supports sprites.
     *
     * @param text plugin-authored or configured text
     * @return sprite component or generic fallback
     */
    public static Component render(String text) {
        return inlineTokens(LEGACY.deserialize(FoText.color(text)));
    }

    /**
     * Removes icon tokens from text used by dialog components not yet supporting sprites.
     *
     * @param text visible dialog text
     * @return generic visible text
     */
    public static String fallbackText(String text) {
        return fallbackText(
                LEGACY.deserialize(FoText.color(Objects.toString(text, ""))));
    }

    /**
     * Removes icon tokens from text used by dialog components not yet supporting sprites.
     *
     * @param component visible dialog text
     * @return generic visible text
     */
    public static String fallbackText(Component component) {
        if (component == null) {
            return "";
        }
        return cleanIconWhitespace(LEGACY.serialize(stripIconTokens(component)));
    }

    /**
     * Creates a server-side sprite when the linked API exposes the verified convention.
     *
     * @param icon raw token, prefixed name, sprite component form, or concrete sprite id
     * @return sprite component, or no component on unsupported API
     */
    public static Optional<Component> component(String icon) {
        if (!supportsSprites()) {
            return Optional.empty();
        }
        return Optional.ofNullable(objectIcon(icon));
    }

    /**
     * Appends a plugin-side icon without duplicating an existing token or icon id.
     *
     * @param label visible text, possibly blank
     * @param icon unprefixed icon name or supported source
     * @return sprite-capable text or generic fallback
     */
    public static String withIcon(String label, String icon) {
        var cleanedLabel = DialogValues.clean(label);
        var iconToken = token(icon);
        if (iconToken.isBlank()) {
            return fallbackText(cleanedLabel);
        }
        // The label already holds the token, so no second copy is added.
        if (cleanedLabel.contains(iconToken)) {
            return supportsSprites() ? cleanedLabel : fallbackText(cleanedLabel);
        }
        if (!supportsSprites()) {
            // Without sprites the token is stripped again, and leading whitespace is dropped, so
            // only the label remains.
            return fallbackText(iconToken + " " + cleanedLabel);
        }
        // A token that resolves to no sprite or head is dropped rather than shown as raw ":name:"
        // text.
        if (objectIcon(iconToken) == null) {
            return fallbackText(cleanedLabel);
        }
        if (cleanedLabel.isBlank()) {
            return iconToken;
        }
        return iconToken + " " + cleanedLabel;
    }

    /**
     * Appends the material's icon token to a non-blank label.
     *
     * @param label visible text, possibly blank
     * @param material material when available
     * @return label plus token, or the unchanged label when there is no icon or the label is blank
     */
    public static String withMaterialIcon(String label, Material material) {
        // A blank label is returned as it is, and null becomes "". No icon is added to an empty
        // label.
        if (label == null || label.isBlank()) {
            return Objects.toString(label, "");
        }
        var icon = token(material);
        return icon.isBlank() ? label : withIcon(label, icon);
    }

    /**
     * Converts any supported icon source to one stable display/storage token.
     *
     * @param icon raw icon definition or name
     * @return {@code :icon:}, or an empty string when no icon is declared
     */

    public static String token(String icon) {
        // This reduces every accepted spelling to one bare name. For example,
        // "minecraft:items|minecraft:item/clock_00" keeps the part after the last "|", drops the
        // namespace and the "item/" prefix, and gives ":clock_00:".
        var parsed = stripToken(DialogValues.clean(icon).trim());
        if (isNoIcon(parsed)) {
            return "";
        }
        if (parsed.startsWith("<sprite:") && parsed.endsWith(">")) {
            parsed = parsed.substring("<sprite:".length(), parsed.length() - 1).trim();
        }
        if (parsed.startsWith("sprite:")) {
            parsed = parsed.substring("sprite:".length()).trim();
        }
        // The last "|" or "," wins, so the sprite part is kept over the atlas part. A trailing
        // separator is ignored.
        var split = Math.max(parsed.lastIndexOf('|'), parsed.lastIndexOf(','));
        if (split >= 0 && split < parsed.length() - 1) {
            parsed = parsed.substring(split + 1).trim();
        }
        var colon = parsed.indexOf(':');
        if (colon >= 0 && colon < parsed.length() - 1) {
            parsed = parsed.substring(colon + 1);
        }
        if (parsed.startsWith("item/")) {
            parsed = parsed.substring("item/".length());
        }
        if (parsed.startsWith("block/")) {
            parsed = parsed.substring("block/".length());
        }
        // These two entity texture paths map to the short names that aliasedSprite() recognises.
        parsed = switch (parsed) {
            case "entity/chest/ender" -> "ender_chest";
            case "entity/shield_base" -> "shield";
            default -> parsed;
        };
        // "head/" names keep their case and hyphens so that UUID profiles stay intact. Every other
        // name is lowercased, with "-" turned into "_".
        if (!parsed.regionMatches(true, 0, "head/", 0, "head/".length())) {
            parsed = parsed.replace('-', '_').toLowerCase(Locale.ROOT);
        }
        // The final check limits the name to the characters ICON_TOKEN accepts in ":name:" form,
        // so the token can be found again in text.
        return parsed.matches("[A-Za-z0-9_./-]{1,80}") && !isNoIcon(parsed)
                ? ":" + parsed + ":"
                : "";
    }

    /**
     * Detects icon token syntax in text.
     *
     * @param text dialog or item text
     * @return {@code true} when an icon token is present
     */
    public static boolean containsToken(String text) {
        return text != null && ICON_TOKEN.matcher(text).find();
    }

    /**
     * Detects the normalized form of the given icon in text.
     *
     * @param text dialog text or shared state
     * @param token normalized or source icon value
     * @return {@code true} when equivalent syntax is present
     */
    public static boolean containsToken(String text, String token) {
        // Only ":bare:" or "<sprite:bare>" count, matched without regard to case. Other spellings
        // of the same sprite are not detected.
        var normalized = token(token);
        if (text == null || normalized.isBlank()) {
            return false;
        }
        var bare = normalized.substring(1, normalized.length() - 1);
        var exact = Pattern.compile("(?i)(?::" + Pattern.quote(bare) + ":|<sprite:" + Pattern.quote(bare) + ">)");
        return exact.matcher(text).find();
    }

    /**
     * Infers a stable token for a material that can represent player heads or has a registered sprite mapping.
     *
     * @param material material associated with an item, dialog body, or entry
     * @return {@code :icon:}, or an empty string when no sprite is safe to infer
     */
    public static String token(Material material) {
        if (material == null) {
            return "";
        }
        // For example, PLAYER_HEAD becomes ":player_head:". Other materials get a token only when
        // DialogIconSprites has a sprite for them.
        var key = material.name().toLowerCase(Locale.ROOT);
        return isPlayerHeadMaterial(key) || DialogIconSprites.hasMaterialSprite(key)
                ? ":" + key + ":"
                : "";
    }

    /**
     * Returns a display copy with icon tokens in name and lore rendered for the viewer.
     *
     * @param viewer recipient when available
     * @param item item to display
     * @return copied item
     */
    public static ItemStack forViewer(Player viewer, ItemStack item) {
        if (item == null) {
            return null;
        }
        // The caller's item is never changed. The copy is returned even when rendering fails or
        // changes nothing.
        var copy = item.clone();
        var meta = copy.getItemMeta();
        if (meta == null || !renderExistingItemMeta(meta, viewer)) {
            return copy;
        }
        copy.setItemMeta(meta);
        return copy;
    }

    private static Component replaceIconTokens(Component component) {
        if (component instanceof TextComponent textComponent) {
            var content = textComponent.content();
            // Both token forms contain ":", so text without one is returned untouched without
            // running the regex.
            if (content.indexOf(':') < 0 && !content.contains("<sprite:")) {
                return component;
            }
            var matcher = ICON_TOKEN.matcher(content);
            var last = 0;
            var changed = false;
            var hasValidIcon = false;
            var pendingText = new StringBuilder();
            var result = Component.empty().style(component.style());
            while (matcher.find()) {
                pendingText.append(content, last, matcher.start());
                // Every matched token is removed. Only tokens that resolve add a component, and
                // text before them is flushed first so it keeps its order and style.
                var icon = objectIcon(rawToken(matcher));
                if (icon != null) {
                    if (!pendingText.isEmpty()) {
                        result = result.append(Component.text(cleanPlainSegment(pendingText.toString()))
                                .style(component.style()));
                        pendingText.setLength(0);
                    }
                    result = result.append(icon);
                    hasValidIcon = true;
                }
                changed = true;
                last = matcher.end();
            }
            if (!changed) {
                return component;
            }
            pendingText.append(content, last, content.length());
            // Without any resolved icon, the leftover text is also trimmed at both ends and may
            // become empty. With icons, only runs of spaces are collapsed, so the spaces next to
            // an icon survive.
            var trailingText = hasValidIcon
                    ? cleanPlainSegment(pendingText.toString())
                    : cleanIconWhitespace(pendingText.toString());
            if (!trailingText.isEmpty()) {
                result = result.append(Component.text(trailingText).style(component.style()));
            }
            return result;
        }
        return component;
    }

    /**
     * Classes are loaded without initialisation. Support needs the classes ObjectContents and
     * SpriteObjectContents, Component.object(), and both sprite() overloads. Every failure becomes
     * an unsupported result with a reason, so class initialisation never throws.
     */
    private static SpriteSupport detectSpriteSupport(ClassLoader classLoader) {
        try {
            Class<?> objectContentsClass = Class.forName("net.kyori.adventure.text.object.ObjectContents",
                    false, classLoader);
            Class.forName("net.kyori.adventure.text.object.SpriteObjectContents", false, classLoader);
            Component.class.getMethod("object", objectContentsClass);
            objectContentsClass.getMethod("sprite", Key.class);
            objectContentsClass.getMethod("sprite", Key.class, Key.class);
            return new SpriteSupport(true, "");
        } catch (ClassNotFoundException exception) {
            return new SpriteSupport(false, "missing " + exception.getMessage());
        } catch (NoSuchMethodException exception) {
            return new SpriteSupport(false, "missing "
                    + Objects.toString(exception.getMessage(), "sprite method"));
        } catch (LinkageError error) {
            return new SpriteSupport(false, "failed loading sprite component support: "
                    + error.getClass().getSimpleName());
        } catch (RuntimeException exception) {
            return new SpriteSupport(false, "failed detecting sprite component support: "
                    + exception.getClass().getSimpleName());
        }
    }

    /**
     * An object component (sprite or head) is replaced by an empty component, and its children are
     * dropped with it.
     */
    private static Component stripIconTokens(Component component) {
        if (isObjectComponent(component)) {
            return Component.empty();
        }
        var result = stripIconTokensFromText(component.children(List.of()));
        for (var child : component.children()) {
            result = result.append(stripIconTokens(child));
        }
        return result;
    }

    private static Component normalizeStrippedWhitespace(Component component) {
        // One state object is shared across the whole tree in document order. Spacing is therefore
        // decided across component boundaries: leading spaces are dropped, runs become one space,
        // and trailing spaces are never emitted.
        return normalizeStrippedWhitespace(component, new StrippedWhitespaceState());
    }

    private static Component normalizeStrippedWhitespace(Component component,
                                                         StrippedWhitespaceState state) {
        var normalized = component;
        if (component instanceof TextComponent textComponent) {
            normalized = textComponent.content(normalizeVisibleText(textComponent.content(), state));
        } else if (component.children().isEmpty()) {
            state.pendingSpace = false;
            state.hasVisibleText = true;
        }
        var children = normalized.children().stream()
                .map(child -> normalizeStrippedWhitespace(child, state))
                .toList();
        return normalized.children(children);
    }

    private static String normalizeVisibleText(String content, StrippedWhitespaceState state) {
        var normalized = new StringBuilder(content.length());
        for (var index = 0; index < content.length(); index++) {
            var character = content.charAt(index);
            if (character == ' ' || character == '\t') {
                state.pendingSpace = true;
                continue;
            }
            if (state.pendingSpace && state.hasVisibleText) {
                normalized.append(' ');
            }
            state.pendingSpace = false;
            normalized.append(character);
            state.hasVisibleText = true;
        }
        return normalized.toString();
    }

    private static final class StrippedWhitespaceState {
        private boolean hasVisibleText;
        private boolean pendingSpace;
    }

    private static Component stripIconTokensFromText(Component component) {
        if (component instanceof TextComponent textComponent) {
            var content = textComponent.content();
            if (content.indexOf(':') < 0 && !content.contains("<sprite:")) {
                return component;
            }
            var matcher = ICON_TOKEN.matcher(content);
            // The first find() only checks for a match, and reset() restarts the scan from the
            // beginning of the text.
            if (!matcher.find()) {
                return component;
            }
            matcher.reset();
            var last = 0;
            var pendingText = new StringBuilder();
            var result = Component.empty().style(component.style());
            while (matcher.find()) {
                pendingText.append(content, last, matcher.start());
                // Each text piece between tokens becomes its own component with the original
                // style.
                if (!pendingText.isEmpty()) {
                    result = result.append(Component.text(cleanPlainSegment(pendingText.toString()))
                            .style(component.style()));
                    pendingText.setLength(0);
                }
                last = matcher.end();
            }
            pendingText.append(content, last, content.length());
            if (!pendingText.isEmpty()) {
                result = result.append(Component.text(cleanPlainSegment(pendingText.toString()))
                        .style(component.style()));
            }
            return result;
        }
        return component;
    }

    private static Component objectIcon(String raw) {
        var playerHead = playerHeadIcon(raw);
        // Head forms are tried before sprites. The icon is colored white so it does not take on
        // the color of the surrounding text.
        var icon = playerHead == null ? spriteIcon(raw) : playerHead;
        return icon == null ? null : icon.color(NamedTextColor.WHITE);
    }

    private static Component playerHeadIcon(String raw) {
        var profile = headProfile(raw);
        if (profile.isBlank()) {
            return null;
        }
        try {
            var objectContentsClass = Class.forName("net.kyori.adventure.text.object.ObjectContents");
            var objectMethod = Component.class.getMethod("object", objectContentsClass);
            Object contents;
            // "<default>" comes from headProfile() for a plain player_head or player_skull, and
            // builds a head with no profile.
            if (profile.equals("<default>")) {
                var builder = objectContentsClass.getMethod("playerHead").invoke(null);
                var builderClass = Class.forName("net.kyori.adventure.text.object.PlayerHeadObjectContents$Builder");
                contents = builderClass.getMethod("build").invoke(builder);
            } else if (parseUuid(profile) == null) {
                contents = objectContentsClass.getMethod("playerHead", String.class).invoke(null, profile);
            } else {
                contents = objectContentsClass.getMethod("playerHead", UUID.class).invoke(null, UUID.fromString(profile));
            }
            return (Component) objectMethod.invoke(null, contents);
        } catch (ReflectiveOperationException | IllegalArgumentException | LinkageError exception) {
            return null;
        }
    }

    /**
     * This returns "<default>", the text after "head/" when it is a UUID or a valid name, or ""
     * when the token is not a player head.
     */
    private static String headProfile(String raw) {
        var parsed = stripToken(DialogValues.clean(raw).trim());
        if (parsed.equalsIgnoreCase("player_head") || parsed.equalsIgnoreCase("player_skull")) {
            return "<default>";
        }
        if (!parsed.regionMatches(true, 0, "head/", 0, "head/".length())) {
            return "";
        }
        var profile = parsed.substring("head/".length()).trim();
        if (parseUuid(profile) != null) {
            return profile;
        }
        return profile.matches("[A-Za-z0-9_]{1,16}") ? profile : "";
    }

    private static UUID parseUuid(String raw) {
        try {
            return UUID.fromString(raw);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    private static Component spriteIcon(String raw) {
        var parsed = parseIcon(raw);
        if (parsed.isBlank()) {
            return null;
        }
        try {
            var objectContentsClass = Class.forName("net.kyori.adventure.text.object.ObjectContents");
            var objectMethod = Component.class.getMethod("object", objectContentsClass);
            // A "|" at index 0 or at the end does not form a pair, so the whole string is used as
            // a single key.
            var split = parsed.indexOf('|');
            Object contents;
            if (split > 0 && split < parsed.length() - 1) {
                contents = objectContentsClass.getMethod("sprite", Key.class, Key.class).invoke(null,
                        Key.key(parsed.substring(0, split).trim()),
                        Key.key(parsed.substring(split + 1).trim()));
            } else {
                contents = objectContentsClass.getMethod("sprite", Key.class)
                        .invoke(null, Key.key(parsed));
            }
            return (Component) objectMethod.invoke(null, contents);
        } catch (ReflectiveOperationException | IllegalArgumentException | LinkageError exception) {
            return null;
        }
    }

    /**
     * The result is an "atlas|sprite" pair, a single sprite key, or "" for no icon. The order is:
     * explicit pair, material sprite table, head exclusion, alias table, then "item/", "block/"
     * and the two entity paths.
     */
    private static String parseIcon(String raw) {
        var parsed = stripToken(DialogValues.clean(raw).trim());
        if (isNoIcon(parsed)) {
            return "";
        }
        if (parsed.startsWith("<sprite:") && parsed.endsWith(">")) {
            parsed = parsed.substring("<sprite:".length(), parsed.length() - 1).trim();
        }
        if (parsed.startsWith("sprite:")) {
            parsed = parsed.substring("sprite:".length()).trim();
        }
        parsed = parsed.toLowerCase(Locale.ROOT);
        if (isNoIcon(parsed)) {
            return "";
        }
        // This turns the colon-joined form into a pair, checked below as any pair is. For example,
        // "minecraft:items:minecraft:item/x" becomes "minecraft:items|minecraft:item/x".
        if (parsed.startsWith("minecraft:items:minecraft:")) {
            parsed = "minecraft:items|minecraft:"
                    + parsed.substring("minecraft:items:minecraft:".length());
        }
        // A comma acts as the pair separator only when there is no "|" and it is not the first
        // character.
        var comma = parsed.indexOf(',');
        if (comma > 0 && !parsed.contains("|")) {
            parsed = parsed.substring(0, comma).trim() + '|' + parsed.substring(comma + 1).trim();
        }
        if (parsed.contains("|")) {
            return EXPLICIT_SPRITE.matcher(parsed).matches() ? parsed : "";
        }
        var colon = parsed.indexOf(':');
        // Only the first namespace is dropped, e.g. "minecraft:diamond" becomes "diamond".
        var value = colon >= 0 ? parsed.substring(colon + 1) : parsed;
        var materialSprite = DialogIconSprites.materialSprite(value);
        if (!materialSprite.isBlank()) {
            return materialSprite;
        }
        // Head materials without a table entry get no sprite. Player heads are handled earlier by
        // playerHeadIcon().
        if (isHeadMaterial(value)) {
            return "";
        }
        var aliased = aliasedSprite(value);
        if (!aliased.isBlank()) {
            return aliased;
        }
        if (value.startsWith("item/")) {
            var item = value.substring("item/".length());
            materialSprite = DialogIconSprites.materialSprite(item);
            if (!materialSprite.isBlank()) {
                return materialSprite;
            }
            if (isHeadMaterial(item)) {
                return "";
            }
            aliased = aliasedSprite(item);
            return aliased.isBlank() ? "" : aliased;
        }
        if (value.startsWith("block/")) {
            var block = value.substring("block/".length());
            materialSprite = DialogIconSprites.materialSprite(block);
            return materialSprite.isBlank() ? "" : materialSprite;
        }
        if (value.equals("entity/chest/ender")) {
            return aliasedSprite("ender_chest");
        }
        if (value.equals("entity/shield_base")) {
            return aliasedSprite("shield");
        }
        return "";
    }

    /**
     * These names map to textures whose sprite path differs from the name: animation frames, the
     * standby pose, block faces, and entity atlases.
     */
    private static String aliasedSprite(String value) {
        return switch (value) {
            case "clock" -> "minecraft:items|minecraft:item/clock_00";
            case "compass" -> "minecraft:items|minecraft:item/compass_00";
            case "crossbow" -> "minecraft:items|minecraft:item/crossbow_standby";
            case "gold_block" -> "minecraft:blocks|minecraft:block/gold_block";
            case "grass_block" -> "minecraft:blocks|minecraft:block/grass_block_top";
            case "beacon" -> "minecraft:blocks|minecraft:block/beacon";
            case "sunflower" -> "minecraft:blocks|minecraft:block/sunflower_front";
            case "chest" -> "minecraft:chests|minecraft:entity/chest/normal";
            case "ender_chest" -> "minecraft:chests|minecraft:entity/chest/ender";
            case "shield" -> "minecraft:shield_patterns|minecraft:entity/shield_base";
            default -> "";
        };
    }

    /**
     * Only a string that is exactly one token is unwrapped. ":diamond:" gives "diamond", while
     * "buy :diamond:" is returned unchanged.
     */
    private static String stripToken(String raw) {
        var matcher = ICON_TOKEN.matcher(raw);
        return matcher.matches() ? rawToken(matcher) : raw;
    }

    private static String rawToken(Matcher matcher) {
        return matcher.group(1) == null ? matcher.group(2) : matcher.group(1);
    }

    /**
     * This works like token(), but it also drops a "_top" suffix and treats "head/" the same as
     * other names. For example, "minecraft:blocks|minecraft:block/grass_block_top" gives
     * "grass_block".
     */
    static String canonicalName(String raw) {
        var parsed = stripToken(DialogValues.clean(raw).trim());
        if (parsed.startsWith("<sprite:") && parsed.endsWith(">")) {
            parsed = parsed.substring("<sprite:".length(), parsed.length() - 1).trim();
        }
        if (parsed.startsWith("sprite:")) {
            parsed = parsed.substring("sprite:".length()).trim();
        }
        var split = Math.max(parsed.lastIndexOf('|'), parsed.lastIndexOf(','));
        if (split >= 0 && split < parsed.length() - 1) {
            parsed = parsed.substring(split + 1).trim();
        }
        var colon = parsed.indexOf(':');
        if (colon >= 0 && colon < parsed.length() - 1) {
            parsed = parsed.substring(colon + 1);
        }
        if (parsed.startsWith("item/") || parsed.startsWith("block/")) {
            parsed = parsed.substring(parsed.indexOf('/') + 1);
        }
        if (parsed.endsWith("_top")) {
            parsed = parsed.substring(0, parsed.length() - 4);
        }
        return parsed.replace('-', '_').toLowerCase(Locale.ROOT);
    }

    /**
     * Runs of spaces and tabs collapse to one space, and leading and trailing ones are dropped.
     * For example, "§a   Buy  now " becomes "§aBuy now". Text with only codes or spaces gives "".
     */
    private static String cleanIconWhitespace(String text) {
        var value = Objects.toString(text, "");
        var cleaned = new StringBuilder(value.length());
        var hasVisibleText = false;
        var pendingSpace = false;
        for (var index = 0; index < value.length(); index++) {
            var character = value.charAt(index);
            // Legacy color codes are copied as-is and do not count as visible text
            if (character == '\u00a7' && index + 1 < value.length()) {
                cleaned.append(character).append(value.charAt(++index));
                continue;
            }
            if (character == ' ' || character == '\t') {
                pendingSpace = true;
                continue;
            }
            if (pendingSpace && hasVisibleText) {
                cleaned.append(' ');
            }
            pendingSpace = false;
            cleaned.append(character);
            hasVisibleText = true;
        }
        return hasVisibleText ? cleaned.toString() : "";
    }

    private static String cleanPlainSegment(String text) {
        // Only runs of two or more spaces or tabs collapse, so the single spaces that separate a
        // segment from an icon are kept.
        return Objects.toString(text, "").replaceAll("[ \t]{2,}", " ");
    }

    /**
     * Applies rendered dialog-style text to an item while preserving non-text properties.
     *
     * @param meta target metadata, possibly {@code null}
     * @param viewer target player
     * @param name display name, possibly {@code null}
     * @param lore display lore
     * @return {@code true} when metadata was changed
     */
    public static boolean applyItemMeta(ItemMeta meta, Player viewer, String name, List<String> lore) {
        if (meta == null) {
            return false;
        }
        // Each lore line is rendered for the viewer. A null name leaves the current display name
        // unchanged.
        var renderedLore = lore == null
                ? List.<Component>of()
                : lore.stream().map(line -> render(viewer, line)).toList();
        return applyItemMeta(meta, viewer, name == null ? null : render(viewer, name), renderedLore);
    }

    /**
     * Applies colored item template text without resolving icon tokens for a viewer.
     *
     * @param meta target metadata, possibly {@code null}
     * @param name template display name, possibly {@code null}
     * @param lore template display lore
     * @return {@code true} when metadata was changed
     */
    public static boolean applyItemMetaTemplate(ItemMeta meta, String name, List<String> lore) {
        if (meta == null) {
            return false;
        }
        try {
            // The Component-based ItemMeta methods are looked up at runtime. If they are missing
            // or fail, the method returns false instead of throwing.
            var displayNameMethod = ItemMeta.class.getMethod("displayName", Component.class);
            var loreMethod = ItemMeta.class.getMethod("lore", List.class);
            displayNameMethod.invoke(meta, LEGACY.deserialize(FoText.color(Objects.toString(name, ""))));
            // Tokens stay as plain text here, so forViewer() can resolve them later for each
            // viewer.
            loreMethod.invoke(meta, lore == null
                    ? List.<Component>of()
                    : lore.stream()
                            .map(line -> LEGACY.deserialize(FoText.color(Objects.toString(line, ""))))
                            .<Component>map(line -> line.decoration(TextDecoration.ITALIC, false))
                            .toList());
            return true;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError exception) {
            return false;
        }
    }

    /**
     * Applies supplied dialog components, with icon tokens resolved for the viewer, to item metadata.
     *
     * @param meta target metadata, possibly {@code null}
     * @param viewer target player
     * @param name display name, possibly {@code null}
     * @param lore display lore
     * @return {@code true} when metadata was changed
     */
    public static boolean applyItemMeta(ItemMeta meta, Player viewer, Component name, List<Component> lore) {
        if (meta == null) {
            return false;
        }
        try {
            var displayNameMethod = ItemMeta.class.getMethod("displayName", Component.class);
            var loreMethod = ItemMeta.class.getMethod("lore", List.class);
            if (name != null) {
                displayNameMethod.invoke(meta, withoutItalic(inlineTokens(viewer, name)));
            }
            // Lore is always replaced, and a null list clears it.
            loreMethod.invoke(meta, lore == null
                    ? List.of()
                    : lore.stream()
                            .<Component>map(line -> withoutItalic(inlineTokens(viewer, line)))
                            .toList());
            return true;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError exception) {
            return false;
        }
    }

    private static boolean renderExistingItemMeta(ItemMeta meta, Player viewer) {
        try {
            var hasCustomName = meta.hasDisplayName();
            var legacyName = meta.getDisplayName();
            var legacyLore = meta.getLore();
            // If the legacy name or lore holds tokens, everything is rebuilt from the legacy
            // strings.
            if (containsToken(legacyName) || legacyLore != null
                    && legacyLore.stream().anyMatch(DialogIcons::containsToken)) {
                // Without a custom name, null is passed so the item's default name is not turned
                // into a custom one.
                return applyItemMeta(meta, viewer, hasCustomName ? legacyName : null, legacyLore);
            }
            var displayNameMethod = ItemMeta.class.getMethod("displayName");
            var loreMethod = ItemMeta.class.getMethod("lore");
            var name = (Component) displayNameMethod.invoke(meta);
            var rawLore = loreMethod.invoke(meta);
            // The component accessor returned no name while legacy data exists, so the legacy
            // strings are used instead.
            if (name == null && ((hasCustomName && legacyName != null) || legacyLore != null)) {
                return applyItemMeta(meta, viewer, hasCustomName ? legacyName : null, legacyLore);
            }
            // Lore entries that are not Components are dropped.
            var lore = rawLore instanceof List<?> list
                    ? list.stream()
                            .filter(Component.class::isInstance)
                            .map(Component.class::cast)
                            .toList()
                    : null;
            if (hasCustomName && name != null) {
                displayNameMethod.invoke(meta, withoutItalic(inlineTokens(viewer, name)));
            }
            if (lore != null) {
                loreMethod.invoke(meta, lore.stream()
                        .<Component>map(line -> withoutItalic(inlineTokens(viewer, line)))
                        .toList());
            }
            // This returns true even when nothing was rewritten, so forViewer() always sets the
            // meta on the copy.
            return true;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError exception) {
            return false;
        }
    }

    private static Component withoutItalic(Component component) {
        return (component == null ? Component.empty() : component)
                .decoration(TextDecoration.ITALIC, false);
    }

    private static boolean isObjectComponent(Component component) {
        if (component == null) {
            return false;
        }
        try {
            // The class is loaded through the component's own loader. If that loader lacks it, no
            // object components can exist, so the answer is false.
            var objectComponent = Class.forName("net.kyori.adventure.text.ObjectComponent", false,
                    component.getClass().getClassLoader());
            return objectComponent.isInstance(component);
        } catch (ClassNotFoundException | LinkageError exception) {
            return false;
        }
    }

    private static boolean isNoIcon(String value) {
        return value == null || value.isBlank() || value.equalsIgnoreCase("none");
    }

    private static boolean isPlayerHeadMaterial(String value) {
        return value.equalsIgnoreCase("player_head") || value.equalsIgnoreCase("player_skull");
    }

    private static boolean isHeadMaterial(String value) {
        // This matches any head or skull material after the namespace and "item/" or "block/" are
        // removed, e.g. "zombie_head" or "item/skeleton_skull".
        var parsed = stripToken(DialogValues.clean(value).trim()).toLowerCase(Locale.ROOT);
        var colon = parsed.indexOf(':');
        if (colon >= 0 && colon < parsed.length() - 1) {
            parsed = parsed.substring(colon + 1);
        }
        if (parsed.startsWith("item/") || parsed.startsWith("block/")) {
            parsed = parsed.substring(parsed.indexOf('/') + 1);
        }
        return parsed.endsWith("_head") || parsed.endsWith("_skull");
    }

    /**
     * Detection outcome for server-side sprite components.
     *
     * @param supported whether verified API methods are loadable
     * @param unavailableReason safe diagnostic summary
     */
    public record SpriteSupport(boolean supported, String unavailableReason) {
        /**
         * Creates an unambiguous support result.
         *
         * @param supported support flag
         * @param unavailableReason unavailable diagnostic
         */
        public SpriteSupport {
            // A supported result always has an empty reason. An unsupported one always has a
            // non-blank reason, "unsupported" by default.
            unavailableReason = supported ? "" : Objects.toString(unavailableReason, "unsupported").trim();
            if (!supported && unavailableReason.isBlank()) {
                unavailableReason = "unsupported";
            }
        }
    }
}
