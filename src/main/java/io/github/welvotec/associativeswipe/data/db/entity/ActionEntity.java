/*
 * Holds one panel slot as an immutable triple of action type, label and data. AppDatabase stores
 * the type's id and reads it back through ActionType.fromId.
 */
package io.github.welvotec.associativeswipe.data.db.entity;

import io.github.welvotec.associativeswipe.data.ActionType;

/**
 * One stored slot of a panel: its action type, label and data.
 */
public class ActionEntity {

    private final ActionType type;
    private final String label;
    private final String data;

    public ActionEntity(ActionType type, String label, String data) {
        this.type = type;
        this.label = label;
        this.data = data;
    }

    public ActionType getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getData() {
        return data;
    }
}
