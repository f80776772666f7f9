package com.galbeto.sdk.model;

public class PropertyItem {

    private final String name;
    private final String value;
    private final int drawableIcon;

    public PropertyItem(String name, String value, int drawableIcon) {
        this.name = name;
        this.value = value;
        this.drawableIcon = drawableIcon;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getDrawableIcon() {
        return drawableIcon;
    }
}
