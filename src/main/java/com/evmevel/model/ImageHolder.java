package com.evmevel.model;

import org.json.JSONObject;

/** The name the newer screens (posts, image search) use for Images. */
public class ImageHolder extends Images {

    public ImageHolder() {
    }

    public ImageHolder(JSONObject json) {
        super(json);
    }
}
