// Stand-in for TACZ's ClientAmmoCount: counts the ammo a client player carries for the HUD.
package com.tacz.guns.client.gameplay;

public class ClientAmmoCount {
}
