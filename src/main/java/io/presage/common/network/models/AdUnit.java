package io.presage.common.network.models;

import java.io.Serializable;

public final class AdUnit implements Serializable {
    private final String id;

    public AdUnit(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
