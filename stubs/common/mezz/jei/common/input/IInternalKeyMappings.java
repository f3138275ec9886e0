// Stand-in for JEI's IInternalKeyMappings: JEI's own key bindings.
package mezz.jei.common.input;

import mezz.jei.api.runtime.IJeiKeyMapping;

public interface IInternalKeyMappings {
    IJeiKeyMapping getCheatOneItem();
    IJeiKeyMapping getCheatItemStack();
}
