// Stand-in for the Bukkit API (see README): the types a persistent value can have.
package org.bukkit.persistence;

public final class PersistentDataType<P, C> {
    public static final PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<>("INTEGER");
    public static final PersistentDataType<Double, Double> DOUBLE = new PersistentDataType<>("DOUBLE");

    private final String name;

    private PersistentDataType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
