// Stand-in for the Bukkit server: the item kinds the plug-ins name, with the game's ids and
// maximum durability.
package org.bukkit;

/**
 * Only the kinds listed exist in this stub, so valueOf on any other name throws and getMaterial on
 * another id gives null, where Bukkit lists every item.
 */
public enum Material {
	AIR(0, 0),
	GRAVEL(13, 0),
	WOOL(35, 0),
	IRON_SPADE(256, 250),
	IRON_PICKAXE(257, 250),
	IRON_AXE(258, 250),
	FLINT_AND_STEEL(259, 64),
	BOW(261, 384),
	IRON_SWORD(267, 250),
	WOOD_SWORD(268, 59),
	WOOD_SPADE(269, 59),
	WOOD_PICKAXE(270, 59),
	WOOD_AXE(271, 59),
	STONE_SWORD(272, 131),
	STONE_SPADE(273, 131),
	STONE_PICKAXE(274, 131),
	STONE_AXE(275, 131),
	DIAMOND_SWORD(276, 1561),
	DIAMOND_SPADE(277, 1561),
	DIAMOND_PICKAXE(278, 1561),
	DIAMOND_AXE(279, 1561),
	GOLD_SWORD(283, 32),
	GOLD_SPADE(284, 32),
	GOLD_PICKAXE(285, 32),
	GOLD_AXE(286, 32),
	WOOD_HOE(290, 59),
	STONE_HOE(291, 131),
	IRON_HOE(292, 250),
	DIAMOND_HOE(293, 1561),
	GOLD_HOE(294, 32),
	BREAD(297, 0),
	LEATHER_HELMET(298, 55),
	LEATHER_CHESTPLATE(299, 80),
	LEATHER_LEGGINGS(300, 75),
	LEATHER_BOOTS(301, 65),
	CHAINMAIL_HELMET(302, 165),
	CHAINMAIL_CHESTPLATE(303, 240),
	CHAINMAIL_LEGGINGS(304, 225),
	CHAINMAIL_BOOTS(305, 195),
	IRON_HELMET(306, 165),
	IRON_CHESTPLATE(307, 240),
	IRON_LEGGINGS(308, 225),
	IRON_BOOTS(309, 195),
	DIAMOND_HELMET(310, 363),
	DIAMOND_CHESTPLATE(311, 528),
	DIAMOND_LEGGINGS(312, 495),
	DIAMOND_BOOTS(313, 429),
	GOLD_HELMET(314, 77),
	GOLD_CHESTPLATE(315, 112),
	GOLD_LEGGINGS(316, 105),
	GOLD_BOOTS(317, 91),
	FLINT(318, 0),
	LEATHER(334, 0),
	FISHING_ROD(346, 64),
	SHEARS(359, 238);

	private final int id;
	private final short maxDurability;

	Material(int id, int maxDurability) {
		this.id = id;
		this.maxDurability = (short) maxDurability;
	}

	public static Material getMaterial(int id) {
		for(Material material : values())
			if(material.id == id)
				return material;
		return null;
	}

	public int getId() {
		return id;
	}

	public short getMaxDurability() {
		return maxDurability;
	}

	public boolean isBlock() {
		return id < 256;
	}
}
