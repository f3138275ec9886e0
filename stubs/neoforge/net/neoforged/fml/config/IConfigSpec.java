// Stand-in for FML's IConfigSpec: a config specification a mod registers; it reads its values from the config it is given when loaded.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec {
    void acceptConfig(CommentedConfig config);
}
