package com.alroren.videomaker.alrorenModel;

/**
 * A video effect: its name and the width of the video it makes (540 for portrait).
 */
public class EffectClass {

    public String name;
    public int width;

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }
}
