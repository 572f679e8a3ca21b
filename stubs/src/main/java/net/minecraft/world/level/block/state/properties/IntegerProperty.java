// Stand-in for Minecraft.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty extends Property<Integer> {
    private IntegerProperty(int min) { super(min); }
    /**
     * Name and max ignored here.
     */
    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(min); }
}
