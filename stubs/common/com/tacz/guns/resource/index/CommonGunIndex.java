// Stand-in for TACZ's CommonGunIndex: a gun pack's entry for one gun.
package com.tacz.guns.resource.index;

import com.tacz.guns.resource.pojo.data.gun.GunData;

public class CommonGunIndex {
    private final GunData gunData;
    public CommonGunIndex(GunData gunData) { this.gunData = gunData; }
    public GunData getGunData() { return gunData; }
}
