// Stand-in for the Paper API's materials: the blocks and items the plug-in and its tests use.
package org.bukkit;

import java.util.Locale;

/**
 * Holds only some of the game's materials, so any other name is unknown here.
 */
public enum Material {
    AIR,
    CAVE_AIR,
    VOID_AIR,
    STONE,
    GRANITE,
    DIORITE,
    ANDESITE,
    DEEPSLATE,
    COBBLESTONE,
    BEDROCK,
    DIRT,
    GRASS_BLOCK,
    SAND,
    RED_SAND,
    GRAVEL,
    CLAY,
    GLASS,
    OAK_LOG,
    OAK_PLANKS,
    SPRUCE_PLANKS,
    BIRCH_PLANKS,
    BRICKS,
    SANDSTONE,
    OBSIDIAN,
    NETHERRACK,
    END_STONE,
    ICE,
    PACKED_ICE,
    BLUE_ICE,
    SNOW_BLOCK,
    SLIME_BLOCK,
    HONEY_BLOCK,
    HAY_BLOCK,
    SPONGE,
    TARGET,
    TNT,
    DIAMOND_BLOCK,
    GOLD_BLOCK,
    IRON_BLOCK,
    EMERALD_BLOCK,
    LAPIS_BLOCK,
    REDSTONE_BLOCK,
    COAL_BLOCK,
    COPPER_BLOCK,
    AMETHYST_BLOCK,
    QUARTZ_BLOCK,
    PRISMARINE,
    SEA_LANTERN,
    GLOWSTONE,
    MAGMA_BLOCK,
    WHITE_WOOL,
    RED_WOOL,
    BLUE_WOOL,
    LIME_WOOL,
    HOPPER,
    NOTE_BLOCK,
    BARRIER,
    WATER,
    LAVA,
    DIAMOND(false),
    STICK(false),
    FEATHER(false),
    FIREWORK_ROCKET(false),
    FIREWORK_STAR(false),
    LIME_DYE(false),
    RED_DYE(false),
    ARROW(false),
    REDSTONE(false),
    EMERALD(false),
    LAPIS_LAZULI(false),
    SUGAR(false),
    AMETHYST_SHARD(false),
    GOAT_HORN(false);

    private final boolean block;

    Material() {
        this(true);
    }

    Material(boolean block) {
        this.block = block;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isAir() {
        return this == AIR || this == CAVE_AIR || this == VOID_AIR;
    }

    /**
     * Any case, with or without the minecraft: prefix; null when nothing has that name.
     */
    public static Material matchMaterial(String name) {
        // Unlike Bukkit, spaces do not become underscores and other non-word characters stay, so
        // "grass block" gives null.
        String filtered = name.trim().toUpperCase(Locale.ROOT);
        if (filtered.startsWith("MINECRAFT:")) {
            filtered = filtered.substring("MINECRAFT:".length());
        }
        for (Material material : values()) {
            if (material.name().equals(filtered)) {
                return material;
            }
        }
        return null;
    }
}
