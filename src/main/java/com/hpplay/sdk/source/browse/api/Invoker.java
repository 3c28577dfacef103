package com.hpplay.sdk.source.browse.api;

/**
 * Generic command entry point; each implementation defines the cmd values and argument types.
 */
public interface Invoker {

    /**
     * @param cmd  处理指令
     * @param args 参数
     * @return cmd对应的返回结果
     */
    Object invoke(int cmd, Object... args);
}
