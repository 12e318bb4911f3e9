// Stand-in for the Bukkit API (see README): the age of a crop.
package org.bukkit.block.data;

public class Ageable extends BlockData {
    private int age;
    private final int maximumAge;

    public Ageable(int age, int maximumAge) {
        this.age = age;
        this.maximumAge = maximumAge;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        if (age < 0 || age > maximumAge) {
            throw new IllegalArgumentException("Age " + age + " is not between 0 and " + maximumAge);
        }
        this.age = age;
    }

    public int getMaximumAge() {
        return maximumAge;
    }
}
