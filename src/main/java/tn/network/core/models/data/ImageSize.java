package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class ImageSize {

    @Expose
    private int width;

    @Expose
    private int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
