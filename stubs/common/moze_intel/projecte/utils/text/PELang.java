// Stand-in for ProjectE's PELang: ProjectE's translation keys.
package moze_intel.projecte.utils.text;

import net.minecraft.network.chat.Component;

public enum PELang {
    TRANSMUTATION_TRANSMUTE("transmutation.projecte.transmute");
    private final String key;
    PELang(String key) { this.key = key; }
    public Component translate() { return Component.translatable(key); }
}
