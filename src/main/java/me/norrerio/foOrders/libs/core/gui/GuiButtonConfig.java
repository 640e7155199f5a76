/*
 * Builds the items for five navigation buttons (back, previous page, next page, search, clear
 * search) from an optional YAML file in the plugin's data folder, falling back to built-in
 * templates. Each static factory returns either the shared DEFAULTS instance or a new instance
 * from fromRoot. fromRoot reads one sub-section per button key and keeps the default for anything
 * missing or invalid. Instances are immutable. The item methods fill placeholders such as {page}
 * into the chosen template, hand it to GuiButtons for building, then apply custom model data if
 * set. Templates read from a file render on GuiButtons' plain item path, while defaults use the
 * styled button path.
 */
package me.norrerio.foOrders.libs.core.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class GuiButtonConfig {
	@Deprecated(forRemoval = false)
	public static final String CONFIG_PATH = "gui-buttons";
	public static final String GUI_FOLDER = "guis";
	public static final String BUTTONS_FILE = "buttons.yml";

	/**
	 * These five templates are both what defaults() returns and the per-key fallbacks in fromRoot.
	 * All are built by standard(), so they render through GuiButtons.button with a name color and
	 * a click-action text.
	 */
	private static final GuiButtonConfig DEFAULTS = new GuiButtonConfig(
			standard(Material.IRON_DOOR, "#ffd966", "Back", List.of("Return to the previous menu."), "go back"),
			standard(Material.ARROW, "#03fc88", "Previous Page", List.of("Page {page}/{max_page}"), "view the previous page"),
			standard(Material.ARROW, "#03fc88", "Next Page", List.of("Page {page}/{max_page}"), "view the next page"),
			standard(Material.NAME_TAG, "#ffd966", "Search", List.of("Current: {current}"), "set a filter"),
			standard(Material.MILK_BUCKET, "#03fc88", "Clear Search", List.of("Show all {target}."), "clear the search")
	);

	private final ButtonTemplate back;
	private final ButtonTemplate previousPage;
	private final ButtonTemplate nextPage;
	private final ButtonTemplate search;
	private final ButtonTemplate clearSearch;

	private GuiButtonConfig(ButtonTemplate back, ButtonTemplate previousPage, ButtonTemplate nextPage,
	                        ButtonTemplate search, ButtonTemplate clearSearch) {
		this.back = back;
		this.previousPage = previousPage;
		this.nextPage = nextPage;
		this.search = search;
		this.clearSearch = clearSearch;
	}

	public static GuiButtonConfig defaults() {
		return DEFAULTS;
	}

	/**
	 * A null plugin yields the defaults without touching the file system; otherwise the buttons
	 * file is read only if it exists.
	 */
	public static GuiButtonConfig from(JavaPlugin plugin) {
		return plugin == null ? DEFAULTS : fromExistingGuiFile(plugin);
	}

	@Deprecated(forRemoval = false)
	public static GuiButtonConfig from(FileConfiguration config) {
		return fromGuiFile(config);
	}

	/**
	 * A null config gives the shared DEFAULTS object rather than a new instance; several paths may
	 * return that same object, which works because instances never change.
	 */
	public static GuiButtonConfig fromGuiFile(FileConfiguration config) {
		if (config == null) {
			return DEFAULTS;
		}
		return fromRoot(config);
	}

	@Deprecated(forRemoval = false)
	public static GuiButtonConfig from(ConfigurationSection section) {
		if (section == null) {
			return DEFAULTS;
		}
		return fromRoot(section);
	}

	public static void ensureDefaultFile(JavaPlugin plugin) {
		// No-op.
	}

	/**
	 * Resolves to guis/buttons.yml under the plugin's data folder, joined with the platform
	 * separator; nothing is created or checked here.
	 */
	public static File buttonsFile(JavaPlugin plugin) {
		Objects.requireNonNull(plugin, "plugin");
		return new File(plugin.getDataFolder(), GUI_FOLDER + File.separator + BUTTONS_FILE);
	}

	public static String defaultButtonsYaml() {
		return "";
	}

	/**
	 * A missing file short-circuits to the defaults, so an absent file and an empty one both end
	 * with default buttons.
	 */
	private static GuiButtonConfig fromExistingGuiFile(JavaPlugin plugin) {
		File file = buttonsFile(plugin);
		if (!file.exists()) {
			return DEFAULTS;
		}
		return fromGuiFile(YamlConfiguration.loadConfiguration(file));
	}

	/**
	 * Each button reads its own key ("back", "previous-page", "next-page", "search",
	 * "clear-search"). A key with no sub-section keeps the default template unchanged, including
	 * its standard flag.
	 */
	private static GuiButtonConfig fromRoot(ConfigurationSection section) {
		return new GuiButtonConfig(
				ButtonTemplate.from(section, "back", DEFAULTS.back),
				ButtonTemplate.from(section, "previous-page", DEFAULTS.previousPage),
				ButtonTemplate.from(section, "next-page", DEFAULTS.nextPage),
				ButtonTemplate.from(section, "search", DEFAULTS.search),
				ButtonTemplate.from(section, "clear-search", DEFAULTS.clearSearch)
		);
	}

	@Deprecated(forRemoval = false)
	public static void addDefaults(FileConfiguration config) {
		// No-op.
	}

	@Deprecated(forRemoval = false)
	public static String defaultConfigSection() {
		return defaultButtonsYaml();
	}

	public ItemStack back() {
		return back.item(Map.of());
	}

	public ItemStack back(Player viewer) {
		return back.item(viewer, Map.of());
	}

	/**
	 * page and maxPage are zero-based; pagePlaceholders shows them one-based, so page 0 with
	 * maxPage 4 renders as "Page 1/5".
	 */
	public ItemStack previousPage(int page, int maxPage) {
		return previousPage.item(pagePlaceholders(page, maxPage));
	}

	public ItemStack previousPage(Player viewer, int page, int maxPage) {
		return previousPage.item(viewer, pagePlaceholders(page, maxPage));
	}

	public ItemStack nextPage(int page, int maxPage) {
		return nextPage.item(pagePlaceholders(page, maxPage));
	}

	public ItemStack nextPage(Player viewer, int page, int maxPage) {
		return nextPage.item(viewer, pagePlaceholders(page, maxPage));
	}

	/**
	 * A null or blank filter shows the None marker; otherwise the filter text is prefixed with a
	 * hex color string and substituted for {current}.
	 */
	public ItemStack search(String filter) {
		String current = filter == null || filter.isBlank() ? "#a7b8b0None" : "#03fc88" + filter;
		return search.item(Map.of("{current}", current));
	}

	public ItemStack search(Player viewer, String filter) {
		String current = filter == null || filter.isBlank() ? "#a7b8b0None" : "#03fc88" + filter;
		return search.item(viewer, Map.of("{current}", current));
	}

	/**
	 * A null or blank target falls back to "entries", so the default lore reads "Show all
	 * entries."
	 */
	public ItemStack clearSearch(String target) {
		return clearSearch.item(Map.of("{target}", target == null || target.isBlank() ? "entries" : target));
	}

	public ItemStack clearSearch(Player viewer, String target) {
		return clearSearch.item(viewer, Map.of("{target}", target == null || target.isBlank() ? "entries" : target));
	}

	private static Map<String, String> pagePlaceholders(int page, int maxPage) {
		return Map.of(
				"{page}", Integer.toString(page + 1),
				"{max_page}", Integer.toString(maxPage + 1)
		);
	}

	/**
	 * standard chooses between two render paths. The styled GuiButtons.button path uses nameColor
	 * and clickAction; the plain GuiButtons.item path ignores both. Only standard() creates
	 * templates with standard set true. A null customModelData leaves the item's model untouched.
	 */
	private record ButtonTemplate(Material material, String name, List<String> lore, Integer customModelData,
	                              String nameColor, String clickAction, boolean standard) {
		/**
		 * Overlays one config sub-section on fallback field by field. Material and name keep the
		 * fallback when blank or unknown, lore is replaced only when the key holds a list, and
		 * custom model data only when the key is set. Color and click action always come from
		 * fallback, and standard becomes false. A present but empty section therefore yields the
		 * fallback content rendered on the plain path.
		 */
		private static ButtonTemplate from(ConfigurationSection parent, String key, ButtonTemplate fallback) {
			ConfigurationSection section = parent.getConfigurationSection(key);
			if (section == null) {
				return fallback;
			}

			Material material = material(section.getString("material"), fallback.material);
			String name = text(section.getString("name"), fallback.name);
			List<String> lore = section.isList("lore") ? section.getStringList("lore") : fallback.lore;
			Integer customModelData = fallback.customModelData;
			if (section.isSet("custom-model-data")) {
				customModelData = parseCustomModelData(section.get("custom-model-data"), fallback.customModelData);
			}
			return new ButtonTemplate(material, name, List.copyOf(lore), customModelData, fallback.nameColor, fallback.clickAction, false);
		}

		/**
		 * Placeholders are substituted before styling, so GuiButtons receives final text for both
		 * name and lore.
		 */
		private ItemStack item(Map<String, String> replacements) {
			if (standard) {
				return withCustomModelData(GuiButtons.button(
						material,
						nameColor,
						replace(name, replacements),
						replace(lore, replacements),
						clickAction
				));
			}
			return withCustomModelData(GuiButtons.item(
					material,
					replace(name, replacements),
					replace(lore, replacements)
			));
		}

		private ItemStack item(Player viewer, Map<String, String> replacements) {
			if (standard) {
				return withCustomModelData(GuiButtons.button(
						viewer,
						material,
						nameColor,
						replace(name, replacements),
						replace(lore, replacements),
						clickAction
				));
			}
			return withCustomModelData(GuiButtons.item(
					viewer,
					material,
					replace(name, replacements),
					replace(lore, replacements)
			));
		}

		/**
		 * Runs after either render path so model data covers both; an item without meta is
		 * returned unchanged.
		 */
		private ItemStack withCustomModelData(ItemStack item) {
			if (customModelData == null) {
				return item;
			}
			ItemMeta meta = item.getItemMeta();
			if (meta == null) {
				return item;
			}
			meta.setCustomModelData(customModelData);
			item.setItemMeta(meta);
			return item;
		}

		private static Material material(String raw, Material fallback) {
			if (raw == null || raw.isBlank()) {
				return fallback;
			}
			// Names are trimmed and upper-cased before matchMaterial, so " iron_door " resolves to
			// IRON_DOOR. Materials with no item form fall back.
			Material material = Material.matchMaterial(raw.trim().toUpperCase(Locale.ROOT));
			return material == null || !material.isItem() ? fallback : material;
		}

		private static String text(String raw, String fallback) {
			return raw == null || raw.isBlank() ? fallback : raw;
		}

		/**
		 * Non-negative numbers and numeric strings are accepted, e.g. "12" gives 12; negative or
		 * unparsable values keep the fallback, e.g. "-3". A blank string returns null, clearing
		 * model data. Decimal numbers are truncated by intValue, so 2.7 gives 2.
		 */
		private static Integer parseCustomModelData(Object raw, Integer fallback) {
			if (raw == null) {
				return fallback;
			}
			if (raw instanceof Number number) {
				int value = number.intValue();
				return value >= 0 ? Integer.valueOf(value) : fallback;
			}
			String text = raw.toString().trim();
			if (text.isBlank()) {
				return null;
			}
			try {
				int value = Integer.parseInt(text);
				return value >= 0 ? Integer.valueOf(value) : fallback;
			} catch (NumberFormatException ignored) {
				return fallback;
			}
		}

		private static List<String> replace(List<String> values, Map<String, String> replacements) {
			List<String> replaced = new ArrayList<>(values.size());
			for (String value : values) {
				replaced.add(replace(value, replacements));
			}
			return List.copyOf(replaced);
		}

		/**
		 * Null text becomes "" and each key is replaced literally. Map.of has no defined iteration
		 * order, so a replacement value containing another key may or may not be substituted.
		 */
		private static String replace(String value, Map<String, String> replacements) {
			String result = value == null ? "" : value;
			for (Map.Entry<String, String> entry : replacements.entrySet()) {
				result = result.replace(entry.getKey(), entry.getValue());
			}
			return result;
		}
	}

	/**
	 * Built-in templates copy their lore, carry no custom model data and are flagged standard so
	 * they render with nameColor and clickAction.
	 */
	private static ButtonTemplate standard(Material material, String nameColor, String name,
	                                       List<String> information, String clickAction) {
		return new ButtonTemplate(material, name, List.copyOf(information), null, nameColor, clickAction, true);
	}
}
