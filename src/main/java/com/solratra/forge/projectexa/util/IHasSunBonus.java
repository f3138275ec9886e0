package com.solratra.forge.projectexa.util;

import javax.annotation.Nullable;

/**
 * Allows having a bonus applied to the sun level calculations
 */
public interface IHasSunBonus {

	boolean hasSunBonus();

	/**
	 * @return the current sun bonus, or null if there is none or it is zero
	 */
	@Nullable
	default Integer getSunBonus() {
		if (!hasSunBonus()) {
			return null;
		}

		// A zero bonus is reported as null, the same as having no bonus.
		int bonus = Util.getSunBonus();
		return bonus == 0 ? null : bonus;
	}
}
