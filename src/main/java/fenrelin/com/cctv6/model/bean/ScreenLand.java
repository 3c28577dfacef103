/*
 * Declares a type with no members; its instances carry no state.
 */
package fenrelin.com.cctv6.model.bean;

public class ScreenLand{
}
