// Stand-in for ProjectE's PELang: translation keys used for menu titles.
package moze_intel.projecte.utils.text;

import net.minecraft.network.chat.Component;

public enum PELang {
    TRANSMUTATION_TRANSMUTE("transmutation.projecte.transmute");
    private final String key;
    PELang(String key) { this.key = key; }
    public Component translate() { return Component.translatable(key); }
}
