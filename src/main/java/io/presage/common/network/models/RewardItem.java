package io.presage.common.network.models;

public final class RewardItem {
    private final String name;

    public RewardItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
