package com.Dorrabex.fight.core;

/**
 * The fight maps: their count, the image and walk-path name of each, and the name each map's pass
 * record is kept under.
 */
public interface MapConfig {
    int fightMapCount = 4;
    String[] fightMapNames = {"FightMap_0", "FightMap_1", "FightMap_2", "FightMap_3"};
    String[] mapActivateNames = {"Map_0", "Map_1", "Map_2", "Map_3"};
}
