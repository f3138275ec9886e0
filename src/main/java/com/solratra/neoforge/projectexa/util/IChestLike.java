package com.solratra.neoforge.projectexa.util;

import net.minecraft.world.entity.player.Player;

/**
 * 类似箱子的容器接口
 * 简化的类似箱子的容器接口,用于模拟箱子的打开/关闭行为
 */
public interface IChestLike {

    /**
     * 玩家开始打开容器
     * @param player 打开容器的玩家
     */
    void startOpen(Player player);

    /**
     * 玩家停止打开容器
     * @param player 关闭容器的玩家
     */
    void stopOpen(Player player);

    /**
     * 重新检查打开状态
     */
    void recheckOpen();

    /**
     * 获取容器的开启程度
     * @param partialTicks 部分刻数
     * @return 开启程度
     */
    float getOpenNess(float partialTicks);
}
