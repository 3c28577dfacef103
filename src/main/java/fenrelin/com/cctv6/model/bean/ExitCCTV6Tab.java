/*
 * Empty class with only a public no-argument constructor and no fields.
 */
package fenrelin.com.cctv6.model.bean;

/**
 * 退出项目之后的点击事件
 */

public class ExitCCTV6Tab {
    public ExitCCTV6Tab() {
    }
}
