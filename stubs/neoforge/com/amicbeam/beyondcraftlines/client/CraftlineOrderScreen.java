// Stand-in for Beyond Craftlines' CraftlineOrderScreen: the order screen; its graph nodes are materials at a depth of the recipe tree.
package com.amicbeam.beyondcraftlines.client;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;

public class CraftlineOrderScreen {
    static final class GraphNode {
        private IStackKey<?> key;
        private int depth;
    }
}
