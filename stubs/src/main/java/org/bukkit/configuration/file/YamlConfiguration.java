// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.comments.CommentLine;
import org.yaml.snakeyaml.comments.CommentType;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.NodeTuple;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

/**
 * A configuration read and written as YAML through SnakeYAML, with its comments and header.
 */
public class YamlConfiguration extends FileConfiguration {
    private static final class Values extends SafeConstructor {
        Values(LoaderOptions options) {
            super(options);
        }

        Object value(Node node) {
            return constructObject(node);
        }
    }

    @Override
    public String saveToString() {
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumper.setIndent(2);
        dumper.setWidth(options().width());
        dumper.setProcessComments(options().parseComments());
        // A plain SafeConstructor and Representer are used, unlike Bukkit's YamlConstructor and
        // YamlRepresenter, so nothing here turns ConfigurationSerializable values into maps tagged
        // with "==" or builds them back on load.
        Yaml yaml = new Yaml(new SafeConstructor(new LoaderOptions()), new Representer(dumper), dumper);
        MappingNode node = toNode(yaml, this);
        List<CommentLine> header = new ArrayList<>();
        if (options().parseComments()) {
            options().getHeader().forEach(line -> header.add(comment(line.isEmpty() ? "" : " " + line, CommentType.BLOCK)));
        }
        StringWriter writer = new StringWriter();
        if (node.getValue().isEmpty()) {
            header.forEach(line -> writer.write("#" + line.getValue() + "\n"));
            return writer.toString();
        }
        if (!header.isEmpty()) {
            header.add(comment("", CommentType.BLANK_LINE));
            Node first = node.getValue().getFirst().getKeyNode();
            header.addAll(first.getBlockComments() == null ? List.of() : first.getBlockComments());
            first.setBlockComments(header);
        }
        yaml.serialize(node, writer);
        return writer.toString();
    }

    private MappingNode toNode(Yaml yaml, ConfigurationSection section) {
        List<NodeTuple> tuples = new ArrayList<>();
        for (String key : ((MemorySection) section).getKeys(false)) {
            Object value = section.get(key);
            if (value == null) {
                continue;
            }
            Node keyNode = yaml.represent(key);
            Node valueNode = value instanceof ConfigurationSection child ? toNode(yaml, child) : yaml.represent(value);
            keyNode.setBlockComments(section.getComments(key).stream()
                    .map(line -> line == null || line.isEmpty() ? comment("", CommentType.BLANK_LINE) : comment(" " + line, CommentType.BLOCK))
                    .toList());
            List<CommentLine> inline = section.getInlineComments(key).stream().map(line -> comment(" " + line, CommentType.IN_LINE)).toList();
            (valueNode instanceof MappingNode ? keyNode : valueNode).setInLineComments(inline);
            tuples.add(new NodeTuple(keyNode, valueNode));
        }
        return new MappingNode(Tag.MAP, tuples, DumperOptions.FlowStyle.BLOCK);
    }

    private static CommentLine comment(String text, CommentType type) {
        return new CommentLine(null, null, text, type);
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        // The LoaderOptions keep SnakeYAML's default alias and code-point limits, whereas Bukkit
        // raises both to Integer.MAX_VALUE, so a large or alias-heavy file that Bukkit reads can
        // fail here with InvalidConfigurationException.
        LoaderOptions loader = new LoaderOptions();
        loader.setProcessComments(options().parseComments());
        Values values = new Values(loader);
        Node node;
        try {
            node = new Yaml(values, new Representer(new DumperOptions()), new DumperOptions(), loader).compose(new StringReader(contents));
        } catch (RuntimeException exception) {
            throw new InvalidConfigurationException(exception.getMessage(), exception);
        }
        for (String key : getKeys(false)) {
            set(key, null);
        }
        if (node == null) {
            return;
        }
        if (!(node instanceof MappingNode mapping)) {
            throw new InvalidConfigurationException("Top level is not a Map.", null);
        }
        if (!mapping.getValue().isEmpty()) {
            List<CommentLine> first = mapping.getValue().getFirst().getKeyNode().getBlockComments();
            int blank = first == null ? -1 : lastBlank(first);
            if (blank >= 0) {
                options().setHeader(first.subList(0, blank).stream().map(line -> strip(line.getValue())).toList());
                mapping.getValue().getFirst().getKeyNode().setBlockComments(new ArrayList<>(first.subList(blank + 1, first.size())));
            }
        }
        // Comments after the last key are dropped here and never written back, whereas Bukkit
        // keeps them as the options' footer.
        read(values, mapping, this);
    }

    private static int lastBlank(List<CommentLine> lines) {
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).getCommentType() == CommentType.BLANK_LINE) {
                return i;
            }
        }
        return -1;
    }

    private static String strip(String line) {
        return line.startsWith(" ") ? line.substring(1) : line;
    }

    private void read(Values values, MappingNode mapping, ConfigurationSection section) {
        for (NodeTuple tuple : mapping.getValue()) {
            String key = String.valueOf(values.value(tuple.getKeyNode()));
            Node valueNode = tuple.getValueNode();
            if (valueNode instanceof MappingNode child) {
                read(values, child, section.createSection(key));
            } else {
                section.set(key, values.value(valueNode));
            }
            List<CommentLine> block = tuple.getKeyNode().getBlockComments();
            if (block != null && !block.isEmpty()) {
                section.setComments(key, block.stream()
                        .map(line -> line.getCommentType() == CommentType.BLANK_LINE ? "" : strip(line.getValue())).toList());
            }
            List<CommentLine> inline = valueNode instanceof MappingNode ? tuple.getKeyNode().getInLineComments() : valueNode.getInLineComments();
            if (inline != null && !inline.isEmpty()) {
                section.setInlineComments(key, inline.stream().map(line -> strip(line.getValue())).toList());
            }
        }
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException | java.nio.file.NoSuchFileException ignored) {
            // A missing file gives an empty configuration.
        } catch (IOException | InvalidConfigurationException exception) {
            Bukkit.getServer().getLogger().log(Level.SEVERE, "Cannot load " + file, exception);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException | InvalidConfigurationException exception) {
            Bukkit.getServer().getLogger().log(Level.SEVERE, "Cannot load configuration from stream", exception);
        }
        return config;
    }
}
