/*
 * Immutable description of a configurable GUI item that can be read from a config section and
 * turned into an ItemStack. The compact constructor normalizes every field, so from, of and the
 * with- copies all hold valid values. create fills {key} and %key% placeholders into name and
 * lore, then delegates stack building to GuiItems.create; the viewer is optional.
 */
package me.norrerio.foOrders.libs.core.gui;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public record GuiItemConfig(Material material, int amount, String name, List<String> lore,
                            Integer customModelData, boolean glow) {
	/**
	 * Every construction path passes through here. A null or non-item material becomes STONE, and
	 * amount is clamped to 1..64, so 0 becomes 1 and 100 becomes 64. A null name or lore becomes
	 * empty, lore is copied immutably, and negative model data becomes null.
	 */
	public GuiItemConfig {
		material = material == null || !material.isItem() ? Material.STONE : material;
		amount = Math.max(1, Math.min(64, amount));
		name = Objects.toString(name, "");
		lore = lore == null ? List.of() : List.copyOf(lore);
		if (customModelData != null && customModelData < 0) {
			customModelData = null;
		}
	}

	public static GuiItemConfig of(Material material, String name, List<String> lore) {
		return new GuiItemConfig(material, 1, name, lore, null, false);
	}

	/**
	 * Each key overrides the fallback only when set. A null fallback becomes a single STONE item
	 * with no name or lore. Unknown or non-item material names are ignored. An unparsable
	 * custom-model-data clears the value, because null is passed as the fallback.
	 */
	public static GuiItemConfig from(ConfigurationSection section, GuiItemConfig fallback) {
		GuiItemConfig safeFallback = fallback == null ? of(Material.STONE, "", List.of()) : fallback;
		if (section == null) {
			return safeFallback;
		}
		Material material = safeFallback.material();
		if (section.isSet("material")) {
			Material parsed = Material.matchMaterial(Objects.toString(section.get("material"), "").trim().toUpperCase(Locale.ROOT));
			if (parsed != null && parsed.isItem()) {
				material = parsed;
			}
		}
		// Whatever amount is read here is clamped to 1..64 by the constructor.
		int amount = section.isSet("amount") ? section.getInt("amount", safeFallback.amount()) : safeFallback.amount();
		String name = section.isSet("name") ? Objects.toString(section.get("name"), "") : safeFallback.name();
		List<String> lore = section.isList("lore") ? List.copyOf(section.getStringList("lore")) : safeFallback.lore();
		Integer customModelData = safeFallback.customModelData();
		if (section.isSet("custom-model-data")) {
			customModelData = parseCustomModelData(section.get("custom-model-data"), null);
		}
		boolean glow = section.isSet("glow") ? section.getBoolean("glow", safeFallback.glow()) : safeFallback.glow();
		return new GuiItemConfig(material, amount, name, lore, customModelData, glow);
	}

	/**
	 * Null, blank, "-1" and negative values all mean no model data (null); only a non-numeric
	 * string yields fallback. So "7" gives 7, "-5" gives null and "abc" gives fallback. Numbers
	 * are truncated by intValue, so 3.9 gives 3.
	 */
	public static Integer parseCustomModelData(Object raw, Integer fallback) {
		if (raw == null) {
			return null;
		}
		if (raw instanceof Number number) {
			int value = number.intValue();
			return value < 0 ? null : value;
		}
		String text = Objects.toString(raw, "").trim();
		if (text.isBlank() || text.equals("-1")) {
			return null;
		}
		try {
			int value = Integer.parseInt(text);
			return value < 0 ? null : value;
		} catch (NumberFormatException ignored) {
			return fallback;
		}
	}

	/**
	 * A null placeholder map is treated as empty, and each lore line is rendered separately.
	 */
	public ItemStack create(Player viewer, Map<String, String> placeholders) {
		Map<String, String> values = placeholders == null ? Map.of() : placeholders;
		return GuiItems.create(
				viewer,
				material,
				replace(name, values),
				lore.stream().map(line -> replace(line, values)).toList(),
				glow,
				amount,
				customModelData
		);
	}

	public ItemStack create(Player viewer) {
		return create(viewer, Map.of());
	}

	public ItemStack create(Map<String, String> placeholders) {
		return create(null, placeholders);
	}

	public ItemStack create() {
		return create(null, Map.of());
	}

	public GuiItemConfig withName(String configuredName) {
		return new GuiItemConfig(material, amount, configuredName, lore, customModelData, glow);
	}

	public GuiItemConfig withLore(List<String> configuredLore) {
		return new GuiItemConfig(material, amount, name, configuredLore, customModelData, glow);
	}

	/**
	 * Each key is matched in both {key} and %key% form, and null keys or values become "". For
	 * example, key page with value 2 turns both "Page {page}" and "Page %page%" into "Page 2".
	 */
	private static String replace(String value, Map<String, String> placeholders) {
		String rendered = Objects.toString(value, "");
		for (Map.Entry<String, String> entry : placeholders.entrySet()) {
			String key = Objects.toString(entry.getKey(), "");
			String replacement = Objects.toString(entry.getValue(), "");
			rendered = rendered
					.replace("{" + key + "}", replacement)
					.replace("%" + key + "%", replacement);
		}
		return rendered;
	}
}
