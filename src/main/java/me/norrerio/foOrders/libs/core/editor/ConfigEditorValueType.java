package me.norrerio.foOrders.libs.core.editor;

/**
 * What a config editor button edits. ACTION runs an action and reads no config value.
 */
public enum ConfigEditorValueType {
    ACTION,
    BOOLEAN,
    INTEGER
}
