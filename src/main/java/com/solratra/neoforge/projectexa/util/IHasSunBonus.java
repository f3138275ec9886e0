/*
 * getSunBonus returns Util's sun bonus only when hasSunBonus is true and the bonus is nonzero;
 * otherwise it returns null.
 */
package com.solratra.neoforge.projectexa.util;

import javax.annotation.Nullable;

public interface IHasSunBonus {

    boolean hasSunBonus();

    @Nullable
    default Integer getSunBonus() {
        if (!hasSunBonus()) return null;
        int bonus = Util.getSunBonus();
        if (bonus == 0) return null;
        return bonus;
    }
}
